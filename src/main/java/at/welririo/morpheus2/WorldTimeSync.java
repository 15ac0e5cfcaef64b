package at.welririo.morpheus2;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * Every 1200 ticks after a 100-tick delay, and only when SyncWorldTimes is true in config.yml,
 * sets all configured worlds to the latest full time among them.
 */
public class WorldTimeSync {
	private final Main pl;

	private ArrayList<Long> times = new ArrayList<>();

	public WorldTimeSync(Main main) {
		this.pl = main;

		// The timer runs asynchronously, so world reads and writes are handed to sync tasks with
		// runTask.
		pl.WorldSyncSched = Bukkit.getScheduler().runTaskTimerAsynchronously(pl, new Runnable() {
			@Override
			public void run() {
				pl.config();
				if (pl.cfg.getBoolean("SyncWorldTimes", false)) {
					syncWorldTimes();
				}
			}
		}, 100, 1200);
	}

	private void syncWorldTimes() {
		times.clear();
		for (String world : pl.worlds) {
			World w = Bukkit.getWorld(world);
			// read the world time in a sync task
			Bukkit.getScheduler().runTask(pl, new Runnable() {
				@Override
				public void run() {
					times.add(w.getFullTime());
				}
			});
		}

		// tasks run in the order they are scheduled, so the maximum is taken once the reads have run
		Bukkit.getScheduler().runTask(pl, new Runnable() {
			@Override
			public void run() {
				setWorldTimes();
			}
		});
	}

	private void setWorldTimes() {
		// a single entry needs no syncing
		if (times.size() == 1)
			return;

		// Takes the maximum, so no world is moved backward, e.g. 30000 and 31000 both become
		// 31000.
		long newTime = 0;
		for (int i = 0; i < times.size(); i++) {
			if (times.get(i) > newTime) {
				newTime = times.get(i);
			}
		}

		for (String world : pl.worlds) {
			World w = Bukkit.getWorld(world);

			final long finalNewTime = newTime;

			Bukkit.getScheduler().runTask(pl, new Runnable() {
				@Override
				public void run() {
					w.setFullTime(finalNewTime);
				}
			});
		}

	}

}
