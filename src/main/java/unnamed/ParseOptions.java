package unnamed;

import multime.MultiME;

/** Options of a page parse; HtmlRenderer takes them and reads none. */
public final class ParseOptions
{
	static
	{
		MultiME.classLoaded("ik");
	}

	/**
	 * Repeats the static block's call, so running this again reports the class as it was at first
	 * load.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ik");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
