package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * A piece of a page as HtmlRenderer gave it (a text run, break, gap, rule,
 * image or form control), or a laid-out part of one with its place. A form
 * control keeps its state here.
 */
public final class PageItem {
	/** 0 text, 1 line break, 2 end of block, 3 gap, 4 rule, 5 image, 6 control. */
	int kind;
	/** The text; a control's value; an image's alt text. */
	String text;
	Font font;
	int color;
	int bg = -1;
	int link = -1;
	int align;
	int x, y, w, h;
	String src;
	Image image;

	/** Control type: 0 text, 1 password, 18 textarea, 2 checkbox, 3 radio, 4 submit, 5 reset, 6 file, 7 hidden, 8 image, 9 select. */
	int type;
	int form;
	int maxLength;
	String name;
	/** The value, checked state and selection the page gave. */
	String initial;
	boolean checked, initialChecked, multiple;
	/** A select's options: Object[] { String label, byte[] value, Boolean selected }. */
	Vector options;
	boolean[] selected, initialSelected;

	static {
		MultiME.classLoaded("ka");
	}

	/** A laid-out part of this item. */
	PageItem part(int x, int w, int h) {
		// Copies look and link but not src, type, form or control state. The control's state stays
		// on the item held in links.
		PageItem p = new PageItem();
		p.kind = kind;
		p.text = text;
		p.font = font;
		p.color = color;
		p.bg = bg;
		p.link = link;
		p.align = align;
		p.image = image;
		p.x = x;
		p.w = w;
		p.h = h;
		return p;
	}

	/** What a control shows. */
	String label() {
		// Shows one star per character, at most 20, so the value never appears. A value of 8
		// characters shows 8 stars.
		if (type == 1)
			return "********************".substring(0, Math.min(20, text.length()));
		if (type == 9) {
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < selected.length; i++)
				if (selected[i])
					b.append(b.length() > 0 ? ", " : "").append(option(i, 0));
			return b.toString();
		}
		if ((type == 4 || type == 5 || type == 8) && text.length() == 0)
			return type == 5 ? "Reset" : "Submit";
		return text;
	}

	/** An option's label (part 0) or value (part 1); an option with no value gives its label. */
	String option(int i, int part) {
		Object[] o = (Object[]) options.elementAt(i);
		String value = str((byte[]) o[1]);
		// An option with no value (null bytes give "") sends its label. A null label gives "".
		return part == 1 && value.length() > 0 ? value : o[0] == null ? "" : (String) o[0];
	}

	/** Restores what the page gave. */
	void reset() {
		text = initial;
		checked = initialChecked;
		if (selected != null)
			System.arraycopy(initialSelected, 0, selected, 0, selected.length);
	}

	static String str(byte[] b) {
		if (b == null)
			return "";
		try {
			return new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform encoding only when UTF-8 is not supported.
			return new String(b);
		}
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ka");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
