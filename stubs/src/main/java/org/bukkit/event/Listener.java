// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.event;

public interface Listener {
}
