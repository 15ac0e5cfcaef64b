/*
 * Loads messages.yml into flags that tell the listeners which broadcasts to send, and builds each
 * broadcast from a template. When the file is missing, init() first saves the current field values
 * and the default templates, then reads everything back. Every getter substitutes %INBED%,
 * %PLAYERS%, %NEEDED% and %PLAYER% and passes the result to ColorConvert.convertString. msg stays
 * null until init() runs, so init() must precede any getter.
 */
package at.welririo.morpheus2;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageFileConfig {
	public File msgf;
	public FileConfiguration msg;
	// Message Statuses for the messages
	public boolean bedLeavePlayerName = false;
	public boolean bedQuitPlayerName = false;
	public boolean bedJoinPlayerName = false;

	/**
	 * These initial values are only the defaults written to a new file; once init() runs, they
	 * hold what the file says.
	 */
	public boolean bedLeaveUpdate = false;
	public boolean bedQuitUpdate = false;
	public boolean bedJoinUpdate = true;

	public boolean nightSkip = true;

	/**
	 * Reloads the file on each call; the listeners call it before every broadcast, so flag and
	 * template edits take effect immediately.
	 */
	public void init() {
		msgf = new File("plugins/Morpheus2/messages.yml");
		msg = YamlConfiguration.loadConfiguration(msgf);
		/*
		 * if no messages config is found create a default one
		 */
		if (!msgf.exists()) {
			// The defaults come from the fields as they stand now, which before the first load are
			// their declared initial values.
			msg.set("messagestatus.bedLeavePlayerName", bedLeavePlayerName);
			msg.set("messagestatus.bedQuitPlayerName", bedQuitPlayerName);
			msg.set("messagestatus.bedJoinPlayerName", bedJoinPlayerName);
			msg.set("messagestatus.bedLeaveUpdate", bedLeaveUpdate);
			msg.set("messagestatus.bedQuitUpdate", bedQuitUpdate);
			msg.set("messagestatus.bedJoinUpdate", bedJoinUpdate);
			msg.set("messagestatus.nightSkip", nightSkip);

			// The default templates use section-sign color codes and the placeholders that the
			// getters below replace.
			msg.set("message.bedJoinPlayerName", "\u00a76[Morpheus] Player \u00a7b%PLAYER% \u00a76joined the bed!");
			msg.set("message.bedQuitPlayerName", "\u00a76[Morpheus] Player \u00a7b%PLAYER% \u00a76has left the bed!");
			msg.set("message.bedLeavePlayerName", "\u00a76[Morpheus] Player \u00a7b%PLAYER% \u00a76has left the bed!");
			msg.set("message.bedJoinUpdate",
					"\u00a76[Morpheus] \u00a7b%INBED% \u00a76Player(s) of \u00a7b%PLAYERS% \u00a76are in bed. (\u00a7b%NEEDED% \u00a76needed)");
			msg.set("message.bedQuitUpdate",
					"\u00a76[Morpheus] \u00a7b%INBED% \u00a76Player(s) of \u00a7b%PLAYERS% \u00a76are in bed. (\u00a7b%NEEDED% \u00a76needed)");
			msg.set("message.bedLeaveUpdate",
					"\u00a76[Morpheus] \u00a7b%INBED% \u00a76Player(s) of \u00a7b%PLAYERS% \u00a76are in bed. (\u00a7b%NEEDED% \u00a76needed)");
			msg.set("message.nightSkip", "\u00a76[Morpheus] Good morning!");
			try {
				msg.save(msgf);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// getBoolean yields false for a missing key, so a status deleted from the file turns that
		// message off.
		bedLeavePlayerName = msg.getBoolean("messagestatus.bedLeavePlayerName");
		bedQuitPlayerName = msg.getBoolean("messagestatus.bedQuitPlayerName");
		bedJoinPlayerName = msg.getBoolean("messagestatus.bedJoinPlayerName");
		bedLeaveUpdate = msg.getBoolean("messagestatus.bedLeaveUpdate");
		bedQuitUpdate = msg.getBoolean("messagestatus.bedQuitUpdate");
		bedJoinUpdate = msg.getBoolean("messagestatus.bedJoinUpdate");
		nightSkip = msg.getBoolean("messagestatus.nightSkip");

	}

	/**
	 * Each placeholder is replaced with String.replace; for example, inBed 2, players 3 and needed
	 * 2 turn "%INBED% of %PLAYERS% (%NEEDED% needed)" into "2 of 3 (2 needed)".
	 */
	public String getBedLeavePlayerName(int inBed, int players, int needed, String player) {
		return ColorConvert.convertString(
				msg.getString("message.bedLeavePlayerName").replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

	public String getBedQuitPlayerName(int inBed, int players, int needed, String player) {
		// falls back to the key written by init() when the misspelled key is missing
		return ColorConvert.convertString(
				msg.getString("message.bedQuitePlayerName", msg.getString("message.bedQuitPlayerName"))
						.replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

	public String getBedJoinPlayerName(int inBed, int players, int needed, String player) {
		return ColorConvert.convertString(
				msg.getString("message.bedJoinPlayerName").replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

	public String getBedLeaveUpdate(int inBed, int players, int needed, String player) {
		return ColorConvert.convertString(
				msg.getString("message.bedLeaveUpdate").replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

	public String getBedQuitUpdate(int inBed, int players, int needed, String player) {
		return ColorConvert.convertString(
				msg.getString("message.bedQuitUpdate").replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

	public String getBedJoinUpdate(int inBed, int players, int needed, String player) {
		return ColorConvert.convertString(
				msg.getString("message.bedJoinUpdate").replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

	/**
	 * The default night-skip text has no placeholders, so the replacements only matter if the
	 * file's template adds them.
	 */
	public String getNightSkip(int inBed, int players, int needed, String player) {
		return ColorConvert.convertString(
				msg.getString("message.nightSkip").replace("%INBED%", inBed + "").replace("%PLAYERS%", players + "")
						.replace("%NEEDED%", needed + "").replace("%PLAYER%", player)
		);
	}

}
