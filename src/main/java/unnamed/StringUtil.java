package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import multime.MultiME;

/** String helpers of the browser. */
public final class StringUtil {

	static {
		MultiME.classLoaded("il");
	}

	/** Joins a and b with the separator between them. */
	public static String join(String a, String separator, String b) {
		return a + separator + b;
	}

	/** The pieces of s between the separators, empty ones kept. */
	public static String[] split(String s, String separator) {
		Vector v = new Vector();
		int start = 0;
		int i;
		while ((i = s.indexOf(separator, start)) != -1) {
			v.addElement(s.substring(start, i));
			start = i + separator.length();
		}
		v.addElement(s.substring(start));
		return toArray(v);
	}

	/** The tokens of s between any of the delimiter characters; empty ones only when keepEmpty. */
	public static String[] splitTokens(String s, String delimiters, boolean keepEmpty) {
		Vector v = new Vector();
		int start = 0;
		// i runs to s.length() inclusive, so the piece after the last delimiter is added too.
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || delimiters.indexOf(s.charAt(i)) != -1) {
				if (keepEmpty || i > start)
					v.addElement(s.substring(start, i));
				start = i + 1;
			}
		}
		return toArray(v);
	}

	private static String[] toArray(Vector v) {
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}

	public static boolean hasFlag(short flags, int flag) {
		return (flags & flag) != 0;
	}

	public static boolean isAlphanumeric(char c) {
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** Whether the text starts with a section number such as "2." or "2.1 ". */
	public static boolean isHeading(String s) {
		return parseHeading(s) > 0;
	}

	/** The depth of the section number that starts the text ("2.1 Intro" is 2, "2. Intro" is 1), 0 when none. */
	public static int parseHeading(String s) {
		int level = 0;
		int i = 0;
		boolean dotted = false;
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			while (i < s.length() && Character.isDigit(s.charAt(i)))
				i++;
			level++;
			if (i == s.length() || s.charAt(i) != '.')
				break;
			dotted = true;
			i++;
		}
		return dotted ? level : 0;
	}

	/**
	 * A null or empty encoding means UTF-8.
	 */
	public static byte[] encodeValue(String value, String encoding) throws UnsupportedEncodingException {
		return value.getBytes(isEmpty(encoding) ? "UTF-8" : encoding);
	}

	/** The UTF-8 bytes of s, or null for null. */
	public static byte[] toBytes(String s) {
		if (s == null)
			return null;
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	public static char[] toCharArray(StringBuffer sb) {
		char[] chars = new char[sb.length()];
		sb.getChars(0, chars.length, chars, 0);
		return chars;
	}

	/** A decimal number, or hex after "0x"; 0 when it is neither. */
	public static int parseInt(String s) {
		try {
			s = s.trim();
			if (s.startsWith("0x"))
				return Integer.parseInt(s.substring(2), 16);
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("il");
	}

	public static void staticSuperCleaningRoutine() {}
}
