// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Player {
	private final String name;
	/**
	 * Random per object here; Bukkit keeps a player's UUID across sessions.
	 */
	private final UUID uuid = UUID.randomUUID();
	private Location location;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
	}
}
