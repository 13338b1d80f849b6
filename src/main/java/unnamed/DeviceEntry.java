/*
 * One Bluetooth device entry: friendly name, address and connection url, plus the RemoteDevice,
 * which stays null for entries loaded from storage.
 */
package unnamed;

import javax.bluetooth.RemoteDevice;

import multime.MultiME;

public class DeviceEntry
{
	public RemoteDevice device=null;
	public String name="";
	public String address="";
	public String url="";

	static
	{
		MultiME.classLoaded("bw");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("bw");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
