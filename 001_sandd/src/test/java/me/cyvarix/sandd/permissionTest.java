/*
 * Checks that a player passes a /s.d check either by holding the GroupManager node for it or by
 * being an operator, and that sandd.admin also allows setup.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class permissionTest extends sanddserver {
	@Test
	void groupManagerNodesOrOperatorPass() throws Exception {
		users("  alice: [sandd.join]\n  bob: [sandd.admin]\n");
		start();
		Player alice = server.getPlayer("alice");
		Player bob = server.getPlayer("bob");
		Player carol = server.getPlayer("carol");
		type(alice, "/s.d join blacklist");
		type(alice, "/s.d setup A");
		assertEquals("[SandD]\u00A7cYou don't have a permission to do that!", alice.received.get(1));
		// The refused setup leaves the block under alice's feet, 0 63 0, as air.
		assertEquals(0, server.getWorld("world").getBlockAt(0, 63, 0).getTypeId());
		type(bob, "/s.d setup A");
		assertTrue(got(bob, "Bomb A is set"));
		type(carol, "/s.d join globalrisk");
		assertTrue(got(carol, "You don't have a permission to do that!"));
		carol.setOp(true);
		type(carol, "/s.d join globalrisk");
		// Still one in blacklist: carol's refused join added no one.
		assertEquals(1, sandd.blacklist.size());
		assertEquals(carol, sandd.globalrisk.get(0));
	}
}
