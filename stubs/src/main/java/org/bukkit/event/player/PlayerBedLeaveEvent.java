// Stand-in for the Bukkit API: a player has got out of bed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedLeaveEvent extends PlayerEvent {
	public PlayerBedLeaveEvent(Player player) {
		super(player);
	}
}
