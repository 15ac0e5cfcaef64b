// Stand-in for the Bukkit API: the server's scheduler; ticks advance only through tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;

	private BukkitTask schedule(Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(task, currentTick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		schedule(task, delay, 0);
	}

	/** Runs the task on the next tick, never at once. */
	public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
		return schedule(task, 1, 0);
	}

	/** Runs the task after delay ticks, then every period ticks; here on the tick loop too. */
	public BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period);
	}

	/** Advances one tick and runs, in the order they were scheduled, the tasks that fall due. */
	public void tick() {
		currentTick++;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.due != currentTick) {
				continue;
			}
			if (t.period > 0) {
				t.due += t.period;
			} else {
				tasks.remove(t);
			}
			try {
				t.task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
