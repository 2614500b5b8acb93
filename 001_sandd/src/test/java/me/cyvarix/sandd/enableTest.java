/*
 * Checks what enabling the plug-in writes to its config.yml and prints on the console, and how
 * permissions fall back to operator status when no GroupManager plug-in is loaded. Console output
 * is caught by swapping System.out around a start and a stop, and a filtering class loader keeps
 * GroupManager's plugin.yml from being found.
 */
package me.cyvarix.sandd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class enableTest extends sanddserver {
	/**
	 * Runs one enable and one disable with System.out redirected, so both the enabled and the
	 * disabled lines land in the returned text; the finally restores the console even when loading
	 * throws.
	 */
	String console(ClassLoader loader) throws Exception {
		PrintStream was = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			start(loader);
			server.stop();
		} finally {
			System.setOut(was);
		}
		return out.toString();
	}

	@Test
	void enableWritesEveryDefaultKeepsFileValuesAndHooksGroupManager() throws Exception {
		write("plugins/sandd/config.yml", "Messages:\n  prefix: '[SD]'\nGame:\n  placecountdown: 3\n");
		String out = console(getClass().getClassLoader());
		// The file is read back from disk, so these checks see what enable saved: the two values
		// from the file kept, the other keys filled with defaults.
		FileConfiguration config = new FileConfiguration(new File(folder, "plugins/sandd/config.yml"));
		assertEquals("[SD]", config.getString("Messages.prefix"));
		assertEquals(3, config.getInt("Game.placecountdown"));
		assertEquals("The game is already running.", config.getString("Messages.gamerunsalready"));
		assertEquals(30, config.getInt("Game.explodecountdown"));
		assertEquals("world", config.getString("Memory.world"));
		assertEquals(0, config.getInt("Memory.door.white.z"));
		// The console line uses the prefix from the file, [SD], not a default.
		assertTrue(out.contains("[SD] Version: 0.0.1 by PluginAuthor enabled"));
		assertTrue(out.contains("[SD] Version: 0.0.1 by PluginAuthor disabled"));
		// With GroupManager found, nothing about it is printed.
		assertFalse(out.contains("GroupManager"));
	}

	@Test
	void withoutGroupManagerOperatorsDecide() throws Exception {
		// Leaves out every resource whose contents mention GroupManager, so Server.load never sees
		// that plug-in's plugin.yml and does not create it.
		ClassLoader nogroupmanager = new ClassLoader(getClass().getClassLoader()) {
			public Enumeration<URL> getResources(String name) throws IOException {
				ArrayList<URL> found = new ArrayList<URL>();
				for (URL url : Collections.list(super.getResources(name))) {
					try (InputStream in = url.openStream()) {
						if (!new String(in.readAllBytes()).contains("GroupManager")) {
							found.add(url);
						}
					}
				}
				return Collections.enumeration(found);
			}
		};
		users("  alice: [sandd.admin]\n");
		String out = console(nogroupmanager);
		assertTrue(out.contains("[SandD] do not find 'GroupManager'\n[SandD] using OP-System"));
		// console already stopped its server, so a new start is needed; alice's sandd.admin node
		// now counts for nothing and only bob, an operator, gets in.
		start(nogroupmanager);
		type(server.getPlayer("alice"), "/s.d join blacklist");
		assertTrue(got(server.getPlayer("alice"), "You don't have a permission to do that!"));
		type(op("bob"), "/s.d join blacklist");
		assertEquals(1, sandd.blacklist.size());
	}
}
