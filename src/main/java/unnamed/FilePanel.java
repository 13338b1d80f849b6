package unnamed;

import java.util.Vector;

import multime.MultiME;

public final class FilePanel
{
	public String path = "";

	public Vector selectedEntries() { throw new RuntimeException("not yet"); }
	public void clear() { throw new RuntimeException("not yet"); }
	public void refresh() { throw new RuntimeException("not yet"); }
	public void reload() { throw new RuntimeException("not yet"); }
	public void selectEntry(String entry) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("iv");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iv");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
