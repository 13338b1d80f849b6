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

	InputStream openRead(String path) throws IOException;

	OutputStream openWrite(String path) throws IOException;

	void close();
}
