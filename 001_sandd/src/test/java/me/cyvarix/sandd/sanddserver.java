package me.cyvarix.sandd;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// The stand-in server loading the plugin.yml files on the test classpath, as the console does.
abstract class sanddserver {
	@TempDir
	File folder;
	Server server;

	// The game state is static, so each test starts from none.
	@BeforeEach
	void clear() {
		sandd.reset();
		sandd.replace = false;
		sandd.destroybombp = null;
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop();
		}
	}

	// A new server on the same folder: a restart.
	void start() throws Exception {
		start(getClass().getClassLoader());
	}

	void start(ClassLoader loader) throws Exception {
		stop();
		server = new Server(folder);
		server.load(loader);
	}

	void write(String file, String yml) throws Exception {
		File to = new File(folder, file);
		to.getParentFile().mkdirs();
		Files.writeString(to.toPath(), yml);
	}

	// GroupManager's permission nodes, as YAML under users:.
	void users(String yml) throws Exception {
		write("plugins/GroupManager/config.yml", "users:\n" + yml);
	}

	Player op(String name) {
		Player p = server.getPlayer(name);
		p.setOp(true);
		return p;
	}

	void type(Player p, String line) {
		server.command(p, line);
	}

	String last(Player p) {
		return p.received.get(p.received.size() - 1);
	}

	boolean got(Player p, String text) {
		for (String message : p.received) {
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}

	void seconds(int n) {
		server.tick(20 * n);
	}

	// Bomb site A at 10 64 10, spawns at 0 64 20 (blacklist) and 20 64 0 (globalrisk), then a restart.
	void arena() throws Exception {
		start();
		Player admin = op("admin");
		server.move(admin, 10, 64, 10);
		type(admin, "/s.d setup A");
		server.move(admin, 0, 64, 20);
		type(admin, "/s.d setup blacklist");
		server.move(admin, 20, 64, 0);
		type(admin, "/s.d setup globalrisk");
		start();
	}

	// Operators joining the given teams in turn; the first of them starts the game.
	Player[] game(String... teams) {
		Player[] players = new Player[teams.length];
		for (int k = 0; k < teams.length; k++) {
			players[k] = op("p" + k);
			type(players[k], "/s.d join " + teams[k]);
		}
		type(players[0], "/s.d start");
		return players;
	}
}
