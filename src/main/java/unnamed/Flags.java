package unnamed;

import multime.MultiME;

/** Browser flags. */
public final class Flags
{
	/** Image mode: 1 (the default) loads images, 0 shows only their alt boxes. */
	public static int mode = 1;

	static
	{
		MultiME.classLoaded("ih");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ih");
		// Both routines put mode back to its default of 1.
		mode = 1;
	}

	public static void staticSuperCleaningRoutine()
	{
		mode = 1;
	}
}
