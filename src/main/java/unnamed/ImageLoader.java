package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * Loads bundled images by resource name, returning null instead of throwing.
 */
public final class ImageLoader
{
	/** The bundled image of that resource name, or null when there is none. */
	public static Image load(String name)
	{
		// A missing resource and undecodable data both give null, so callers test for null rather
		// than catch.
		try
		{
			return Image.createImage(name);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static
	{
		MultiME.classLoaded("ii");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ii");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
