/*
 * Drives the sandd plug-in's /s.d commands through the test server and checks what each player is
 * sent and the static team lists left behind. Each test starts a server in the temporary folder,
 * types command lines as named players and asserts on the received messages, whose list order is
 * the order they were sent.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class commandTest extends sanddserver {
	@Test
	void helpShowsTheUserPartAndTheAdminOrSetupPart() throws Exception {
		// setter holds only sandd.setup, while user has no node and is no operator, yet user still
		// gets the help text, so help needs no permission.
		users("  setter: [sandd.setup]\n");
		start();
		Player user = server.getPlayer("user");
		Player setter = server.getPlayer("setter");
		Player admin = op("admin");
		type(user, "/s.d");
		assertEquals("did you mean: /s.d help", user.received.get(0));
		type(user, "/s.d help");
		type(setter, "/s.d ?");
		type(admin, "/s.d help");
		assertTrue(got(user, "/s.d join <Team>  | Join a team") && got(setter, "/s.d leave") && got(admin, "/s.d list"));
		// The two extra sections never appear together: the operator sees only the admin header
		// and the sandd.setup holder only the setup header.
		assertTrue(got(admin, "Search and Destroy Admin") && !got(admin, "Search and Destroy Setup"));
		assertTrue(got(setter, "Search and Destroy Setup") && !got(setter, "Search and Destroy Admin"));
		assertFalse(got(user, "Search and Destroy Setup") || got(user, "Search and Destroy Admin"));
	}

	@Test
	void listNamesBothTeamsFromConfig() throws Exception {
		// Only Game.teams.placebomb is written; the list shows it as Team2 in red while Team1
		// still reads globalrisk.
		write("plugins/sandd/config.yml", "Game:\n  teams:\n    placebomb: red\n");
		start();
		Player p = server.getPlayer("p");
		type(p, "/s.d list");
		assertTrue(p.received.get(0).endsWith("Team1: \u00A7aglobalrisk"));
		assertTrue(p.received.get(1).endsWith("Team2: \u00A7cred"));
	}

	@Test
	void joinAddsToTheTeamAndRemembersWhereThePlayerStood() throws Exception {
		start();
		Player alice = op("alice");
		Player bob = op("bob");
		server.move(alice, 3, 64, 4);
		type(alice, "/s.d join blacklist");
		// Upper case still finds the team, so team names match without regard to case.
		type(bob, "/s.d join GLOBALRISK");
		assertEquals("[SandD] You joined Team blacklist!", alice.received.get(0));
		assertEquals(alice, sandd.blacklist.get(0));
		assertEquals(bob, sandd.globalrisk.get(0));
		// playercord is kept in step with players by index, so alice's join position is looked up
		// through her index in players; it holds where she stood, 3 64 4.
		assertEquals(3, ((Location) sandd.playercord.get(sandd.players.indexOf(alice))).getBlockX());
		assertEquals(4, ((Location) sandd.playercord.get(sandd.players.indexOf(alice))).getBlockZ());

		type(alice, "/s.d join globalrisk");
		assertEquals("[SandD] You already joined a Team", alice.received.get(1));
		Player carol = op("carol");
		type(carol, "/s.d join nobody");
		assertEquals("[SandD] This Team Doesn't exist!", carol.received.get(0));
		// An item in the inventory makes join refuse, even for an existing team.
		carol.getInventory().addItem(new ItemStack(1));
		type(carol, "/s.d join blacklist");
		assertEquals("[SandD] Your Inventory isn't empty", carol.received.get(1));
		type(carol, "/s.d join");
		// Index 3 skips one message that is not checked here, between the inventory refusal and
		// the usage line.
		assertEquals("[SandD]/s.d join <Team>", carol.received.get(3));
		// Only alice and bob are in: none of carol's three tries added her.
		assertEquals(2, sandd.players.size());
	}

	@Test
	void leaveSendsBackAndTheLastOneOutOfARunningGameGivesTheOtherTeamTheWin() throws Exception {
		start();
		Player alice = op("alice");
		Player bob = op("bob");
		server.move(alice, 3, 64, 4);
		type(alice, "/s.d join blacklist");
		type(bob, "/s.d join globalrisk");
		// Leaving before a start gives the other team no win, and alice stays in blacklist.
		type(bob, "/s.d leave");
		assertFalse(got(alice, "Your Team Win!"));
		assertEquals(alice, sandd.blacklist.get(0));
		type(bob, "/s.d join globalrisk");
		type(alice, "/s.d start");
		server.move(alice, 50, 64, 50);
		// alice leaves away from where she joined; the checks show she goes back to 3 64 4 with
		// her inventory emptied.
		type(alice, "/s.d leave");
		assertNull(alice.getInventory().getContents()[0]);
		assertEquals(3, alice.getLocation().getBlockX());
		assertTrue(got(alice, "You leaved Team blacklist!"));
		assertTrue(got(bob, "Team blacklist is empty, Your Team Win!"));
		// bob's win ends the game, so the players list and bob's own team are emptied too.
		assertTrue(sandd.players.isEmpty() && sandd.globalrisk.isEmpty());

		type(alice, "/s.d leave");
		assertEquals("[SandD] You aren't in a team!", last(alice));
	}
}
