// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
}
