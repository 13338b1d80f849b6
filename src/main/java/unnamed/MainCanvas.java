package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class MainCanvas extends Canvas
{
	public static int maxWidth;
	public Font font;
	public int h;

	protected void paint(Graphics g) { throw new RuntimeException("not yet"); }
	public int getContentWidth() { throw new RuntimeException("not yet"); }
	public void flush() { throw new RuntimeException("not yet"); }
	public void doLayout(int width, int height, boolean flag) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("jc");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jc");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
