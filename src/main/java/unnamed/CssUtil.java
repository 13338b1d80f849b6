package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import multime.MultiME;

public final class CssUtil
{
	public Hashtable styles;

	public static Object getValue(String className, Hashtable classes, int property) { throw new RuntimeException("not yet"); }
	public static int findColor(String selector, Hashtable classes) { throw new RuntimeException("not yet"); }
	public static int findInt(String className, Hashtable classes, int property) { throw new RuntimeException("not yet"); }
	public static int toColor(Object value) { throw new RuntimeException("not yet"); }
	public static int toInt(Object value) { throw new RuntimeException("not yet"); }
	public Hashtable parseStyle(String style) throws IOException { throw new RuntimeException("not yet"); }
	public void parse(String css) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("jf");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jf");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
