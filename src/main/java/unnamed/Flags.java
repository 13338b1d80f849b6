package unnamed;

import multime.MultiME;

/** Browser flags. */
public final class Flags
{
	/** Image mode: 0 loads no images (the default), anything else loads them. */
	public static int mode = 0;

	static
	{
		MultiME.classLoaded("ih");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ih");
		mode = 0;
	}

	public static void staticSuperCleaningRoutine()
	{
		mode = 0;
	}
}
