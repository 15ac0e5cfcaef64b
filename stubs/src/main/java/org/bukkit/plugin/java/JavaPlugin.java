// Stand-in for the Bukkit API: the base class of a plug-in, enabled and disabled by the server.
package org.bukkit.plugin.java;

public abstract class JavaPlugin {
	public void onEnable() {
	}

	public void onDisable() {
	}
}
