package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public abstract class BaseScreen extends Canvas
{
	public AppState app;
	public AppState parent;
	public CommandMenu menu;
	public Image icon;
	public Image previousImage;
	public int layoutMode;
	public int selectMode;
	public int mode;

	protected void paint(Graphics g) { throw new RuntimeException("not yet"); }
	public void init() { throw new RuntimeException("not yet"); }
	public void initialize() { throw new RuntimeException("not yet"); }
	public void returnTo(AppState screen) { throw new RuntimeException("not yet"); }
	public void __keyPressed(int k) { throw new RuntimeException("not yet"); }
	public void __keyRepeated(int k) { throw new RuntimeException("not yet"); }
	public void __keyReleased(int k) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("iw");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iw");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
