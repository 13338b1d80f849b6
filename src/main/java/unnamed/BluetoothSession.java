package unnamed;

import multime.MultiME;

public final class BluetoothSession
{
	public BluetoothSession(AppState app, DeviceEntry device, BluetoothDeviceList list) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("jb");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jb");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
