// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private int type = 0;
	private byte data = 0;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public int getTypeId() { return type; }
	public byte getData() { return data; }

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public void setTypeId(int type) {
		setTypeIdAndData(type, (byte) 0, true);
	}

	// Nothing here has physics, so applyPhysics changes nothing.
	public void setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		this.type = type;
		this.data = data;
	}
}
