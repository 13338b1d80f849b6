package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/** An open FTP or Bluetooth session, as a panel and the transfer use it. */
public interface Session
{
	/** The first folder of the session, as "/dir/". */
	String top();

	/** The entries of a folder "/dir/", as FileEntry with full paths. */
	Vector list(String folder) throws IOException;

	/** Reads a file; binary false asks for text (only FTP tells the two apart). */
	InputStream openRead(String path, boolean binary) throws IOException;

	/**
	 * Opens a file for writing; binary has the same meaning as in openRead.
	 */
	OutputStream openWrite(String path, boolean binary) throws IOException;

	/** Creates the folder "/dir/" unless it is there. */
	void makeFolder(String path) throws IOException;

	/**
	 * Ends the session; the panel stops using it after this.
	 */
	void close();
}
