package unnamed;

import multime.MultiME;

/** A panel entry: a path and its kind (0 folder, 1 file). */
public final class FileEntry
{
	public String path;
	/**
	 * 0 for a folder, which sorts first, and 1 for a file. ".." is a folder.
	 */
	public int kind;

	public FileEntry(String path, int kind)
	{
		this.path = path;
		this.kind = kind;
	}

	static
	{
		MultiME.classLoaded("ic");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ic");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
