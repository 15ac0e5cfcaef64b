/*
 * When a player quits, drops their UUID from the shared in-bed list if it is there and broadcasts
 * the recounted totals through whichever quit messages messages.yml enables; players who were not
 * counted produce no broadcast.
 */
package at.welririo.morpheus2;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EvtPlayerQuit implements Listener {
	private final Main pl;

	public EvtPlayerQuit(Main main) {
		this.pl = main;
	}

	@EventHandler
	public void playerQuit(PlayerQuitEvent e) {
		pl.config();

		String player = e.getPlayer().getUniqueId().toString();

		// Player left bed by quit
		// Only handle players that are in the in bed list
		if (pl.inBed.contains(player)) {
			pl.inBed.remove(player);

			//send message
			int onPl = 0;
			for (String world : pl.worlds) {
				onPl += Bukkit.getWorld(world).getPlayers().size();
			}
			int inBedPl = pl.inBed.size();
			// The needed count rounds up, so with 50 percent and 3 players online, ceil(0.5 * 3)
			// gives 2.
			int neededPl = (int) Math.ceil(((float) pl.percent / 100) * onPl);

			pl.msg.init();
			if (pl.msg.bedQuitPlayerName)
				Bukkit.broadcastMessage(pl.msg.getBedQuitPlayerName(inBedPl, onPl, neededPl, e.getPlayer()
						.getDisplayName()));
			if (pl.msg.bedQuitUpdate)
				Bukkit.broadcastMessage(
						pl.msg.getBedQuitUpdate(inBedPl, onPl, neededPl, e.getPlayer().getDisplayName()));
		}
	}
}
