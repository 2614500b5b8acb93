// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
	private final Block block;

	public BlockPlaceEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
