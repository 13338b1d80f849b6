/*
 * Starts a general Bluetooth inquiry for BluetoothDeviceList and sends its results to that list's
 * listener callbacks.
 */
package unnamed;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

import multime.MultiME;

public final class InquiryThread extends Thread
{
	private final BluetoothDeviceList owner;

	static
	{
		MultiME.classLoaded("go");
	}

	public InquiryThread(BluetoothDeviceList list)
	{
		owner=list;
	}

	public final void run()
	{
		try {
			// The local device and discovery agent are stored on the list so commandAction can
			// cancel the inquiry; startInquiry returns at once, and completion arrives through
			// inquiryCompleted.
			owner.localDevice=LocalDevice.getLocalDevice();
			owner.localDevice.setDiscoverable(DiscoveryAgent.GIAC);
			owner.discoveryAgent=owner.localDevice.getDiscoveryAgent();
			owner.discoveryAgent.startInquiry(DiscoveryAgent.GIAC,owner.listScreen);
		}
		catch(BluetoothStateException e) {
			Alerts.show(Strings.bluetoothErrorTitle,e.toString()+" : "+e.getMessage(), owner.listScreen);
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("go");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
