package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import multime.MultiME;

public final class FileStore
{
	public static void copyFile(String path, OutputStream out) throws IOException { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("ja");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ja");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
