// Stand-in for the GroupManager plug-in, not the real one: written for sandd's own calls.
// Its own config.yml lists the permission nodes each player name holds, for example
// users: {alice: [sandd.join, sandd.setup]}. A player it does not list holds nothing.
package org.anjocaido.groupmanager;

import org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
	public WorldsHolder getWorldsHolder() {
		return new WorldsHolder(getConfig());
	}
}
