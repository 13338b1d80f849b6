package unnamed;

import multime.MultiME;

public final class Connector
{
	public ResourceLoader sender;

	public static boolean succeeded(Connector c) { throw new RuntimeException("not yet"); }
	public static void finish(Connector c) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("jh");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jh");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
