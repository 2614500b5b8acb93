// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.plugin.Plugin;

// Tasks run on the server's ticks, 20 a second, in the thread that ticks the server.
public class BukkitScheduler {
	private final ArrayList<Task> tasks = new ArrayList<Task>();
	private long now = 0;

	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, now + delay, period));
	}

	// One tick: every task that is due runs, in the order it was scheduled.
	public void tick() {
		now++;
		for (int k = 0; k < tasks.size(); k++) {
			Task task = tasks.get(k);
			if (task.next <= now) {
				task.next = now + task.period;
				task.run.run();
			}
		}
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	private static class Task {
		final Plugin plugin;
		final Runnable run;
		long next;
		final long period;

		Task(Plugin plugin, Runnable run, long next, long period) {
			this.plugin = plugin;
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}
}
