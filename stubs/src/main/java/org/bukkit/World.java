// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final HashMap<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	// One block object per position; a position never set is air (type 0).
	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}
}
