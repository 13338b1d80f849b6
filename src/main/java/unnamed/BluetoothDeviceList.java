/*
 * Shows Bluetooth devices as an implicit list, lets the user scan for new ones, delete or connect,
 * and keeps saved devices in a record store. The devices vector and the list rows share indices,
 * so every add or remove touches both. A scan runs startScan, which starts InquiryThread and waits
 * while the JSR-82 callbacks deviceDiscovered and inquiryCompleted fill devices and set
 * inquiryDone. RefreshDisplayThread uses the scanning flag to switch between the progress form and
 * this list. Connect stores the chosen entry in the static selectedDevice, which ConnectThread
 * reads to open the session on the parent screen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import multime.FakeDisplay;
import multime.MultiME;

public final class BluetoothDeviceList extends List implements CommandListener, DiscoveryListener 
{
	public boolean inquiryDone=false;
	/**
	 * Static so ConnectThread can read it; set on connect and cleared by
	 * staticSuperCleaningRoutine.
	 */
	public static DeviceEntry selectedDevice;
	public String log="";
	public Form progressForm=null;
	public Gauge progressGauge=null;
	/**
	 * True from the start of startScan until the inquiry ends; while it is set, commandAction
	 * handles only BACK and RefreshDisplayThread shows progressForm instead of this list.
	 */
	public boolean scanning=false;
	/**
	 * DeviceEntry objects in the same order as the list rows, so one selected index addresses
	 * both.
	 */
	public Vector devices=new Vector();
	public LocalDevice localDevice;
	public DiscoveryAgent discoveryAgent;
	/**
	 * Always this list; kept as a field so the helper threads can pass it as listener and display
	 * target.
	 */
	public BluetoothDeviceList listScreen;
	public AppState parent;
	public Command searchCommand;
	public Command backCommand;
	public Command connectCommand;
	public Command deleteCommand;

	static
	{
		MultiME.classLoaded("cs");
	}

	/**
	 * Exceptions from loading saved devices or adding commands are printed, not thrown, so the
	 * screen is still built.
	 */
	public BluetoothDeviceList(AppState appState) 
	{
		super("Bluetooth", Choice.IMPLICIT);
		parent = appState;

		try{
			init();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}



	private void init() throws Exception
	{
		listScreen=this;

		loadDevices();

		setCommandListener(this);
		createCommands();

	}

	private void createCommands()
	{
		backCommand = new Command(Strings.backLabel, Command.BACK,1);
		addCommand(backCommand);
		searchCommand = new Command(Strings.searchLabel, Command.ITEM,1);
		addCommand(searchCommand);
		connectCommand = new Command(Strings.connectLabel, Command.ITEM,1);
		addCommand(connectCommand);
		deleteCommand = new Command(Strings.deleteLabel, Command.ITEM,1);
		addCommand(deleteCommand);
	}

	public final void commandAction(Command com, Displayable disp) 
	{
		if(MultiME.previewCommandAction(this,com,disp)) return;

		// During a scan any BACK command, including the cancel command on progressForm, cancels
		// the inquiry; the inquiryCompleted callback then sets inquiryDone so startScan can
		// finish.
		if (scanning)
		{
			if (com.getCommandType() == Command.BACK)
			{
				discoveryAgent.cancelInquiry(this);
			}
		}
		else
		{
			if (com.getCommandType() == Command.BACK)
			{
				FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(parent);
			}
			else if (com.getLabel().equals(Strings.searchLabel))
			{
				// All commands are taken off while the scan thread starts, then recreated as new
				// Command objects, which replace the ones held in the fields.
				removeCommand(backCommand);
				removeCommand(searchCommand);
				removeCommand(connectCommand);
				removeCommand(deleteCommand);
				new ScanThread(this).start();
				createCommands();
			}
			else if (com.getLabel().equals(Strings.deleteLabel))
			{
				int index=getSelectedIndex();
				if (index!=-1)
				{
					// The row and the vector element are removed at the same index to keep them
					// aligned, then the shorter list is written back to storage.
					delete(index);
					devices.removeElementAt(index);
					saveDevices();
				}
			}
			else if (com.getLabel().equals(Strings.connectLabel) || com.getCommandType() == Command.SCREEN)
			{
				if (size()>0)
				{
					int index=getSelectedIndex();
					if (index!=-1)
					{
						// Reached from the Connect command or from the implicit list's select
						// action, whose command type is SCREEN. The display goes back to the
						// parent first, and the session is opened on ConnectThread so this
						// callback returns without waiting for it.
						selectedDevice=(DeviceEntry)devices.elementAt(index);
						FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(parent);
						new ConnectThread(this).start();
						Thread.yield();
					}
				}
			}
		}
	}


	public final void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) 
	{
		try 
		{
			// If the friendly name lookup throws IOException the device is dropped without notice;
			// a device whose address is already present is also ignored, so repeated reports add
			// only one entry.
			DeviceEntry d=new DeviceEntry();
			d.device=device;
			d.name=device.getFriendlyName(true);
			d.address=device.getBluetoothAddress();
			// skip devices already in the list
			for(int i=0;i<devices.size();i++)
			{
				DeviceEntry old=(DeviceEntry)devices.elementAt(i);
				if(old.address.equals(d.address))
					return;
			}
			devices.addElement(d);
		}
		catch (IOException e) 
		{
		}
	}

	/**
	 * Either completion callback ends the wait loop in startScan.
	 */
	public final void serviceSearchCompleted(int transID, int respCode) 
	{
		inquiryDone = true;
	}

	public final void inquiryCompleted(int discType) 
	{
		inquiryDone = true;
	}

	public final void servicesDiscovered(int transID, ServiceRecord[] servRecord)
	{
	}

	private void appendLog(String text) 
	{
		log=log+text+"\r\n";
	}

	private void refreshDisplay()
	{
		new RefreshDisplayThread(this).start();
		Thread.yield();
	}

	/**
	 * Blocks its caller until inquiryDone is set. The gauge steps from 0 to 100 and wraps, one
	 * step per 150 ms, so a full sweep takes about 15 s. Afterwards discoverability is switched
	 * off and the list is rebuilt from devices, which still holds loaded entries plus any newly
	 * found ones. Any other exception is only recorded in log.
	 */
	void startScan()
	{
		deleteAll();
		log="";
		append(Strings.searchingLabel,null);
		try
		{
			inquiryDone = false;
			progressForm = new Form("Bluetooth");
			progressGauge = new Gauge(Strings.searchingLabel, false,100,0);
			progressForm.append(progressGauge);
			progressForm.addCommand(new Command(Strings.cancelLabel, Command.BACK, 1));
			progressForm.setCommandListener(this);
			scanning = true;
			// Shows progressForm, because scanning is already true at this point.
			refreshDisplay();
			new InquiryThread(this).start();
			Thread.yield();
			int i=0;
			try
			{
				// animate the gauge until the inquiry reports completion
				while (!inquiryDone)
				{
					progressGauge.setValue(i);
					i++;
					if (i>100)
						i=0;
					Thread.sleep(150);

				}
			}catch(InterruptedException e)
			{
			}

			localDevice.setDiscoverable(DiscoveryAgent.NOT_DISCOVERABLE);
			scanning = false;
			progressForm = null;
			deleteAll();
			for(int j=0;j<devices.size();j++)
			{
				DeviceEntry d=(DeviceEntry)devices.elementAt(j);
				append(d.name,null);
			}
			refreshDisplay();
		}
		catch (Exception ex)
		{
			appendLog("Exception: "+ex.getMessage());
		}
	}

	/**
	 * Only the first record is read. It holds back-to-back triples of UTF strings (name, address,
	 * url), and reading stops when readUTF throws at the end of the data. Loaded entries have no
	 * RemoteDevice. If the store cannot be opened or read, it is deleted and false is returned
	 * with an empty list.
	 */
	private boolean loadDevices()
	{
		devices.removeAllElements();
		deleteAll();
		try
		{
			RecordStore rs= MultiME.openRecordStore("MiniCommanderBTList", true,"cs");
			RecordEnumeration re=rs.enumerateRecords(null, null, false);
			if(re.hasNextElement())
			{
				byte[] data=re.nextRecord();
				ByteArrayInputStream bis=new ByteArrayInputStream(data);
				DataInputStream dis=new DataInputStream(bis);
				try
				{
					// entries are read until the record runs out
					try
					{
						while(true)
						{
							DeviceEntry d=new DeviceEntry();
							d.name=dis.readUTF();
							d.address=dis.readUTF();
							d.url=dis.readUTF();
							devices.addElement(d);
							append(d.name,null);
						}
					}
					catch(Exception e)
					{
						dis.close();
						bis.close();
					}
				}
				catch(Exception e)
				{
				}
			}
			rs.closeRecordStore();
		}
		catch(Exception x)
		{
			try{MultiME.deleteRecordStore("MiniCommanderBTList", "cs");}catch(Exception z){}
			return false;
		}
		return true;
	}

	/**
	 * Replaces the whole store. It is deleted first, with any failure such as a missing store
	 * ignored, then recreated and given one record in the format loadDevices reads. Entries whose
	 * url is empty are left out, so a device found by a scan is kept only once its url has been
	 * filled in. Returns false if the record store fails.
	 */
	public final boolean saveDevices()
	{
		try
		{
			MultiME.deleteRecordStore("MiniCommanderBTList", "cs");
		}
		catch(RecordStoreException c)
		{

		}

		try
		{
			RecordStore rs= MultiME.openRecordStore("MiniCommanderBTList", true,"cs");
			ByteArrayOutputStream baos= new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try
			{
				for(int i=0;i<devices.size();i++)
				{
					DeviceEntry d=(DeviceEntry)devices.elementAt(i);
					if(d.url.length()!=0)
					{
						dos.writeUTF(d.name);
						dos.writeUTF(d.address);
						dos.writeUTF(d.url);
					}
				}

				dos.close();
				baos.close();
			}
			catch(IOException e){}
			byte[] data = baos.toByteArray();
			try
			{
				rs.addRecord(data, 0, data.length);
			}
			finally
			{
				rs.closeRecordStore();
			}
			return true;
		}
		catch(RecordStoreException c)
		{

		}
		return false;
	}

	/**
	 * Repeats the static initializer's registration with MultiME.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cs");
	}

	/**
	 * Clears the static selection so no device carries over.
	 */
	public static void staticSuperCleaningRoutine()
	{
		selectedDevice = null;
	}

}
