package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import multime.MultiME;

public final class FileHandle
{
	public static int accessMode = 1;

	public void open(String path, int mode) throws IOException { throw new RuntimeException("not yet"); }
	public void openForWrite(String path) throws IOException { throw new RuntimeException("not yet"); }
	public DataInputStream openDataInputStream() throws IOException { throw new RuntimeException("not yet"); }
	public InputStream openInputStream() throws IOException { throw new RuntimeException("not yet"); }
	public boolean isHidden() { throw new RuntimeException("not yet"); }
	public boolean isReadable() { throw new RuntimeException("not yet"); }
	public boolean isWritable() { throw new RuntimeException("not yet"); }
	public long directorySize(boolean includeSubDirs) throws IOException { throw new RuntimeException("not yet"); }
	public long fileSize() throws IOException { throw new RuntimeException("not yet"); }
	public long size() throws IOException { throw new RuntimeException("not yet"); }
	public long lastModified() { throw new RuntimeException("not yet"); }
	public void close() throws IOException { throw new RuntimeException("not yet"); }
	public void setHidden(boolean hidden) throws IOException { throw new RuntimeException("not yet"); }
	public void setReadable(boolean readable) throws IOException { throw new RuntimeException("not yet"); }
	public void setWritable(boolean writable) throws IOException { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("iz");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iz");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
