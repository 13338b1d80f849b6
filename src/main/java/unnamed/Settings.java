package unnamed;

import multime.MultiME;

/** Browser settings. */
public final class Settings
{
	/** Records in the old layout, with no category and no checksum. */
	public static boolean legacyRecords = false;

	static
	{
		MultiME.classLoaded("ig");
	}

	/**
	 * Resets legacyRecords to false along with reporting the load, as at the first start.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ig");
		legacyRecords = false;
	}

	public static void staticSuperCleaningRoutine()
	{
		legacyRecords = false;
	}
}
