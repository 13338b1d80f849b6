package unnamed;

import multime.MultiME;

public final class ConnectThread extends Thread
{
	private final BluetoothDeviceList owner;

	static
	{
		MultiME.classLoaded("ce");
	}

	public ConnectThread(BluetoothDeviceList dim)
	{
		owner=dim;
	}

	public final void run()
	{
		BluetoothSession c=null;
		c = new BluetoothSession(owner.parent, BluetoothDeviceList.selectedDevice,owner.listScreen);
		owner.parent.openSession(c);

	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ce");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
