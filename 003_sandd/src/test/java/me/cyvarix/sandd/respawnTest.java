/*
 * Checks that when the last player of a team respawns during a round, the other team is told it
 * won, the respawned player goes back to where it joined and the round's players are cleared. No
 * site or spawns are set up before start, only the respawn outcome is asserted, and the test stops
 * its own server since it has no after-each step.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// 001_sandd's plug-in in the stand-in server, with this copy of the player listener in place of its own.
class respawnTest {
	@TempDir
	File folder;

	@Test
	void theLastPlayerOfATeamRespawningGivesTheOtherTeamTheWin() throws Exception {
		Server server = new Server(folder);
		server.load(getClass().getClassLoader());
		Player alice = server.getPlayer("alice");
		Player bob = server.getPlayer("bob");
		alice.setOp(true);
		bob.setOp(true);
		server.move(alice, 5, 64, 5);
		server.move(bob, 7, 64, 7);
		server.command(alice, "/s.d join blacklist");
		server.command(bob, "/s.d join globalrisk");
		server.command(alice, "/s.d start");
		server.respawn(bob);
		assertEquals("\u00A7a[SandD] You killed all enemys, Your Team Win!", alice.received.get(alice.received.size() - 1));
		// bob joined at 7 64 7, so that is where the respawn leaves him.
		assertEquals(7, bob.getLocation().getBlockX());
		assertTrue(sandd.players.isEmpty());
		server.stop();
	}
}
