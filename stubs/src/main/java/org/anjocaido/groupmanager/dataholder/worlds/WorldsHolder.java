// Stand-in for the GroupManager plug-in, not the real one: written for sandd's own calls.
package org.anjocaido.groupmanager.dataholder.worlds;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class WorldsHolder {
	private final FileConfiguration users;

	public WorldsHolder(FileConfiguration users) {
		this.users = users;
	}

	// There is one world, so every player's nodes hold in it.
	public WorldPermissions getWorldPermissions(Player player) {
		return new WorldPermissions(users.getStringList("users." + player.getName()));
	}
}
