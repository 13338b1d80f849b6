/*
 * Holds one site's connection settings, defaulting to port 21 and passive mode, which EntryEditor
 * edits and FtpSession connects with.
 */
package unnamed;

import multime.MultiME;

/** A saved FTP site. */
public final class FtpEntry
{
	public String name = "";
	public String host = "";
	public int port = 21;
	public String user = "";
	public String password = "";
	public String directory = "";
	public boolean passive = true;

	static
	{
		MultiME.classLoaded("id");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("id");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
