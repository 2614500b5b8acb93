// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

// The pre-1.1 listener for player events.
public class PlayerListener implements Listener {
}
