// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.entity;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private Location location;
	private boolean op = false;
	private final PlayerInventory inventory = new PlayerInventory();
	// every message this player received, in order
	public final ArrayList<String> received = new ArrayList<String>();

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }
	public World getWorld() { return location.getWorld(); }
	public PlayerInventory getInventory() { return inventory; }

	// A new Location each call: callers change the one they get.
	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	// The host moves a player here; the plug-in uses teleport.
	public void setLocation(Location location) {
		this.location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public void teleport(Location location) {
		setLocation(location);
		server.print(name, "teleported to " + location.getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
	}

	public void sendMessage(String message) {
		received.add(message);
		server.print(name, message);
	}
}
