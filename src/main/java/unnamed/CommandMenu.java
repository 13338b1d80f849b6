package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class CommandMenu
{
	public boolean visible = true;

	public CommandMenu(BaseScreen owner, Image background, int[] palette) { throw new RuntimeException("not yet"); }
	public void addItem(int id, String label) { throw new RuntimeException("not yet"); }
	public void setItem(int index, String label) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("ix");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ix");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
