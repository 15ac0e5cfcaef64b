/*
 * Plugin entry point that registers the bed-enter, bed-leave and quit listeners, loads config.yml
 * and starts the world time sync task. It also holds the state those classes share: the in-bed
 * UUID list, the configured world names, the sleep percentage and the message settings.
 */
package at.welririo.morpheus2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin implements Listener {
	public List<String> inBed = new ArrayList<>();
	public List<String> worlds = new ArrayList<>();
	public File cfgf = new File("plugins/Morpheus2/config.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgf);
	public int percent = 50;
	public MessageFileConfig msg = new MessageFileConfig();
	public BukkitTask WorldSyncSched;

	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new EvtBedEnter(this), this);
		Bukkit.getPluginManager().registerEvents(new EvtBedLeave(this), this);
		Bukkit.getPluginManager().registerEvents(new EvtPlayerQuit(this), this);
		config();
		// This separate instance only ensures messages.yml exists; the shared msg field loads its
		// values when the listeners call msg.init().
		new MessageFileConfig().init();
		new WorldTimeSync(this);
	}

	public void onDisable() {
		// WorldSyncSched is assigned by the WorldTimeSync constructor during onEnable, so this
		// needs onEnable to have finished.
		WorldSyncSched.cancel();
	}

	public void config() { // if no config is found create it to 50% and "world"
		// The file is re-read on every call, and the listeners call this per event, so edits apply
		// without a restart.
		cfgf = new File("plugins/Morpheus2/config.yml");
		cfg = YamlConfiguration.loadConfiguration(cfgf);
		// A missing file is written with 50 percent and the single world "world"; the values are
		// then read back below as usual.
		if (!cfgf.exists()) { // default 50 %
			worlds.clear();
			worlds.add("world");
			cfg.set("PlayerInBedPercent", 50);
			cfg.set("worldlist", worlds);
			try {
				cfg.save(cfgf);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		percent = cfg.getInt("PlayerInBedPercent");
		// Replaces the list object rather than refilling it, so any earlier reference to the old
		// list stops tracking the config.
		worlds = cfg.getStringList("worldlist");

	}
}
