package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/** The font MiniCommander draws its panels and messages with. */
public final class FontMetrics
{
	public final Font font;
	public final int lineHeight;

	static
	{
		MultiME.classLoaded("ip");
	}

	public FontMetrics(Font font)
	{
		this.font = font;
		this.lineHeight = font.getHeight();
	}

	public final int stringWidth(String s)
	{
		return font.stringWidth(s);
	}

	/** Draws s with its top left corner at x, y (anchor 0), or at the given anchor. */
	public final void drawString(Graphics g, String s, int x, int y, int anchor, int color)
	{
		g.setFont(font);
		g.setColor(color);
		// Anchor 0 stands for TOP | LEFT.
		g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	/** The text itself when it fits the width, else its end after "...". */
	public final String fitToWidth(String text, int width)
	{
		if (stringWidth(text) <= width)
			return text;
		int start = 0;
		// Drops leading characters one at a time, calling stringWidth each time. A width narrower
		// than "..." gives "..." alone.
		while (start < text.length() && stringWidth("..." + text.substring(start)) > width)
			start++;
		return "..." + text.substring(start);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ip");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
