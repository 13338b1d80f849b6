package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/** A font of the browser: a thin wrapper over an lcdui Font. */
public final class TextFont {
	private final Font font;

	static {
		MultiME.classLoaded("iq");
	}

	public TextFont(Font font) {
		this.font = font;
	}

	/** The form measure() takes. */
	public static String encode(String s) {
		return s;
	}

	public int measure(String encoded) {
		return font.stringWidth(encoded);
	}

	public int getAscent() {
		return font.getBaselinePosition();
	}

	/** Below the baseline, as a negative number. */
	public int getDescent() {
		// A baseline at 12 and a height of 15 give -3.
		return font.getBaselinePosition() - font.getHeight();
	}

	/** Draws s on the baseline y in the current colour. */
	public void drawString(Graphics g, String s, int x, int y) {
		g.setFont(font);
		g.drawString(s, x, y, Graphics.BASELINE | Graphics.LEFT);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("iq");
	}

	public static void staticSuperCleaningRoutine() {}
}
