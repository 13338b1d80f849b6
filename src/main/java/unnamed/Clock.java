/*
 * Gives the current wall-clock time in milliseconds and reports the class's loading to MultiME.
 */
package unnamed;

import multime.MultiME;

public final class Clock
{
	public static long now()
	{
		return System.currentTimeMillis();
	}

	static
	{
		MultiME.classLoaded("if");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("if");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
