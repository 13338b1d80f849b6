/*
 * Opens a Bluetooth session for the device stored in BluetoothDeviceList.selectedDevice on the
 * list's parent screen, away from the command callback thread.
 */
package unnamed;

import multime.MultiME;

public final class ConnectThread extends Thread
{
	private final BluetoothDeviceList owner;

	static
	{
		MultiME.classLoaded("ce");
	}

	public ConnectThread(BluetoothDeviceList list)
	{
		owner=list;
	}

	public final void run()
	{
		owner.parent.openSession(new BluetoothSession(owner.parent, BluetoothDeviceList.selectedDevice,owner.listScreen));

	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ce");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
