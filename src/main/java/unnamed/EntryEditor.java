package unnamed;

import javax.microedition.lcdui.Form;

import multime.MultiME;

public final class EntryEditor extends Form
{
	public EntryEditor(FtpListScreen list, FtpEntry entry, int mode) { super("FTP"); throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("iy");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iy");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
