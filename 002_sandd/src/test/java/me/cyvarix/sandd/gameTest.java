/*
 * Plays rounds on a server that is not restarted within a test, so the site and spawns from setup
 * stay in the same world. join puts each player at its own spot before joining, which lets the
 * tests check that balancing, respawn and a round's end send each player to its spawn or back to
 * where it joined.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// This earlier copy in the stand-in server, loaded through the plugin.yml among the test files.
class gameTest {
	@TempDir
	File folder;
	Server server;
	Player admin;

	// Spawns at 0 64 20 (blacklist) and 20 64 0 (globalrisk), bomb site A at 10 64 10, no restart.
	@BeforeEach
	void arena() throws Exception {
		// The team lists are static and outlive a server, so they are reset before each test.
		sandd.reset();
		server = new Server(folder);
		server.load(getClass().getClassLoader());
		admin = server.getPlayer("admin");
		admin.setOp(true);
		server.move(admin, 10, 64, 10);
		server.command(admin, "/s.d setup A");
		server.move(admin, 0, 64, 20);
		server.command(admin, "/s.d setup blacklist");
		server.move(admin, 20, 64, 0);
		server.command(admin, "/s.d setup globalrisk");
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	// Player k joins the k-th team from (x + k, 64, 5) with an empty inventory.
	Player[] join(int x, String... teams) {
		Player[] players = new Player[teams.length];
		for (int k = 0; k < teams.length; k++) {
			players[k] = server.getPlayer("p" + k);
			// Emptied first because join refuses a non-empty inventory; these players are no
			// operators and hold no nodes, yet the counts below show their joins go through.
			players[k].getInventory().clear();
			server.move(players[k], x + k, 64, 5);
			server.command(players[k], "/s.d join " + teams[k]);
		}
		return players;
	}

	boolean got(Player p, String text) {
		for (String message : p.received) {
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void leavingBeforeAGameWinsNothingAndStartBalancesThenSendsEachToItsSpawn() {
		// p0 joins globalrisk and leaves, leaving four in blacklist; start splits them 2 and 2.
		Player[] p = join(1, "globalrisk", "blacklist", "blacklist", "blacklist", "blacklist");
		server.command(p[0], "/s.d leave");
		assertFalse(got(p[1], "Your Team Win!"));
		server.command(p[1], "/s.d start");
		assertEquals(2, sandd.blacklist.size());
		assertEquals(2, sandd.globalrisk.size());
		for (int k = 1; k < p.length; k++) {
			assertEquals(sandd.blacklist.contains(p[k]) ? 20 : 0, p[k].getLocation().getBlockZ());
		}
	}

	@Test
	void afterADefuseTheNextGameDetonatesSendsEachBackAndTheArenaComesBack() {
		World world = server.getWorld("world");
		Player[] p = join(1, "blacklist", "globalrisk");
		server.command(p[0], "/s.d start");
		server.move(p[0], 10, 64, 10);
		// Ten seconds on the site places the bomb; p1's click then defuses it in another ten.
		server.tick(20 * 10);
		server.click(p[1], 10, 64, 10);
		server.tick(20 * 10);
		assertTrue(got(p[1], "The Bomb is defused, Your Team Win!"));
		assertTrue(sandd.players.isEmpty());

		// A second round from x 30 and 31, for the same players.
		p = join(30, "blacklist", "globalrisk");
		server.command(p[0], "/s.d start");
		server.move(p[0], 10, 64, 10);
		server.tick(20 * 39);
		assertEquals(76, world.getBlockAt(10, 63, 10).getTypeId());
		assertTrue(got(p[1], "The Bomb is explodet, Your Team lose!"));
		// They go back to this round's join positions, 30 and 31, not the first round's 1 and 2.
		assertEquals(30, p[0].getLocation().getBlockX());
		assertEquals(31, p[1].getLocation().getBlockX());
		server.tick(20 * 7);
		// Seven more seconds bring the site block back.
		assertEquals(49, world.getBlockAt(10, 63, 10).getTypeId());
	}

	@Test
	void aPlayerWhoRespawnsComesBackWhereItJoinedAndTheLastOfATeamGivesTheWin() {
		Player[] p = join(1, "blacklist", "globalrisk", "globalrisk");
		server.command(p[0], "/s.d start");
		server.respawn(p[1]);
		// p2 still plays, so the round goes on and p1 returns to x 2, where it joined.
		assertEquals(2, p[1].getLocation().getBlockX());
		server.respawn(p[2]);
		assertTrue(got(p[0], "You killed all enemys, Your Team Win!"));
		assertEquals(3, p[2].getLocation().getBlockX());
		assertTrue(sandd.players.isEmpty());
	}
}
