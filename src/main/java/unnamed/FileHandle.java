package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.file.FileConnection;

import multime.MultiME;

/** A file or folder of the phone: a thin wrapper over a JSR-75 FileConnection on "file://" + path. */
public final class FileHandle
{
	/** 1: the streams of a FileConnection can skip. */
	public static int accessMode = 1;
	public FileConnection connection;

	static
	{
		MultiME.classLoaded("iz");
	}

	/** Opens "/c/dir/a.txt" or "/c/dir/" with a javax.microedition.io.Connector mode. */
	public final void open(String path, int mode) throws IOException
	{
		connection = (FileConnection) javax.microedition.io.Connector.open("file://" + path, mode);
	}

	public final void openForWrite(String path) throws IOException
	{
		open(path, javax.microedition.io.Connector.READ_WRITE);
	}

	/** The names in the folder, hidden ones too; folders end with "/". */
	public final Enumeration list() throws IOException
	{
		// The true flag lists hidden entries too.
		return connection.list("*", true);
	}

	/** A stream that writes the file from its start, creating it when it is not there. */
	public final OutputStream openOutputStream() throws IOException
	{
		// An existing file is cut to zero length first, so no old bytes remain past the new end.
		if (connection.exists())
			connection.truncate(0);
		else
			connection.create();
		return connection.openOutputStream();
	}

	public final void mkdir() throws IOException
	{
		// An existing folder is left alone, so calling this twice does not fail.
		if (!connection.exists())
			connection.mkdir();
	}

	public final DataInputStream openDataInputStream() throws IOException
	{
		return connection.openDataInputStream();
	}

	public final InputStream openInputStream() throws IOException
	{
		return connection.openInputStream();
	}

	public final boolean isHidden()
	{
		return connection.isHidden();
	}

	public final boolean isReadable()
	{
		return connection.canRead();
	}

	public final boolean isWritable()
	{
		return connection.canWrite();
	}

	public final long directorySize(boolean includeSubDirs) throws IOException
	{
		return connection.directorySize(includeSubDirs);
	}

	public final long fileSize() throws IOException
	{
		return connection.fileSize();
	}

	public final long size() throws IOException
	{
		// This is the file size; for a folder use directorySize.
		return fileSize();
	}

	public final long lastModified()
	{
		return connection.lastModified();
	}

	public final void close() throws IOException
	{
		// Every method but close needs open first. Closing nulls the connection, so a second close
		// does nothing.
		if (connection != null)
			connection.close();
		connection = null;
	}

	public final void setHidden(boolean hidden) throws IOException
	{
		connection.setHidden(hidden);
	}

	public final void setReadable(boolean readable) throws IOException
	{
		connection.setReadable(readable);
	}

	public final void setWritable(boolean writable) throws IOException
	{
		connection.setWritable(writable);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iz");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
