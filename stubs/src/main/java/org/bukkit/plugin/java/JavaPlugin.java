// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File folder;
	private FileConfiguration config;

	// The server calls this once, after creating the plug-in and before enabling any.
	public final void init(Server server, PluginDescriptionFile description, File folder) {
		this.server = server;
		this.description = description;
		this.folder = folder;
	}

	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }

	// plugins/<name>/config.yml, read on first use.
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(new File(folder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
