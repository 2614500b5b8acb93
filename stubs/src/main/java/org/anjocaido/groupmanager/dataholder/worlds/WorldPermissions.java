// Stand-in for the GroupManager plug-in, not the real one: written for sandd's own calls.
package org.anjocaido.groupmanager.dataholder.worlds;

import java.util.List;

import org.bukkit.entity.Player;

public class WorldPermissions {
	private final List<String> nodes;

	public WorldPermissions(List<String> nodes) {
		this.nodes = nodes;
	}

	public boolean has(Player player, String node) {
		return nodes.contains(node);
	}
}
