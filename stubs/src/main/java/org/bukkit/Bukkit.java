// Stand-in for the Bukkit API: the static entry point, handing each call on to the stand-in Server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server s) {
		server = s;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	/** @return the world of that name, or null when there is none */
	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static void broadcastMessage(String message) {
		server.broadcast(message);
	}
}
