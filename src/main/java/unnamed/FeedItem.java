package unnamed;

import multime.MultiME;

/** A history, favourite or feed record of the browser. */
public final class FeedItem
{
	public String title;
	public String url;
	public String source;
	public String category;
	public byte status;
	public byte[] data;
	public long timestamp;

	static
	{
		MultiME.classLoaded("ie");
	}

	/**
	 * Repeats the static initializer's call, and resets none of these fields.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ie");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
