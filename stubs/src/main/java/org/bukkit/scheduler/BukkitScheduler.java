// Stand-in for the Bukkit API, not the real one: runs repeating tasks by server ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(int id, JavaPlugin plugin, Runnable runnable, long next, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Logger logger;
	private final List<Task> tasks = new ArrayList<>();
	private int lastId;
	private long ticks;

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	/** Ticks since the server started. */
	public long getTicks() {
		return ticks;
	}

	/** First run after delay ticks, then every period ticks; gives the task's id. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, plugin, task, ticks + delay, period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.removeIf(task -> task.id == id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/** One server tick: runs the tasks that are due. */
	public void tick() {
		ticks++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next <= ticks && tasks.contains(task)) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					logger.log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
				}
			}
		}
	}
}
