package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

import multime.MultiME;

/**
 * An OBEX File Transfer session with a Bluetooth device. Paths are the
 * device's folders from its top "/"; the session moves there with SETPATH
 * before each listing, GET or PUT.
 */
public final class BluetoothSession implements Session, DiscoveryListener
{
	/** The OBEX Folder Browsing target, F9EC7BC4-953C-11D2-984E-525400DC9E09. */
	private static final byte[] TARGET = { (byte) 0xF9, (byte) 0xEC, 0x7B, (byte) 0xC4, (byte) 0x95, 0x3C, 0x11, (byte) 0xD2,
		(byte) 0x98, 0x4E, 0x52, 0x54, 0x00, (byte) 0xDC, (byte) 0x9E, 0x09 };
	private ClientSession obex;
	private Operation operation;
	private boolean open;
	/** The device's current folder. */
	private String folder = "/";
	/** The connection URL the service search found. */
	private String found;

	static
	{
		MultiME.classLoaded("jb");
	}

	/** Finds the device's File Transfer service when its entry has none yet, and connects; an alert tells why not. */
	public BluetoothSession(AppState app, DeviceEntry device, BluetoothDeviceList list)
	{
		try
		{
			// An empty url means the service has not been searched for yet; the URL that is found
			// is saved with the device list.
			if (device.url.length() == 0)
			{
				// The lock is held from starting the search until wait, so serviceSearchCompleted,
				// which is synchronized, cannot notify before wait.
				synchronized (this)
				{
					list.discoveryAgent.searchServices(null, new UUID[] { new UUID(0x1106) }, device.device, this);
					wait();
				}
				if (found == null)
					throw new IOException(Strings.noFileTransferMessage);
				device.url = found;
				list.saveDevices();
			}
			obex = (ClientSession) javax.microedition.io.Connector.open(device.url);
			HeaderSet h = obex.createHeaderSet();
			h.setHeader(HeaderSet.TARGET, TARGET);
			// The connection takes the Folder Browsing target; any answer but OK throws.
			check(obex.connect(h).getResponseCode());
			open = true;
		}
		catch (Exception e)
		{
			close();
			Alerts.showError(Strings.errorTitle, e.getMessage(), app);
		}
	}

	public boolean connected()
	{
		return open;
	}

	public String top()
	{
		return "/";
	}

	public Vector list(String path) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		FileStore.copy(start(path, null, "x-obex/folder-listing", false).openInputStream(), b);
		check(operation.getResponseCode());
		String xml = new String(b.toByteArray(), "UTF-8");
		Vector v = new Vector();
		// i is the index just after each '<'; when no '<' is left, indexOf gives -1, i becomes 0
		// and the loop ends.
		for (int i = 0; (i = xml.indexOf('<', i) + 1) > 0;)
		{
			boolean isFolder = xml.startsWith("folder ", i);
			if (isFolder || xml.startsWith("file ", i))
			{
				int s = xml.indexOf("name=", i) + 6;
				// The character before the value, either ' or ", is its quote, and the name runs
				// to the next one of it.
				String name = unescape(xml.substring(s, xml.indexOf(xml.charAt(s - 1), s)));
				// Folder paths get a trailing slash, as the rest of the program expects.
				v.addElement(new FileEntry(path + name + (isFolder ? "/" : ""), isFolder ? 0 : 1));
			}
		}
		return v;
	}

	/** Turns the XML entities of a name back into characters. */
	private static String unescape(String s)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '&')
			{
				int end = s.indexOf(';', i);
				String e = s.substring(i + 1, end);
				// Only lt, gt, quot and apos are recognised; any other entity, "&amp;" included,
				// becomes '&'.
				c = e.equals("lt") ? '<' : e.equals("gt") ? '>' : e.equals("quot") ? '"' : e.equals("apos") ? '\'' : '&';
				i = end;
			}
			b.append(c);
		}
		return b.toString();
	}

	public InputStream openRead(String path, boolean binary) throws IOException
	{
		return start(Alerts.parentPath(path), Alerts.fileName(path), null, false).openInputStream();
	}

	/** A PUT of the file; its folders are made on the device when missing. Closing the stream ends the PUT. */
	public OutputStream openWrite(String path, boolean binary) throws IOException
	{
		return new ObexPut(start(Alerts.parentPath(path), Alerts.fileName(path), null, true));
	}

	public void makeFolder(String path) throws IOException
	{
		go(path, true);
	}

	/** Ends the last operation and goes to the folder: up, then down (create makes the missing folders). */
	private void go(String path, boolean create) throws IOException
	{
		// Any GET or PUT still open is closed first, so its stream must be finished before the
		// next call.
		if (operation != null)
			operation.close();
		HeaderSet h = obex.createHeaderSet();
		// Climbs to the parent until path starts with folder: from "/a/b/" to "/a/c/" it goes up
		// once to "/a/", then down into "c".
		while (!path.startsWith(folder))
		{
			check(obex.setPath(h, true, false).getResponseCode());
			folder = Alerts.parentFolderPath(folder);
		}
		// Goes down one name per slash after folder, and folder follows each step; with create,
		// missing folders are made.
		for (int i = folder.length(), j; (j = path.indexOf('/', i)) > 0; i = j + 1)
		{
			h.setHeader(HeaderSet.NAME, path.substring(i, j));
			check(obex.setPath(h, false, create).getResponseCode());
			folder = path.substring(0, j + 1);
		}
	}

	/** Starts a GET or PUT of the named file, or of the listing of that type, in the folder. */
	private Operation start(String path, String name, String type, boolean put) throws IOException
	{
		go(path, put);
		HeaderSet h = obex.createHeaderSet();
		// A listing passes a null name, and a file passes a null type.
		h.setHeader(HeaderSet.NAME, name);
		h.setHeader(HeaderSet.TYPE, type);
		operation = put ? obex.put(h) : obex.get(h);
		return operation;
	}

	static void check(int response) throws IOException
	{
		if (response != ResponseCodes.OBEX_HTTP_OK)
			throw new IOException(Strings.refusedMessage + Integer.toHexString(response));
	}

	public void close()
	{
		try
		{
			if (operation != null)
				operation.close();
			// disconnect and close are tried apart, so close still runs when disconnect fails.
			obex.disconnect(null);
		}
		catch (Exception e)
		{
		}
		try
		{
			obex.close();
		}
		catch (Exception e)
		{
		}
	}

	public void servicesDiscovered(int transID, ServiceRecord[] records)
	{
		// Only the first record's URL is kept, with no authentication or encryption.
		found = records[0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
	}

	public synchronized void serviceSearchCompleted(int transID, int respCode)
	{
		notify();
	}

	public void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass)
	{
	}

	public void inquiryCompleted(int discType)
	{
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jb");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
