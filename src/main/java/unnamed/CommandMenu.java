/*
 * Keeps a menu's items as parallel lists of labels and ids with a cursor, and draws them over a
 * background image. paint first scrolls its first visible row so the cursor stays in view, then
 * fills the box or whole screen and highlights the cursor row; BaseScreen reads id() and label()
 * at the cursor when Fire is pressed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

/** The items of a BaseScreen, drawn over an image with a cursor. */
public final class CommandMenu
{
	/** True: a box of the items' size over the image; false: a list over the whole screen. */
	public boolean boxed = true;
	public int cursor;
	private final Image background;
	private final int[] palette;
	private final Vector labels = new Vector();
	private final Vector ids = new Vector();
	/**
	 * Index of the first row drawn; only paint moves it, so it lags the cursor until the next
	 * repaint.
	 */
	private int top;

	static
	{
		MultiME.classLoaded("ix");
	}

	/** palette: background, text and cursor colours. */
	public CommandMenu(BaseScreen owner, Image background, int[] palette)
	{
		this.background = background;
		this.palette = palette;
	}

	public final void addItem(int id, String label)
	{
		ids.addElement(new Integer(id));
		labels.addElement(label);
	}

	public final void setItem(int index, String label)
	{
		// An index past the end appends with the index as its id, so the item lands at that index
		// only when index equals size().
		if (index < labels.size())
			labels.setElementAt(label, index);
		else
			addItem(index, label);
	}

	public final int size()
	{
		return labels.size();
	}

	public final int id()
	{
		return ((Integer) ids.elementAt(cursor)).intValue();
	}

	public final String label()
	{
		return (String) labels.elementAt(cursor);
	}

	public final void moveCursor(int step)
	{
		// On an empty menu the upper bound is -1 and the cursor stays 0.
		cursor = Math.max(0, Math.min(labels.size() - 1, cursor + step));
	}

	public final void paint(Graphics g, int width, int height)
	{
		FontMetrics f = AppState.formatter;
		if (background != null)
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		int w = width;
		int rows = Math.min(labels.size(), height / f.lineHeight);
		if (boxed)
		{
			w = 0;
			for (int i = 0; i < labels.size(); i++)
				w = Math.max(w, f.stringWidth((String) labels.elementAt(i)) + 8);
			w = Math.min(w, width);
		}
		int x = (width - w) / 2;
		int y = boxed ? (height - rows * f.lineHeight) / 2 : 0;
		// Scrolls just enough: with 5 rows, cursor 7 and top 0, top becomes 3 and rows 3 to 7
		// show.
		if (cursor < top)
			top = cursor;
		if (cursor >= top + rows)
			top = cursor - rows + 1;
		g.setColor(palette[0]);
		g.fillRect(x, y, w, boxed ? rows * f.lineHeight : height);
		for (int i = 0; i < rows; i++)
		{
			if (top + i == cursor)
			{
				g.setColor(palette[2]);
				g.fillRect(x, y + i * f.lineHeight, w, f.lineHeight);
			}
			f.drawString(g, f.fitToWidth((String) labels.elementAt(top + i), w - 8), x + 4, y + i * f.lineHeight, 0,
				top + i == cursor ? palette[0] : palette[1]);
		}
		g.setColor(palette[1]);
		g.drawRect(x, y, w - 1, (boxed ? rows * f.lineHeight : height) - 1);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ix");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
