package unnamed;

import java.util.Vector;

import multime.MultiME;

/**
 * A lenient pull tokenizer of HTML. The document is one element, "#document".
 * Every start tag is followed by its end tag: void, self-closed and unclosed
 * elements get one made up, stray end tags are dropped. Comments and
 * declarations are skipped, text is one token across comments with its
 * entities decoded, and script, style and textarea content is one text.
 */
public final class HtmlTokenizer {
	/** Token types: 1 end of document, 2 start tag, 3 end tag, 4 text. */
	public int type;
	public String tagName;
	public int attrCount;
	private String text;
	private String src = "";
	private int pos;
	/**
	 * Attribute arrays start at 16 and double when full.
	 */
	private String[] names = new String[16];
	private String[] values = new String[16];
	/** Names of the open elements, innermost last. */
	private Vector open = new Vector();
	/** End tags to give before reading on. */
	private int closing;
	/** The start tag given has no content. */
	private boolean empty;
	/** The start tag given holds raw text. */
	private boolean raw;

	private static final String VOID = "|br|img|input|hr|meta|base|link|area|col|param|";
	/** Elements closed by a start tag of their own name. */
	private static final String IMPLIED = "|p|option|li|tr|td|th|dt|dd|";

	static {
		MultiME.classLoaded("je");
	}

	public HtmlTokenizer(boolean lenient) {
	}

	public void setInput(String html) {
		src = html;
		pos = 0;
		// Type 0 means nothing has been read yet, so the next call gives the "#document" start
		// tag.
		type = 0;
		open.removeAllElements();
		closing = 0;
		empty = raw = false;
	}

	public String attrName(int i) {
		return names[i];
	}

	public String attrValue(int i) {
		return values[i];
	}

	public String text() {
		return text;
	}

	/** Whether the start tag given has no content, so its end tag comes next. */
	public boolean isEmptyElement() {
		return type == 2 && empty;
	}

	public void close() {
		src = "";
		open.removeAllElements();
	}

	/** Replaces the current token. */
	public void emit(int type, String text, Object extra) {
		this.type = type;
		this.text = text;
	}

	public void next() {
		attrCount = 0;
		text = null;
		// A start tag with no content is followed at once by its end tag from the open stack.
		if (empty) {
			empty = false;
			closing = 1;
		} else if (raw) {
			raw = false;
			int end = pos;
			// Raw text runs to the first "</" followed by the tag name in any case, or to the end.
			// The end tag itself is read on the next call.
			while ((end = src.indexOf("</", end)) != -1 && !src.regionMatches(true, end + 2, tagName, 0, tagName.length()))
				end += 2;
			if (end == -1)
				end = src.length();
			type = 4;
			text = src.substring(pos, end);
			pos = end;
			return;
		}
		if (type == 0) {
			type = 2;
			tagName = "#document";
			open.addElement(tagName);
			return;
		}
		int n = src.length();
		StringBuffer b = null;
		while (closing == 0) {
			// Positions past the end read as a space, so the tests below need no bounds checks.
			char c = pos < n ? src.charAt(pos) : ' ';
			char d = pos + 1 < n ? src.charAt(pos + 1) : ' ';
			// "<" starts a tag only before a letter, "/", "!" or "?", so "a < b" stays text.
			boolean tag = c == '<' && (d == '/' || d == '!' || d == '?' || d >= 'a' && d <= 'z' || d >= 'A' && d <= 'Z');
			boolean comment = src.startsWith("<!--", pos);
			// Text is given only at a real tag or the end. Comments inside it are skipped, so
			// "a<!-- x -->b" gives the text "ab".
			if (b != null && (pos >= n || tag && !comment)) {
				type = 4;
				text = b.toString();
				return;
			}
			if (pos >= n) {
				if (open.isEmpty()) {
					type = 1;
					return;
				}
				// At the end, every open element, "#document" included, gets an end tag, innermost
				// first. Type 1 comes after that.
				closing = open.size();
			} else if (!tag) {
				// Text runs up to the next "<", which may not start a tag; the loop then appends
				// the rest.
				int end = src.indexOf('<', pos + 1);
				if (end == -1)
					end = n;
				b = (b == null ? new StringBuffer() : b).append(decode(src.substring(pos, end)));
				pos = end;
			} else if (comment) {
				int end = src.indexOf("-->", pos + 4);
				pos = end == -1 ? n : end + 3;
			} else if (d == '!' || d == '?') {
				int end = src.indexOf('>', pos);
				pos = end == -1 ? n : end + 1;
			} else if (d == '/') {
				pos += 2;
				String name = readName();
				int end = src.indexOf('>', pos);
				pos = end == -1 ? n : end + 1;
				// An end tag closes every element down to the nearest one of that name. "</ul>"
				// inside ul, li, b gives three end tags. An end tag for an element that is not
				// open is dropped.
				int k = open.lastIndexOf(name);
				if (k != -1)
					closing = open.size() - k;
			} else {
				int start = pos++;
				String name = readName();
				// Counts the open elements this start tag closes, innermost first. "<li>" closes
				// an open li. With tr then td open, "<tr>" closes 2. Inside "<p><b>", "<p>" closes
				// nothing, because b is innermost.
				while (IMPLIED.indexOf("|" + name + "|") != -1 && closing < open.size()) {
					String top = (String) open.elementAt(open.size() - 1 - closing);
					if (!top.equals(name) && !(name.equals("tr") && (top.equals("td") || top.equals("th"))))
						break;
					closing++;
				}
				if (closing > 0) {
					// Rewinds to "<" so the start tag is read again once the end tags have been
					// given.
					pos = start;
					break;
				}
				readAttributes();
				open.addElement(name);
				type = 2;
				tagName = name;
				// |= keeps the empty flag that a "/>" set in readAttributes.
				empty |= VOID.indexOf("|" + name + "|") != -1;
				// An empty "<script/>" has no raw content to read.
				raw = !empty && (name.equals("script") || name.equals("style") || name.equals("textarea"));
				return;
			}
		}
		// Pending end tags are given one per call, from the top of the open stack.
		closing--;
		type = 3;
		tagName = (String) open.lastElement();
		open.removeElementAt(open.size() - 1);
	}

	private String readName() {
		int start = pos;
		char c;
		// A name ends at whitespace, ">", "/" or "=", and is lower-cased.
		while (pos < src.length() && (c = src.charAt(pos)) > ' ' && c != '>' && c != '/' && c != '=')
			pos++;
		return src.substring(start, pos).toLowerCase();
	}

	/** Reads the attributes up to the end of the tag; a "/>" end makes the tag empty. */
	private void readAttributes() {
		int n = src.length();
		while (pos < n) {
			char c = src.charAt(pos);
			if (c == '>') {
				pos++;
				return;
			}
			if (c <= ' ' || c == '/') {
				// Only a "/" directly before ">" keeps the tag empty; a later attribute clears the
				// flag.
				empty = c == '/';
				pos++;
				continue;
			}
			empty = false;
			String name = readName();
			// A character that cannot start a name, such as a stray quote, is skipped.
			if (name.length() == 0) {
				pos++;
				continue;
			}
			String value = null;
			while (pos < n && src.charAt(pos) <= ' ')
				pos++;
			// An attribute without "=" has a null value.
			if (pos < n && src.charAt(pos) == '=') {
				pos++;
				while (pos < n && src.charAt(pos) <= ' ')
					pos++;
				char q = pos < n ? src.charAt(pos) : ' ';
				int end;
				if (q == '"' || q == '\'') {
					end = src.indexOf(q, ++pos);
					if (end == -1)
						end = n;
				} else {
					end = pos;
					while (end < n && src.charAt(end) > ' ' && src.charAt(end) != '>')
						end++;
				}
				value = decode(src.substring(pos, end));
				// Skips the closing quote when there is one. An unquoted value ends at whitespace
				// or ">".
				pos = end < n && (q == '"' || q == '\'') ? end + 1 : end;
			}
			if (attrCount == names.length) {
				String[] a = new String[attrCount * 2];
				String[] b = new String[attrCount * 2];
				System.arraycopy(names, 0, a, 0, attrCount);
				System.arraycopy(values, 0, b, 0, attrCount);
				names = a;
				values = b;
			}
			names[attrCount] = name;
			values[attrCount++] = value;
		}
	}

	private static final String[] ENTITIES = { "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", " ", "copy", "\u00a9" };

	/** The text with its character references replaced; unknown ones are kept. */
	static String decode(String s) {
		int amp = s.indexOf('&');
		if (amp == -1)
			return s;
		StringBuffer b = new StringBuffer();
		int from = 0;
		while (amp != -1) {
			int semi = s.indexOf(';', amp);
			String rep = null;
			// The name must sit within 10 characters of "&". "&#65;" and "&#x41;" both give "A".
			// "&nbsp;" gives a plain space.
			if (semi != -1 && semi - amp < 10) {
				String name = s.substring(amp + 1, semi);
				try {
					if (name.startsWith("#x") || name.startsWith("#X"))
						rep = String.valueOf((char) Integer.parseInt(name.substring(2), 16));
					else if (name.startsWith("#"))
						rep = String.valueOf((char) Integer.parseInt(name.substring(1)));
				} catch (NumberFormatException e) {
				}
				for (int i = 0; i < ENTITIES.length && rep == null; i += 2)
					if (ENTITIES[i].equals(name))
						rep = ENTITIES[i + 1];
			}
			if (rep != null) {
				b.append(s.substring(from, amp)).append(rep);
				from = semi + 1;
			}
			// Searching goes on after this "&", so text that is kept is still scanned.
			amp = s.indexOf('&', amp + 1);
		}
		return b.append(s.substring(from)).toString();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("je");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
