package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import multime.MultiME;

public final class BluetoothSession implements Session
{
	static
	{
		MultiME.classLoaded("jb");
	}

	public BluetoothSession(AppState app, DeviceEntry device, BluetoothDeviceList list) { throw new RuntimeException("not yet"); }
	public boolean connected() { throw new RuntimeException("not yet"); }
	public String top() { throw new RuntimeException("not yet"); }
	public Vector list(String folder) { throw new RuntimeException("not yet"); }
	public InputStream openRead(String path, boolean binary) { throw new RuntimeException("not yet"); }
	public OutputStream openWrite(String path, boolean binary) { throw new RuntimeException("not yet"); }
	public void makeFolder(String path) { throw new RuntimeException("not yet"); }
	public void close() { throw new RuntimeException("not yet"); }

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jb");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
