/*
 * Drives Main against a fresh Server for each test and checks its broadcasts and the world's time
 * and weather. enable() deletes the plugins folder so onEnable writes default config.yml and
 * messages.yml again, then tests edit those files with set(), move players in and out of bed and
 * advance the scheduler with tick(). Settings written after onEnable are expected to take effect
 * without another enable.
 */
package at.welririo.morpheus2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in on the stand-in server of stubs/, in target/ as working directory.
 */
class MorpheusTest {
	/**
	 * Also the stored default of message.nightSkip, which already holds the section sign code, not
	 * &6.
	 */
	private static final String MORNING = "\u00a76[Morpheus] Good morning!";
	private Server server;
	private World world;
	private World nether;

	@BeforeEach
	void enable() throws IOException {
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				// Reverse path order puts each file before its folder, e.g.
				// plugins/Morpheus2/config.yml before plugins/Morpheus2, because File.delete
				// leaves a non-empty folder in place.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		server = new Server();
		// Bukkit's static calls reach the server set last, so this must come before onEnable; a
		// new one drops the previous test's tasks, players and broadcasts.
		Bukkit.setServer(server);
		world = server.createWorld("world");
		nether = server.createWorld("world_nether");
		new Main().onEnable();
	}

	private static void set(String file, String path, Object value) throws IOException {
		File f = new File("plugins/Morpheus2/" + file);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		cfg.set(path, value);
		cfg.save(f);
	}

	/**
	 * Expected bed update line, e.g. update(1, 3, 2) for one of three players in bed with two
	 * needed.
	 */
	private static String update(int inBed, int players, int needed) {
		return "\u00a76[Morpheus] \u00a7b" + inBed + " \u00a76Player(s) of \u00a7b" + players
				+ " \u00a76are in bed. (\u00a7b" + needed + " \u00a76needed)";
	}

	private Player[] join(int count) {
		Player[] players = new Player[count];
		for (int i = 0; i < count; i++) {
			players[i] = server.join("p" + i, world);
		}
		return players;
	}

	@Test
	void enablingWritesDefaultFiles() {
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/Morpheus2/config.yml"));
		assertEquals(50, cfg.getInt("PlayerInBedPercent"));
		assertEquals(List.of("world"), cfg.getStringList("worldlist"));
		FileConfiguration msg = YamlConfiguration.loadConfiguration(new File("plugins/Morpheus2/messages.yml"));
		assertTrue(msg.getBoolean("messagestatus.bedJoinUpdate") && msg.getBoolean("messagestatus.nightSkip"));
		assertFalse(msg.getBoolean("messagestatus.bedLeaveUpdate"));
		assertEquals(MORNING, msg.getString("message.nightSkip"));
	}

	@Test
	void nightIsSkippedWhenEnoughPlayersStayInBed() {
		Player[] p = join(2);
		// 37000 % 24000 is 13000, so it is night, and one of two players meets the default 50
		// percent.
		world.setFullTime(37000);
		world.setStorm(true);
		world.setThundering(true);
		server.bed(p[0]);
		server.tick(99);
		assertTrue(server.broadcasts.isEmpty());
		server.tick(1);
		assertEquals(List.of(MORNING), server.broadcasts);
		// 48000 is the start of the day after 37000.
		assertEquals(48000, world.getFullTime());
		assertFalse(world.hasStorm() || world.isThundering());
	}

	@Test
	void joinUpdateCountsOnlyPlayersStillInBed() {
		Player[] p = join(3);
		world.setFullTime(13000);
		server.bed(p[0]);
		server.bed(p[1]);
		// p1 is out of bed before the update goes out, so only p0 counts, and 2 of 3 are needed,
		// so the night goes on.
		server.leave(p[1]);
		server.tick(100);
		assertEquals(List.of(update(1, 3, 2)), server.broadcasts);
		assertEquals(13000, world.getFullTime());
	}

	@Test
	void byDayABedCountsOnlyInAThunderstorm() {
		Player[] p = join(2);
		world.setFullTime(1000);
		server.bed(p[0]);
		server.tick(100);
		// At time 1000 without thunder the bed is ignored, so p0 must lie down again once thunder
		// starts; thunder alone, with no storm, is enough.
		assertTrue(server.broadcasts.isEmpty());
		world.setThundering(true);
		server.leave(p[0]);
		server.bed(p[0]);
		server.tick(100);
		assertEquals(List.of(MORNING), server.broadcasts);
		assertEquals(24000, world.getFullTime());
	}

	@Test
	void playersWhoLeaveTheBedOrQuitAreNoLongerCounted() throws IOException {
		for (String flag : new String[] { "bedLeavePlayerName", "bedLeaveUpdate", "bedQuitPlayerName", "bedQuitUpdate" }) {
			set("messages.yml", "messagestatus." + flag, true);
		}
		Player[] p = join(4);
		world.setThundering(true);
		server.bed(p[0]);
		server.tick(100);
		server.leave(p[0]);
		server.bed(p[1]);
		server.tick(100);
		server.quit(p[1]);
		server.bed(p[2]);
		server.tick(100);
		String left = "\u00a76[Morpheus] Player \u00a7b%s \u00a76has left the bed!";
		// Leave and quit each give the left-the-bed line and a zero count before the next bed's
		// update; after p1 quits, three players remain and 2 are still needed.
		assertEquals(List.of(update(1, 4, 2), String.format(left, "p0"), update(0, 4, 2), update(1, 4, 2),
				String.format(left, "p1"), update(0, 4, 2), update(1, 3, 2)), server.broadcasts);
	}

	@Test
	void templatesAreConvertedAndSwitchedOffFlagsSendNothing() throws IOException {
		set("messages.yml", "messagestatus.bedJoinPlayerName", true);
		set("messages.yml", "messagestatus.bedJoinUpdate", false);
		set("messages.yml", "message.bedJoinPlayerName", "&6%PLAYER% &Bsleeps: %INBED%/%PLAYERS% (%NEEDED%) &z&");
		Player[] p = join(3);
		world.setFullTime(13000);
		server.bed(p[0]);
		server.tick(100);
		// &6 and &B become section sign codes while &z and the trailing & stay; one of three does
		// not skip the night, so this is the only broadcast.
		assertEquals(List.of("\u00a76p0 \u00a7Bsleeps: 1/3 (2) &z&"), server.broadcasts);
	}

	@Test
	void changedPercentCountsAtTheNextBed() throws IOException {
		set("config.yml", "PlayerInBedPercent", 30);
		Player[] p = join(3);
		world.setFullTime(13000);
		server.bed(p[0]);
		server.tick(100);
		assertEquals(List.of(MORNING), server.broadcasts);
	}

	@Test
	void worldTimesAreSyncedToTheLatestOnlyWhenSwitchedOn() throws IOException {
		set("config.yml", "worldlist", List.of("world", "world_nether"));
		set("config.yml", "SyncWorldTimes", true);
		world.setFullTime(30000);
		nether.setFullTime(31000);
		server.tick(102);
		assertEquals(31000, world.getFullTime());
		assertEquals(31000, nether.getFullTime());
		set("config.yml", "SyncWorldTimes", false);
		world.setFullTime(30000);
		// World time never moves on its own here, so 30000 after 1200 ticks shows nothing synced
		// it.
		server.tick(1200);
		assertEquals(30000, world.getFullTime());
		assertEquals(31000, nether.getFullTime());
	}
}
