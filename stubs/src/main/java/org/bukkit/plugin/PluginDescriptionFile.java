// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// What a plug-in's plugin.yml says.
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() { return String.valueOf(yml.get("name")); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getMain() { return String.valueOf(yml.get("main")); }

	// The command's usage line, "" where it has none, null where the plug-in declares no such command.
	public String getUsage(String command) {
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		if (commands == null || !commands.containsKey(command)) {
			return null;
		}
		Map<?, ?> declared = (Map<?, ?>) commands.get(command);
		return declared == null || declared.get("usage") == null ? "" : declared.get("usage").toString();
	}
}
