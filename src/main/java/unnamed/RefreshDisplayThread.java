/*
 * Switches the display to the list's progress form while a scan is running, and to the list itself
 * otherwise, reading the scanning flag at the moment the thread runs.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import multime.FakeDisplay;
import multime.MultiME;

public final class RefreshDisplayThread extends Thread
{
	private final BluetoothDeviceList owner;

	static
	{
		MultiME.classLoaded("cn");
	}

	public RefreshDisplayThread(BluetoothDeviceList list)
	{
		owner=list;
	}

	public final void run()
	{
		Displayable d = owner.listScreen;
		if (owner.scanning)
		{
			d = owner.progressForm;
		}
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(d);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cn");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
