package at.welririo.morpheus2;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;

/**
 * Listener that counts players still in bed after a delay and skips the night in all configured
 * worlds once the configured percentage of online players is in bed.
 */
public class EvtBedEnter implements Listener {
	private final Main pl;

	public EvtBedEnter(Main main) {
		this.pl = main;
	}

	@EventHandler
	public void playerBedEnter(PlayerBedEnterEvent e) {
		// Reloads config.yml on every event, so edits to the percentage or world list apply
		// without a restart.
		pl.config();

		// only night skip when there are other players and when it is night or a storm
		if (e.getPlayer().getWorld().getPlayers().size() > 1 && e.getPlayer().getWorld().getTime() >= 12541
				| e.getPlayer().getWorld().isThundering()) {

			/*
			 * Add a delayed task to the scheduler and check afterwards whether the
			 * player is still in the bed.
			 */
			Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() { // creates a Bukkit Runnable sync task
				// Runs 100 ticks after the event (5 seconds at 20 ticks per second), so only
				// players still lying in the bed by then are counted.
				@Override
				public void run() {
					// if still the exact same position
					if (e.getPlayer().getLocation().getBlockX() == e.getBed().getLocation().getBlockX()
							&& e.getPlayer().getLocation().getBlockY() == e.getBed().getLocation().getBlockY()
							&& e.getPlayer().getLocation().getBlockZ() == e.getBed().getLocation().getBlockZ()) {

						/*
						 * Add the player to an in bed list and if he was already in the in bed list
						 * send an error message for java debug
						 */
						String uuid = e.getPlayer().getUniqueId().toString();
						// The list is keyed by UUID string and each player is added at most once.
						if (pl.inBed.contains(uuid)){
							System.out.println("[ERROR] Player was already in bed ??");
						} else {
							pl.inBed.add(uuid);
						}


						// Counts players in every configured world, not only the sleeper's own
						// world.
						int onPl = 0;
						for (String world : pl.worlds) {
							onPl += Bukkit.getWorld(world).getPlayers().size();
						}
						int inBedPl = pl.inBed.size();
						// Rounded up, e.g. 50 percent of 3 online players gives ceil(1.5) = 2
						// needed.
						int neededPl = (int) Math.ceil(((float) pl.percent / 100) * onPl);

						pl.msg.init();

						// send message
						if (pl.msg.bedJoinPlayerName) {
							Bukkit.broadcastMessage(
									pl.msg.getBedJoinPlayerName(inBedPl, onPl, neededPl, e.getPlayer()
											.getDisplayName())
							);
						}

						// try to skip the night, otherwise send the update message
						if (tryNightSkip(e.getPlayer().getDisplayName()) && pl.msg.bedJoinUpdate) {
							// tryNightSkip returns false after a skip, so the update is sent only
							// while the night continues.
							Bukkit.broadcastMessage(
									pl.msg.getBedJoinUpdate(inBedPl, onPl, neededPl, e.getPlayer().getDisplayName())
							);
						}
					}
				}
			}, 100);
		}
	}

	/** This method tries skip the night.
	 *
	 * @param player Player that has gone to bed
	 * @return False if a night skip was performed, otherwise true
	 */
	private boolean tryNightSkip(String player) {

		int onPl = 0;
		for (String world : pl.worlds) {
			onPl += Bukkit.getWorld(world).getPlayers().size();
		}

		// get players in bed
		int inBedPl = pl.inBed.size();

		// gets if the percent / 100 <= inbed / online

		if ((float) inBedPl / onPl >= ((float) pl.percent / 100)) {
			// Reached when inBed/online >= percent/100, e.g. 2 of 3 gives 0.67 >= 0.5.
			return skipNight(inBedPl, onPl, (int) Math.ceil((((float) pl.percent / 100) * onPl)), player);
		} else {
			return true;
		}
	}

	/** this sets the world time to morning and clears the weather
	 *
	 * @return False if a night skip was performed, otherwise true
	 */
	private boolean skipNight(int inBedPl, int onPl, int neededPl, String player) {
		// Clearing first starts the count fresh for the next night; the message still uses the
		// counts passed in.
		pl.inBed.clear();

		// sendMessage
		if (pl.msg.nightSkip) {
			Bukkit.broadcastMessage(pl.msg.getNightSkip(inBedPl, onPl, neededPl, player));
		}

		// change time
		for (String world : pl.worlds) {
			World w = Bukkit.getWorld(world);
			// Moves full time forward to the next multiple of 24000 so the day counter advances,
			// e.g. full time 37000 (time 13000) becomes 48000.
			final long timeDif = 24000 - w.getTime();
			final long newTime = w.getFullTime() + timeDif;
			w.setFullTime(newTime);
			w.setStorm(false);
			w.setThundering(false);
		}

		return false;
	}
}
