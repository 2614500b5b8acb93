// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.event;

import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public abstract class Event {
	// The pre-1.1 event types: a listener registered for a type gets the events of its class.
	public enum Type {
		PLAYER_MOVE(PlayerMoveEvent.class), PLAYER_RESPAWN(PlayerRespawnEvent.class), PLAYER_INTERACT(PlayerInteractEvent.class);

		public final Class<? extends Event> event;

		Type(Class<? extends Event> event) {
			this.event = event;
		}
	}

	public enum Priority {
		Normal
	}
}
