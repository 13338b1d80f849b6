package unnamed;

import multime.MultiME;

/** Runs a device search off the thread that delivers commands, so the display shows the gauge form and takes Stop. */
public final class ScanThread extends Thread
{
	private final BluetoothDeviceList owner;

	static
	{
		MultiME.classLoaded("lb");
	}

	public ScanThread(BluetoothDeviceList list)
	{
		owner=list;
	}

	/**
	 * startScan runs here, so the thread that delivered the command returns and can show the gauge
	 * and deliver Stop.
	 */
	public final void run()
	{
		owner.startScan();
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("lb");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
