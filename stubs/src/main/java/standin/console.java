// Stand-in for a Bukkit server's console, not the real one: it starts the stand-in server with the
// plug-ins on its classpath in the folder it is started from, and reads lines from standard input.
// What players receive is printed as "[name] text". Lines:
//   NAME /s.d ARGS...   NAME move X Y Z   NAME click X Y Z   NAME respawn   NAME give ID
//   op NAME   wait SECONDS   block X Y Z   stop
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class console {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.out = System.out;
		server.load(console.class.getClassLoader());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] w = line.trim().split(" +");
			try {
				if (w[0].equals("op")) {
					server.getPlayer(w[1]).setOp(true);
				} else if (w[0].equals("wait")) {
					server.tick(20 * Integer.parseInt(w[1]));
				} else if (w[0].equals("block")) {
					Block block = server.getWorld("world").getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
					System.out.println("block " + block.getTypeId() + " " + block.getData());
				} else if (w.length > 1 && w[1].startsWith("/")) {
					if (!server.command(server.getPlayer(w[0]), line.substring(line.indexOf('/')))) {
						System.out.println("Unknown command");
					}
				} else if (w.length == 5 && w[1].equals("move")) {
					server.move(server.getPlayer(w[0]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
				} else if (w.length == 5 && w[1].equals("click")) {
					if (!server.click(server.getPlayer(w[0]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]))) {
						System.out.println("That is air");
					}
				} else if (w.length == 2 && w[1].equals("respawn")) {
					server.respawn(server.getPlayer(w[0]));
				} else if (w.length == 3 && w[1].equals("give")) {
					server.getPlayer(w[0]).getInventory().addItem(new ItemStack(Integer.parseInt(w[2])));
				} else if (!line.trim().isEmpty()) {
					System.out.println("Unknown line: " + line);
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.stop();
	}
}
