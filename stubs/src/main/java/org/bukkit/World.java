// Stand-in for the Bukkit API: a world with its time, weather and players; time moves only when set.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
	private final String name;
	private long fullTime;
	private boolean storm;
	private boolean thundering;
	final List<Player> players = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return new ArrayList<>(players);
	}

	/** @return the time of day, from 0 to 23999 */
	public long getTime() {
		return fullTime % 24000;
	}

	public long getFullTime() {
		return fullTime;
	}

	public void setFullTime(long time) {
		fullTime = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}
}
