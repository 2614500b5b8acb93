/*
 * Plays whole rounds through the test server: start and team balancing, refusals while a round
 * runs, wins by respawn, planting, detonation and defusing. Each test builds the arena, lets
 * operators p0, p1 and so on join and start, then moves, clicks, respawns and advances the
 * scheduler in seconds of 20 ticks, checking messages, positions, inventories, blocks and the
 * static team lists.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class playTest extends sanddserver {
	@Test
	void startBalancesTeleportsEquipsAndDrawsTheCarrier() throws Exception {
		arena();
		Player alone = op("alone");
		type(alone, "/s.d join blacklist");
		type(alone, "/s.d start");
		// Index 1 because the join message comes first; one player alone can't start.
		assertEquals("[SandD] there must be at least 2 Players", alone.received.get(1));
		type(alone, "/s.d leave");

		Player[] p = game("blacklist", "blacklist", "blacklist");
		// Three joined blacklist, so balancing must leave 2 and 1 either way round, with blacklist
		// never empty.
		assertTrue(Math.abs(sandd.blacklist.size() - sandd.globalrisk.size()) <= 1 && !sandd.blacklist.isEmpty());
		String versus = "Team blacklist(" + sandd.blacklist.size() + ") vs. Team globalrisk(" + sandd.globalrisk.size() + ")";
		for (Player player : p) {
			assertTrue(got(player, versus));
			// Start sends blacklist to its spawn 0 64 20 and globalrisk to 20 64 0, so the z block
			// tells the team.
			assertEquals(sandd.blacklist.contains(player) ? 20 : 0, player.getLocation().getBlockZ());
			ItemStack[] items = player.getInventory().getContents();
			assertEquals(268, items[0].getTypeId());
			assertEquals(261, items[1].getTypeId());
			assertEquals(32, items[2].getAmount());
			assertEquals(298, player.getInventory().getArmorContents()[3].getTypeId());
			assertEquals(301, player.getInventory().getArmorContents()[0].getTypeId());
			// Each player's last line, after its two-character colour code, names the drawn
			// carrier, who is then checked to be in blacklist.
			assertEquals("[SandD] " + sandd.Bomb.getDisplayName() + " has the Bomb!", last(player).substring(2));
		}
		assertTrue(sandd.blacklist.contains(sandd.Bomb));
	}

	@Test
	void balancingLeavesTheTeamsWithinOneAndTellsEachMovedPlayer() throws Exception {
		arena();
		Player[] p = game("blacklist", "blacklist", "blacklist", "blacklist");
		assertEquals(2, sandd.blacklist.size());
		int moved = 0;
		for (Player player : p) {
			// Four in blacklist need two moved to make 2 and 2, and each moved player is told.
			moved += got(player, "You were moved to team globalrisk") ? 1 : 0;
		}
		assertEquals(2, moved);
		// clear resets the static game state without a restart; the inventories are emptied
		// because start equipped them and join refuses a non-empty one.
		clear();
		for (Player player : p) {
			player.getInventory().clear();
		}
		game("globalrisk", "globalrisk", "globalrisk", "globalrisk", "globalrisk");
		// Five in globalrisk end as 2 and 3: the larger half stays with the team they joined.
		assertEquals(2, sandd.blacklist.size());
		assertEquals(3, sandd.globalrisk.size());
	}

	@Test
	void aRunningGameRefusesJoinSetupAndASecondStartUntilItEndsAndTheNextStartUsesTheNewSetup() throws Exception {
		arena();
		Player[] p = game("blacklist", "globalrisk");
		Player admin = op("admin");
		// While the round runs, admin's join is refused (still two players) and so is setup.
		type(admin, "/s.d join blacklist");
		type(admin, "/s.d setup A");
		type(p[0], "/s.d start");
		assertEquals(2, sandd.players.size());
		assertEquals("[SandD]You can't setup during a game!", last(admin));
		assertEquals("\u00A7c[SandD]The game is already running.", last(p[0]));
		// p1 leaving empties globalrisk and ends the round, so setup works again; leave also
		// emptied p1's inventory, letting p1 join again below.
		type(p[1], "/s.d leave");
		type(admin, "/s.d setup A");
		assertEquals("Bomb A is set", last(admin));
		server.move(admin, 30, 64, 30);
		// A new blacklist spawn at 30 64 30 with no restart; the next start sends admin there, so
		// start reads the current setup.
		type(admin, "/s.d setup blacklist");
		server.move(admin, 0, 64, 0);
		type(admin, "/s.d join blacklist");
		type(p[1], "/s.d join globalrisk");
		type(admin, "/s.d start");
		assertTrue(got(admin, "Team blacklist(1) vs. Team globalrisk(1)"));
		assertEquals(30, admin.getLocation().getBlockX());
	}

	@Test
	void theLastPlayerOfATeamRespawningGivesTheOtherTeamTheWin() throws Exception {
		arena();
		// The positions are set before game(), whose op calls reuse these players, so join records
		// 5 64 5 and 7 64 7.
		server.move(op("p0"), 5, 64, 5);
		server.move(op("p1"), 7, 64, 7);
		Player[] p = game("blacklist", "globalrisk");
		server.respawn(p[0]);
		assertEquals("\u00A7a[SandD] You killed all enemys, Your Team Win!", last(p[1]));
		// Both the respawned loser and the winner are sent back to where they joined.
		assertEquals(5, p[0].getLocation().getBlockX());
		assertEquals(7, p[1].getLocation().getBlockX());
		assertTrue(sandd.players.isEmpty());
		// The same two play again; the round's end emptied their inventories so the joins pass,
		// and this time the globalrisk player respawns.
		game("blacklist", "globalrisk");
		server.respawn(p[1]);
		assertEquals("\u00A7a[SandD] You killed all enemys, Your Team Win!", last(p[0]));
		assertEquals(5, p[0].getLocation().getBlockZ());
		assertEquals(7, p[1].getLocation().getBlockZ());
		assertTrue(sandd.players.isEmpty());
	}

	@Test
	void theCarrierPlantsAfterTheCountdownOnTheSiteAndSteppingOffRestartsIt() throws Exception {
		arena();
		Player[] p = game("blacklist", "globalrisk");
		World world = server.getWorld("world");
		server.move(p[0], 10.5, 64, 10.5);
		// 10.5 10.5 floors to block 10 10, the site; after 5 seconds the carrier steps off and
		// back on.
		seconds(5);
		server.move(p[0], 11, 64, 10);
		server.move(p[0], 10, 64, 10);
		seconds(9);
		// Nine seconds after the return it is still air and one second later the bomb is placed:
		// the countdown began again at 10, where 5 + 9 = 14 would have passed it had it kept
		// counting.
		assertEquals(0, world.getBlockAt(10, 64, 10).getTypeId());
		seconds(1);
		assertEquals(46, world.getBlockAt(10, 64, 10).getTypeId());
		assertTrue(got(p[0], "Bomb is placed in:1") && got(p[0], "Bomb is Placed!"));
		// Only the carrier sees the placing countdown.
		assertFalse(got(p[1], "Bomb is placed in:"));
	}

	@Test
	void theBombDetonatesBlacklistWinsAndTheArenaComesBack() throws Exception {
		arena();
		World world = server.getWorld("world");
		// arena() ended with a restart, which builds a new world, so the block under the site is
		// set again here.
		world.getBlockAt(10, 63, 10).setTypeId(49);
		Player[] p = game("blacklist", "globalrisk");
		server.move(p[0], 10, 64, 10);
		seconds(38);
		// Placing takes 10 seconds from stepping on, and the site block changes in the 39th
		// second.
		assertEquals(49, world.getBlockAt(10, 63, 10).getTypeId());
		seconds(1);
		assertEquals(76, world.getBlockAt(10, 63, 10).getTypeId());
		for (Player player : p) {
			int heard = 0;
			for (String message : player.received) {
				if (message.contains("Bomb datonates in: ")) {
					// heard counts the countdown lines so far, so they must run 30, 29 and on down
					// to 1, once each, for both teams.
					assertTrue(message.endsWith("in: " + (30 - heard)));
					heard++;
				}
			}
			assertEquals(30, heard);
		}
		assertTrue(got(p[0], "The Bomb is explodet, Your Team Win!"));
		assertTrue(got(p[1], "The Bomb is explodet, Your Team lose!"));
		for (Player player : p) {
			// Everyone goes back to where they joined, 0 64 0 for players created at spawn, with
			// inventory and armour cleared.
			assertEquals(0, player.getLocation().getBlockZ());
			assertNull(player.getInventory().getContents()[0]);
			assertNull(player.getInventory().getArmorContents()[3]);
		}
		assertTrue(sandd.players.isEmpty() && sandd.Bomb == null);
		seconds(6);
		assertEquals(76, world.getBlockAt(10, 63, 10).getTypeId());
		seconds(1);
		// Seven seconds after the blast the site block returns and the planted block above it is
		// gone.
		assertEquals(49, world.getBlockAt(10, 63, 10).getTypeId());
		assertEquals(0, world.getBlockAt(10, 64, 10).getTypeId());
	}

	@Test
	void aGlobalriskPlayerDefusesStandingStillAndGlobalriskWins() throws Exception {
		arena();
		World world = server.getWorld("world");
		Player[] p = game("blacklist", "globalrisk", "globalrisk");
		server.move(p[0], 10, 64, 10);
		seconds(10);
		// The bomb was placed at 10 seconds, so the click hits a block; a click on air fires no
		// event.
		server.click(p[1], 10, 64, 10);
		seconds(3);
		server.move(p[1], 11, 64, 10);
		server.click(p[1], 10, 64, 10);
		server.click(p[2], 10, 64, 10);
		// Only one player defuses at a time; the second clicker is told who already is.
		assertTrue(last(p[2]).endsWith(" already destroys the bomb"));
		seconds(9);
		assertEquals(46, world.getBlockAt(10, 64, 10).getTypeId());
		seconds(1);
		// The block goes ten seconds after the second click, not seven after it: stepping off and
		// clicking again made the defuse start over.
		assertEquals(0, world.getBlockAt(10, 64, 10).getTypeId());
		assertTrue(got(p[1], "destroying Bomb: 1") && got(p[1], "Bomb destroyed!"));
		assertTrue(got(p[2], "The Bomb is defused, Your Team Win!"));
		assertTrue(got(p[0], "The Bomb is defused, Your Team lose!"));
		assertTrue(sandd.players.isEmpty());
	}

	@Test
	void aPlayerWhoRespawnsLeavesTheGameAndBlacklistGetsANewCarrier() throws Exception {
		arena();
		server.move(op("p0"), 5, 64, 5);
		server.move(op("p1"), 5, 64, 5);
		// p0 and p1 both joined at 5 64 5, so whichever blacklist player is drawn as carrier goes
		// back to z 5.
		game("blacklist", "blacklist", "globalrisk");
		Player carrier = sandd.Bomb;
		server.respawn(carrier);
		assertFalse(sandd.players.contains(carrier) || sandd.blacklist.contains(carrier));
		assertEquals(5, carrier.getLocation().getBlockZ());
		assertNull(carrier.getInventory().getContents()[0]);
		// The carrier's team keeps one player, who becomes the new carrier.
		assertEquals(sandd.blacklist.get(0), sandd.Bomb);
		assertEquals(2, sandd.players.size());
	}
}
