// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
// Beside the members the plug-ins call, it does the host's part: it loads the plug-ins, routes
// typed commands, fires player events and runs the ticks.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	// Where what players receive is printed; null prints nothing.
	public PrintStream out = null;
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final HashMap<String, World> worlds = new HashMap<String, World>();
	private final HashMap<String, Player> players = new HashMap<String, Player>();

	// folder holds plugins/<name>/ for each plug-in's files.
	public Server(File folder) {
		this.folder = folder;
		worlds.put("world", new World("world"));
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public World getWorld(String name) { return worlds.get(name); }

	// Creates the main class of every plugin.yml the loader finds, then enables each not yet enabled.
	public void load(ClassLoader loader) throws Exception {
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			PluginDescriptionFile description;
			try (InputStream in = url.openStream()) {
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
			pluginManager.addPlugin(plugin);
		}
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			if (!pluginManager.isPluginEnabled(plugin)) {
				pluginManager.enablePlugin(plugin);
			}
		}
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	// A player is created on first mention, in "world" at 0 64 0, not an operator.
	public Player getPlayer(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(this, name, spawn()));
		}
		return players.get(name);
	}

	// line is "/label args...": onCommand of the plug-in that declares label, and its usage line
	// when that returns false. Returns false where no plug-in declares it.
	public boolean command(Player player, String line) {
		String[] words = line.trim().substring(1).split(" +");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			String usage = plugin.getDescription().getUsage(words[0]);
			if (usage != null) {
				if (!plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					player.sendMessage(usage);
				}
				return true;
			}
		}
		return false;
	}

	public void move(Player player, double x, double y, double z) {
		player.setLocation(new Location(player.getWorld(), x, y, z));
		pluginManager.callEvent(new PlayerMoveEvent(player));
	}

	// The world's spawn, where players are created and respawn.
	private Location spawn() {
		return new Location(getWorld("world"), 0, 64, 0);
	}

	// A player who died comes back at the world's spawn, 0 64 0, or where a listener set it.
	public void respawn(Player player) {
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn());
		pluginManager.callEvent(event);
		Location at = event.getRespawnLocation();
		player.setLocation(at);
		print(player.getName(), "respawned at " + at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
	}

	// A right click on a block of the player's world; air can't be clicked, so that returns false.
	public boolean click(Player player, int x, int y, int z) {
		Block block = player.getWorld().getBlockAt(x, y, z);
		if (block.getTypeId() == 0) {
			return false;
		}
		pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
		return true;
	}

	public void tick(int ticks) {
		for (int k = 0; k < ticks; k++) {
			scheduler.tick();
		}
	}

	// Prints "[name] text" without colour codes.
	public void print(String name, String text) {
		if (out != null) {
			out.println("[" + name + "] " + text.replaceAll("\u00A7.", ""));
		}
	}
}
