/*
 * Runs each /s.d setup form as an operator and checks the blocks and messages it produces, then
 * restarts to show that the stored site, spawns and doors are read back at enable and used by
 * start.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class setupTest extends sanddserver {
	@Test
	void setupStoresSiteSpawnsAndDoorsReadAtTheNextEnable() throws Exception {
		start();
		World world = server.getWorld("world");
		Player admin = op("admin");
		server.move(admin, 10.5, 64, 10.5);
		type(admin, "/s.d setup A");
		assertEquals("Bomb A is set", admin.received.get(0));
		// Setup A marks the block under the player's feet: from 10.5 64 10.5 that is 10 63 10.
		assertEquals(49, world.getBlockAt(10, 63, 10).getTypeId());
		server.move(admin, 0, 64, 20);
		type(admin, "/s.d setup blacklist");
		server.move(admin, 20, 64, 0);
		type(admin, "/s.d setup globalrisk");
		server.move(admin, 5, 64, 5);
		type(admin, "/s.d setup door globalrisk");
		server.move(admin, 30, 64, 30);
		type(admin, "/s.d setup door blacklist");
		assertTrue(got(admin, "Doorglobalriskis set!") && got(admin, "Doorblacklistis set!"));
		// Offsets from the door position: ten blocks framing a 1 wide, 2 high opening at y 64 and
		// 65, in the x and y plane.
		int[][] frame = { { 0, -1 }, { -1, -1 }, { -1, 0 }, { -1, 1 }, { -1, 2 }, { 0, 2 }, { 1, 2 }, { 1, 1 }, { 1, 0 }, { 1, -1 } };
		for (int[] d : frame) {
			assertEquals(35, world.getBlockAt(5 + d[0], 64 + d[1], 5).getTypeId());
			assertEquals(0, world.getBlockAt(5 + d[0], 64 + d[1], 5).getData());
			// Both doors get the same frame, differing only in block data.
			assertEquals(15, world.getBlockAt(30 + d[0], 64 + d[1], 30).getData());
		}
		assertEquals(0, world.getBlockAt(5, 64, 5).getTypeId());
		assertEquals(0, world.getBlockAt(5, 65, 5).getTypeId());

		start();
		sandd plugin = (sandd) server.getPluginManager().getPlugin("sandd");
		// The globalrisk door is stored under white, the blacklist door under black.
		assertEquals(5, plugin.getConfig().getInt("Memory.door.white.x"));
		assertEquals(30, plugin.getConfig().getInt("Memory.door.black.z"));
		assertEquals("world", plugin.getConfig().getString("Memory.world"));
		// BAX holds the site x after the restart, 10 from 10.5 floored.
		assertEquals(10, sandd.BAX);
		Player[] p = game("blacklist", "globalrisk");
		assertEquals(20, p[0].getLocation().getBlockZ());
		assertEquals(20, p[1].getLocation().getBlockX());
	}
}
