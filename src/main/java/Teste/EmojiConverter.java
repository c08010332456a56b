package Teste;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encapsulates emoji conversions between two representations:
 * 
 * <ul>
 * 	<li>Unicode: UTF-16 strings containing the emoji characters</li>
 * 	<li>Shortcodes: strings such as <code>:cat:</code></li>
 * </ul>
 * 
 * You can convert both ways: {@link #toShortcodes(String)} and
 * {@link #toEmoji(String)}.
 * <p>
 * {@link #toShortcodes(String)} will convert Unicode to :shortcode:. If no
 * mapping is known for an emoji, its hexadecimal code points are written
 * out, separated by '-' and closed by ']'. The result is cut off before it
 * would grow beyond 143 characters.
 */
public abstract class EmojiConverter {
	public final static Pattern	shortcodePattern	= Pattern.compile( StringDecoder.decode("", "") );
	public final static Pattern	unicodePattern			= Pattern.compile( StringDecoder.decode("",
			"") );
	
	/**
	 * Just a little helper to deal with strange emoji-concatenations.
	 * An emoji can consist of more than one code point, and a code point
	 * may take two chars in a String.
	 * 
	 * @param m    the {@link Map} to work on
	 * @param name key for the map
	 * @param cps  the Unicode-Code-Points to add
	 */
	public static void addEmoji(HashMap<String, String> m, String name, int... cps) {
		StringBuilder emoji = new StringBuilder(cps.length * 2);
		for (int cp : cps)
			emoji.append(Character.toChars(cp));
		m.put(name, emoji.toString());
	}
	
	static {
		HashMap<String, String> m = new HashMap<>();
		addEmoji(m, StringDecoder.decode("", ""), 0x1F602);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F62D);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F604);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F60A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F609);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F60D);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F618);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F60E);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F61B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F614);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F621);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F632);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F914);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F613);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F628);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F634);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F922);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F635);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F912);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F910);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F610);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F644);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F97A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F973);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F92F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F921);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F480);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F47B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F47D);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F916);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F608);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F607);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F44D);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F44E);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F44F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4AA);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F64F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F44B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F44C);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F449);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F44A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F91D);
		addEmoji(m, StringDecoder.decode("", ""), 0x270C, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F46E);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F468, 0x200D, 0x2695, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F977);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3C3);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F57A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F697);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F695);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F693);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F691);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F692);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F69A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F68C);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3CD, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6B2);
		addEmoji(m, StringDecoder.decode("", ""), 0x2708, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F681);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6A4);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6A2);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F686);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F680);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F525);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4B0);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4B5);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4B3);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3E0);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3E2);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3E5);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3E6);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3EA);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3ED);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F52B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F52A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4A3);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6E1, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F517);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F511);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F512);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F513);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4F1);
		addEmoji(m, StringDecoder.decode("", ""), 0x260E, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4F7);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4FB);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4BB);
		addEmoji(m, StringDecoder.decode("", ""), 0x23F0);
		addEmoji(m, StringDecoder.decode("", ""), 0x231B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4C5);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4C4);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4C1);
		addEmoji(m, StringDecoder.decode("", ""), 0x2709, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F381);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F389);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F388);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3C6);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3C5);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F451);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F48E);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F48D);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F526);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4A1);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F50B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F527);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F528);
		addEmoji(m, StringDecoder.decode("", ""), 0x2699, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x26FD);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F5D1, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F354);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F355);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F35F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F32D);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F32E);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F370);
		addEmoji(m, StringDecoder.decode("", ""), 0x2615);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F37B);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F378);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F377);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F964);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4A7);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6AC);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F48A);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F489);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F33F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F333);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F33B);
		addEmoji(m, StringDecoder.decode("", ""), 0x2600, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F319);
		addEmoji(m, StringDecoder.decode("", ""), 0x2601, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F327, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x2744, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x26C8, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F30A);
		addEmoji(m, StringDecoder.decode("", ""), 0x26F0, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F415);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F408);
		addEmoji(m, StringDecoder.decode("", ""), 0x2764, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F499);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F494);
		addEmoji(m, StringDecoder.decode("", ""), 0x2B50);
		addEmoji(m, StringDecoder.decode("", ""), 0x2728);
		addEmoji(m, StringDecoder.decode("", ""), 0x26A0, 0xFE0F);
		addEmoji(m, StringDecoder.decode("", ""), 0x2705);
		addEmoji(m, StringDecoder.decode("", ""), 0x274C);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6A8);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6AB);
		addEmoji(m, StringDecoder.decode("", ""), 0x26A1);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3AF);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3B2);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F0CF);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3B5);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4E2);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F514);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4C8);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4C9);
		addEmoji(m, StringDecoder.decode("", ""), 0x2753);
		addEmoji(m, StringDecoder.decode("", ""), 0x2757);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F4AF);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F6A6);
		addEmoji(m, StringDecoder.decode("", ""), 0x1F3C1);
		
		shortcodeToEmoji = m;

		// Inverselooks should cope with more than 1 shortcode for each emoji
		HashMap<String, String> inv = new HashMap<>(m.size() * 3);
		for (Map.Entry<String, String> sc : m.entrySet()) {
			String k = sc.getKey();
			String v = sc.getValue();
			String old = inv.get(v);
			if (old == null || k.length() < old.length())
				inv.put(v, k);
			if (v.length() > 1 && v.charAt(v.length() - 1) == '\ufe0f') {
				v = v.substring(0, v.length() - 1);
				old = inv.get(v);
				if (old == null || k.length() < old.length())
					inv.put(v, k);
			}
		}
		emojiToShortcode = inv;
		
		// this is an optimisation - there is no case that
		// longer than our longest shortcodeToEmoji
		// can match anything
		int max = 1;
		for (String s : m.values())
			if (s.length() > max)
				max = s.length();
		maxEmojiLength = max;
		boolean[] singles = new boolean[65536];
		Charset setSing = Charset.forName(StringDecoder.decode("", ""));
		for (int i = 0 ; i < 256 ; i++) {
			byte[] char1 = new byte[1];
			char1[0] = (byte) i;
			String cs = new String(char1, setSing);
			if (cs.length() == 1) {
				char c = cs.charAt(0);
				if (c != '\ufffd')
					singles[c] = true;
			}
		}
		singleByteChars = singles;
}

	/**
	 * Default map from shortcode names (without colons) to
	 * strings containing a single emoji
	 */
	public final static HashMap<String, String> 	shortcodeToEmoji;

	/**
	 * Default map from strings containing a single emoji
	 * to shortcode names (without colons)
	 */
	public final static HashMap<String, String> 	emojiToShortcode;

	/* This is an optimisation - there is no case that
	 * longer than this will match anything
	 */
	public final static int				maxEmojiLength;

	/**
	 * Any characters that result from a single byte
	 * encoding are OK.  Multibyte encodings are not,
	 * including ones that might seem to result from
	 * single-byte sequences
	 */
	public final static boolean[]			singleByteChars;


	public static String toEmoji(String s) {
		if (s == null || s.indexOf(':') < 0)
			return s;
		s = replaceMatches(s, shortcodePattern, false);
		s = replaceMatches(s, unicodePattern, true);
		return s;
	}
	/**
	 * Replace any matches of the given pattern
	 * @param s the string in which to replace matches
	 * @param p the pattern to match
	 * @param uni whether the matched group holds hexadecimal code points
	 * instead of a shortcode name
	 * @return the new string with matches replaced with unicode emoji
	 */
	public static String replaceMatches(String s, Pattern p, boolean uni) {
		Matcher m = p.matcher(s);
		StringBuffer sb = null;
		while (m.find()) {
			String code = null;
			if (uni) {
				// Build some unicode from the given hex codepoints
				// program a little defensively in case we
				// were given not-hex for some reason
				String hex = m.group(1);
				StringBuilder uchars = new StringBuilder(8);
				String[] cps = hex.split(StringDecoder.decode("", ""));
				for (String hcp : cps) {
					int cp;
					try {
						cp = Integer.parseInt(hcp, 16);
					} catch (NumberFormatException nfe) {
						uchars = null;
						break;
					}
					if (!Character.isValidCodePoint(cp)) {
						uchars = null;
						break;
					}
					uchars.append(Character.toChars(cp));
				}
				if (uchars != null && uchars.length() != 0)
					code = uchars.toString();
			} else {
				code = shortcodeToEmoji.get(m.group(1));
			}
			if (code == null)
				continue;
			if (sb == null)
				sb = new StringBuffer(s.length());
			m.appendReplacement(sb, Matcher.quoteReplacement(code));
		}
		if (sb == null)
			return s;
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Replaces known emojis with :shortcode: and unknown ones with
	 * their hexadecimal code points.
	 * 
	 * @param s a string that may contain emojis
	 * @return the converted string, at most 143 characters long, which can
	 *         be converted back with {@link #toEmoji(String)}
	 */
	public static String toShortcodes(String s) {

		// Nothing to convert if every char comes from a
		// single-byte encoding
		if (s.isEmpty())
			return s;
		{
			boolean containsEmoji = false;
			for (int i = 0 ; i < s.length() ; i++) {
				char c = s.charAt(i);
				if (c < 0
								|| c >= singleByteChars.length
								|| !singleByteChars[c]) {
					containsEmoji = true;
					break;
				}
			}
			if (!containsEmoji)
				return s;
		}

		StringBuilder out = new StringBuilder(s.length() + 16);
		int i;
		outer:
		for (i = 0 ; i < s.length() ;) {
			int rem = s.length() - i; 
			int clen = Math.min(maxEmojiLength, rem);
			String mstring = "";
			int mcharlen = 1;
			// work down from the longest candidate
			while (clen >= 1) {
				String test = s.substring(i, i + clen);
				String match = emojiToShortcode.get(test);
				if (match != null) {
					mstring = ":" + match + ":";
					mcharlen = clen;
					break;
				}
				--clen;
			}
			if (clen < 1) {
				char c = s.charAt(i);
				if (c >= 0
								&& c < singleByteChars.length
								&& singleByteChars[c]) {
					mstring = String.valueOf(s.charAt(i));
				} else {
					// Unknown emoji
					// Try to discover what it is so we
					// can make most use of the emoji characters
					int[] codePoints = new int[9]; // [0] holds the char count, the rest the code points
					int useable = 0;
					int charlen = 0;
					int ssp = i;
					while (ssp < s.length() && useable < 8) {
						int cp = s.codePointAt(ssp);
						if (useable <= 0
										|| cp == 0xfe0f
										|| cp == 0x200d
										|| cp >= 0x1F3FB
										&& cp <= 0x1F3FF
										|| cp == 0x20E3
										|| cp >= 0xFE00
										&& cp <= 0xFE0F) {
							++useable;
							codePoints[useable] = cp;
							int l = Character.charCount(cp);
							charlen += l;
							ssp += l;
						} else {
							break;
						}
					}
					codePoints[0] = charlen;
					codePoints = Arrays.copyOfRange(codePoints, 0, useable + 1);
					StringBuilder sb = new StringBuilder(24);
					sb.append(StringDecoder.decode("", ""));
					for (int j = 1 ; j < codePoints.length ; ++j) {
						if (j > 1)
							sb.append('-');
						sb.append(Integer.toHexString(codePoints[j]));
					}
					sb.append(']');
					mstring = sb.toString();
					mcharlen = codePoints[0];
				}
			}
			if (mstring.length() + out.length() > 143)
				break outer;
			out.append(mstring);
			i += mcharlen;
		}
		return out.toString();
	}

}
