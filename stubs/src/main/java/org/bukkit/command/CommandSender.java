// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();
}
