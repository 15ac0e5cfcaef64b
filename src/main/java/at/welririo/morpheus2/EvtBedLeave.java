package at.welririo.morpheus2;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedLeaveEvent;

/**
 * Removes a counted player who gets out of bed and broadcasts the new counts.
 */
public class EvtBedLeave implements Listener {
	private final Main pl;

	public EvtBedLeave(Main main) {
		this.pl = main;
	}

	@EventHandler
	public void playerBedLeave(PlayerBedLeaveEvent e) {
		pl.config();

		String player = e.getPlayer().getUniqueId().toString();

		// Player left bed
		// Only handle players that are in the in bed list
		if (pl.inBed.contains(player)) {
			// Only players counted by EvtBedEnter are removed, so leaving after a night skip has
			// cleared the list sends nothing.
			pl.inBed.remove(player);

			//send message
			int onPl = 0;
			for (String world : pl.worlds) {
				onPl += Bukkit.getWorld(world).getPlayers().size();
			}
			int inBedPl = pl.inBed.size();
			int neededPl = (int) Math.ceil(((float) pl.percent / 100) * onPl);

			pl.msg.init();
			if (pl.msg.bedLeavePlayerName)
				Bukkit.broadcastMessage(
						pl.msg.getBedLeavePlayerName(inBedPl, onPl, neededPl, e.getPlayer().getDisplayName()));
			if (pl.msg.bedLeaveUpdate)
				Bukkit.broadcastMessage(
						pl.msg.getBedLeaveUpdate(inBedPl, onPl, neededPl, e.getPlayer().getDisplayName()));
		}
	}
}
