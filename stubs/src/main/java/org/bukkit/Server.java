// Stand-in for the Bukkit server: its worlds, players, events and ticks, and a console that loads
// the plug-in named by plugin.yml and takes commands from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final BukkitScheduler scheduler = new BukkitScheduler();
	final PluginManager pluginManager = new PluginManager();
	final Map<String, World> worlds = new LinkedHashMap<>();
	final Map<String, Player> players = new LinkedHashMap<>();
	/** Every broadcast in order; each is printed on the console too. */
	public final List<String> broadcasts = new ArrayList<>();

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	/** The player joins the world and stands at its spawn. */
	public Player join(String name, World world) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
		world.players.add(player);
		players.put(name, player);
		return player;
	}

	/** The player lies down in a bed at his own block. */
	public void bed(Player player) {
		Location at = player.getLocation();
		Location bed = new Location(at.getWorld(), at.getBlockX(), at.getBlockY(), at.getBlockZ());
		player.teleport(bed);
		pluginManager.callEvent(new PlayerBedEnterEvent(player, new Block(bed)));
	}

	/** The player gets up and steps off the bed. */
	public void leave(Player player) {
		Location at = player.getLocation();
		player.teleport(new Location(at.getWorld(), at.getBlockX() + 1.5, at.getBlockY(), at.getBlockZ() + 0.5));
		pluginManager.callEvent(new PlayerBedLeaveEvent(player));
	}

	/** The quit event fires while the player is still in his world, then he is gone. */
	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		player.getWorld().players.remove(player);
		players.remove(player.getName());
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	void broadcast(String message) {
		System.out.println(message);
		broadcasts.add(message);
	}

	private <T> T find(Map<String, T> map, String kind, String name) {
		if (!map.containsKey(name)) {
			throw new IllegalArgumentException("Unknown " + kind + ": " + name);
		}
		return map.get(name);
	}

	private void command(String[] a) {
		switch (a[0]) {
		case "join" -> join(a[1], find(worlds, "world", a.length > 2 ? a[2] : "world"));
		case "bed" -> bed(find(players, "player", a[1]));
		case "leave" -> leave(find(players, "player", a[1]));
		case "quit" -> quit(find(players, "player", a[1]));
		case "time" -> find(worlds, "world", a[1]).setFullTime(Long.parseLong(a[2]));
		case "thunder" -> {
			World world = find(worlds, "world", a[1]);
			world.setStorm(a[2].equals("on"));
			world.setThundering(a[2].equals("on"));
		}
		case "tick" -> tick(Integer.parseInt(a[1]));
		case "status" -> {
			for (World w : worlds.values()) {
				List<String> names = new ArrayList<>();
				w.players.forEach(p -> names.add(p.getName()));
				System.out.println(w.getName() + ": full time " + w.getFullTime() + ", time " + w.getTime()
						+ ", storm " + w.hasStorm() + ", thunder " + w.isThundering() + ", players " + names);
			}
		}
		default -> System.out.println("Unknown command: " + a[0]);
		}
	}

	/** Creates the three worlds, enables the plug-in, then runs console commands until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			server.createWorld(name);
		}
		Map<?, ?> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.isBlank()) {
				try {
					server.command(line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					System.out.println("Cannot do '" + line.trim() + "': " + e.getMessage());
				}
			}
		}
		plugin.onDisable();
	}
}
