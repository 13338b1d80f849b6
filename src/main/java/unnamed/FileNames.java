package unnamed;

import multime.MultiME;

public final class FileNames
{
	/** The file name of a download whose URL names none. */
	public static String defaultName()
	{
		// The same fixed name, with no extension, on every call.
		return "download";
	}

	static
	{
		MultiME.classLoaded("ij");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ij");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
