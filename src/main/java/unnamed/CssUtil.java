package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

import multime.MultiME;

/**
 * The CSS of a page: rules of its style elements kept by selector (".c" as
 * "c", "#id" as "#id"), each a table of property to value, and the values
 * HtmlRenderer and PageRenderer ask for. Properties: 1 font style (lcdui
 * style bits), 2 background colour, 3 margins {{top, 0, 0}, {bottom, 0, 0}},
 * 4 text-align, 5 font size (lcdui size), 6 text colour.
 */
public final class CssUtil {
	public Hashtable styles;

	private static final String COLORS = "aqua00ffff black000000 blue0000ff fuchsiaff00ff gray808080 green008000 lime00ff00 maroon800000 "
			+ "navy000080 olive808000 purple800080 redff0000 silverc0c0c0 teal008080 whiteffffff yellowffff00 ";

	static {
		MultiME.classLoaded("jf");
	}

	/** Parses "sel, sel { prop: value; ... }" rules into styles. */
	public void parse(String css) throws IOException {
		int from = 0;
		int open;
		// Each pass takes one "selectors { declarations }" rule. A rule with no closing brace runs
		// to the end of the text. A selector seen again has its whole table replaced, not merged.
		while ((open = css.indexOf('{', from)) != -1) {
			int close = css.indexOf('}', open);
			if (close == -1)
				close = css.length();
			Hashtable props = parseStyle(css.substring(open + 1, close));
			// The selector text runs from the end of the previous rule to this brace, so
			// whitespace and newlines around it are trimmed below.
			String[] sels = StringUtil.split(css.substring(from, open), ",");
			for (int i = 0; i < sels.length; i++) {
				String sel = sels[i].trim();
				// Only what follows the first dot is kept. ".c" and "p.c" both become "c", while
				// "#id" and "p" stay whole.
				styles.put(sel.substring(sel.indexOf('.') + 1), props);
			}
			from = close + 1;
		}
	}

	/** Parses "prop: value; ..." into property to value. */
	public Hashtable parseStyle(String style) throws IOException {
		Hashtable t = new Hashtable();
		String[] decls = StringUtil.split(style, ";");
		for (int i = 0; i < decls.length; i++) {
			int colon = decls[i].indexOf(':');
			// A colon at index 0 means no property name, so that declaration is dropped. Names and
			// values are lower-cased, so keywords and colour names compare in lower case.
			if (colon > 0)
				t.put(decls[i].substring(0, colon).trim().toLowerCase(), decls[i].substring(colon + 1).trim().toLowerCase());
		}
		return t;
	}

	public static Object getValue(String className, Hashtable classes, int property) {
		// A null table, a null name or an unknown selector all give null.
		Hashtable r = classes == null || className == null ? null : (Hashtable) classes.get(className);
		if (r == null)
			return null;
		// Margins come only from the leading number. "margin: 4px 8px" gives 4 for both top and
		// bottom.
		if (property == 3)
			return new int[][] { { number(get(r, "margin-top", "margin")), 0, 0 }, { number(get(r, "margin-bottom", "margin")), 0, 0 } };
		if (property == 4)
			return r.get("text-align");
		if (property == 1) {
			String w = (String) r.get("font-weight");
			String s = (String) r.get("font-style");
			if (w == null && s == null)
				return null;
			// Bold is "bold" or a weight of 600 or more, so "700" is bold and "normal" is not.
			return new Integer(("bold".equals(w) || number(w) >= 600 ? Font.STYLE_BOLD : 0) | ("italic".equals(s) ? Font.STYLE_ITALIC : 0));
		}
		if (property == 2)
			return new Integer(toColor(get(r, "background-color", "background")));
		if (property == 5)
			return new Integer(toFontSize(r.get("font-size")));
		// Any other property, 6 included, is read as the text colour.
		return new Integer(toColor(r.get("color")));
	}

	/** The value of a property, else of its shorthand. */
	private static Object get(Hashtable r, String property, String shorthand) {
		Object v = r.get(property);
		return v != null ? v : r.get(shorthand);
	}

	/** An int property of a class, -1 when absent. */
	public static int findInt(String className, Hashtable classes, int property) {
		Object v = getValue(className, classes, property);
		return v == null ? -1 : ((Integer) v).intValue();
	}

	/** The background colour of a "#id" rule, 0 when none. */
	public static int findColor(String selector, Hashtable classes) {
		// A missing rule or colour gives 0, not -1.
		int c = findInt(selector, classes, 2);
		return c == -1 ? 0 : c;
	}

	/** A colour value ("#rgb", "#rrggbb" or a basic name) as 0xrrggbb, -1 when none. */
	public static int toColor(Object value) {
		String s = (String) value;
		if (s == null || s.length() == 0)
			return -1;
		if (s.charAt(0) != '#') {
			int i = COLORS.indexOf(s);
			// A name must start the table or follow a space, so "ed" inside "red" is not found.
			// The six hex digits right after the name are its colour, so "navy" becomes "#000080".
			if (i == -1 || i > 0 && COLORS.charAt(i - 1) != ' ')
				return -1;
			s = "#" + COLORS.substring(i + s.length(), i + s.length() + 6);
		}
		// Short form doubles each digit: "#f80" becomes "#ff8800", which is 0xff8800.
		if (s.length() == 4)
			s = new StringBuffer("#").append(s.charAt(1)).append(s.charAt(1)).append(s.charAt(2)).append(s.charAt(2))
					.append(s.charAt(3)).append(s.charAt(3)).toString();
		try {
			return Integer.parseInt(s.substring(1), 16);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A font-size value as an lcdui font size, -1 when none. */
	public static int toFontSize(Object value) {
		String s = (String) value;
		if (s == null)
			return -1;
		int n = number(s);
		// Keywords match as substrings, so "x-small" and "smaller" are small, and "x-large" and
		// "larger" are large. Numbers under 14 are small, over 17 large, and 14 to 17 medium.
		// "0px" gives -1.
		if (s.indexOf("small") != -1 || n > 0 && n < 14)
			return Font.SIZE_SMALL;
		if (s.indexOf("large") != -1 || n > 17)
			return Font.SIZE_LARGE;
		return s.indexOf("medium") != -1 || n > 0 ? Font.SIZE_MEDIUM : -1;
	}

	/** The number a value starts with, 0 when none. */
	private static int number(Object value) {
		String s = (String) value;
		int i = 0;
		while (s != null && i < s.length() && Character.isDigit(s.charAt(i)))
			i++;
		// "12px" gives 12. "px", "" and null give 0.
		return i == 0 ? 0 : Integer.parseInt(s.substring(0, i));
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jf");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
