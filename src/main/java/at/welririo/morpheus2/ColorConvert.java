package at.welririo.morpheus2;

/**
 * Turns the colour and format codes written with & in messages.yml into the section sign codes
 * that the chat shows, e.g. "&6Good &bmorning" into "\u00a76Good \u00a7bmorning".
 */
public class ColorConvert {

	/**
	 * Only an & followed by a code character (0-9, a-f, k-o or r, either case) is converted; all
	 * else stays as it is.
	 */
	public static String convertString(String text) {
		return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
