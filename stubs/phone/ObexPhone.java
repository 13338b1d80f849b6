/*
 * Stand-in for the remote Bluetooth phone that MiniCommander browses. It
 * starts BlueCove's emulated radio (EmuServer, over RMI on port 8090) and one
 * emulated device that offers OBEX File Transfer (UUID 0x1106) over a local
 * folder: connect with the File Transfer target, setpath (into a folder, up,
 * back to the top, creating a folder when asked), the x-obex/folder-listing
 * of the current folder, GET and PUT of a file. Nothing more of a phone.
 *
 *   java -cp "target/classes:$(cat target/cp.txt)" phone.ObexPhone FOLDER
 */
package phone;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.emu.EmuServer;

public final class ObexPhone extends ServerRequestHandler
{
	/** The OBEX Folder Browsing target, F9EC7BC4-953C-11D2-984E-525400DC9E09. */
	static final byte[] TARGET = { (byte) 0xF9, (byte) 0xEC, 0x7B, (byte) 0xC4, (byte) 0x95, 0x3C, 0x11, (byte) 0xD2,
		(byte) 0x98, 0x4E, 0x52, 0x54, 0x00, (byte) 0xDC, (byte) 0x9E, 0x09 };
	/** The phone's Bluetooth name and address, once it runs. */
	public static String name, address;
	private final File top;
	private File dir;

	private ObexPhone(File top)
	{
		this.top = dir = top;
	}

	/** Starts EmuServer and the phone serving the folder args[0] (on a Bluetooth stack of its own thread); returns once it listens. */
	public static void main(String[] args) throws Exception
	{
		EmuServer.main(new String[0]);
		File top = new File(args[0]).getCanonicalFile();
		CountDownLatch ready = new CountDownLatch(1);
		new Thread(() -> {
			try
			{
				BlueCoveImpl.useThreadLocalBluetoothStack();
				BlueCoveImpl.setConfigProperty("bluecove.stack", "emulator");
				LocalDevice device = LocalDevice.getLocalDevice();
				device.setDiscoverable(DiscoveryAgent.GIAC);
				name = device.getFriendlyName();
				address = device.getBluetoothAddress();
				SessionNotifier notifier = (SessionNotifier) Connector.open("btgoep://localhost:" + new UUID(0x1106) + ";name=OBEX File Transfer");
				System.out.println("Phone " + name + " (" + address + ") serves " + top);
				ready.countDown();
				while (true)
					notifier.acceptAndOpen(new ObexPhone(top));
			}
			catch (IOException e)
			{
				e.printStackTrace();
				System.exit(1);
			}
		}, "phone").start();
		ready.await();
	}

	public int onConnect(HeaderSet request, HeaderSet reply)
	{
		try
		{
			if (!Arrays.equals((byte[]) request.getHeader(HeaderSet.TARGET), TARGET))
				return ResponseCodes.OBEX_HTTP_NOT_ACCEPTABLE;
			reply.setHeader(HeaderSet.WHO, TARGET);
			return ResponseCodes.OBEX_HTTP_OK;
		}
		catch (IOException e)
		{
			return ResponseCodes.OBEX_HTTP_BAD_REQUEST;
		}
	}

	/** Into the named folder (made first when create allows), up with backup, to the top with an empty or no name. */
	public int onSetPath(HeaderSet request, HeaderSet reply, boolean backup, boolean create)
	{
		try
		{
			String name = (String) request.getHeader(HeaderSet.NAME);
			File to = backup ? (dir.equals(top) ? null : dir.getParentFile()) : name == null || name.isEmpty() ? top : new File(dir, name);
			if (to == null || !to.isDirectory() && !(create && to.mkdir()))
				return ResponseCodes.OBEX_HTTP_NOT_FOUND;
			dir = to;
			return ResponseCodes.OBEX_HTTP_OK;
		}
		catch (IOException e)
		{
			return ResponseCodes.OBEX_HTTP_BAD_REQUEST;
		}
	}

	/** The listing of the current folder (type x-obex/folder-listing), or the named file in it. */
	public int onGet(Operation op)
	{
		try
		{
			HeaderSet request = op.getReceivedHeaders();
			byte[] data;
			if ("x-obex/folder-listing".equals(request.getHeader(HeaderSet.TYPE)))
				data = listing().getBytes("UTF-8");
			else
			{
				File f = new File(dir, (String) request.getHeader(HeaderSet.NAME));
				if (!f.isFile())
					return ResponseCodes.OBEX_HTTP_NOT_FOUND;
				data = Files.readAllBytes(f.toPath());
			}
			try (OutputStream out = op.openOutputStream())
			{
				out.write(data);
			}
			return ResponseCodes.OBEX_HTTP_OK;
		}
		catch (IOException e)
		{
			return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
		}
	}

	private String listing()
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<!DOCTYPE folder-listing SYSTEM \"obex-folder-listing.dtd\">\n<folder-listing version=\"1.0\">\n");
		if (!dir.equals(top))
			xml.append("  <parent-folder/>\n");
		for (File f : dir.listFiles())
			xml.append(f.isDirectory() ? "  <folder" : "  <file").append(" name=\"").append(f.getName().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"))
				.append(f.isDirectory() ? "\"/>\n" : "\" size=\"" + f.length() + "\"/>\n");
		return xml.append("</folder-listing>\n").toString();
	}

	/** Writes the named file into the current folder. */
	public int onPut(Operation op)
	{
		try (InputStream in = op.openInputStream())
		{
			Files.copy(in, new File(dir, (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME)).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return ResponseCodes.OBEX_HTTP_OK;
		}
		catch (IOException e)
		{
			return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
		}
	}
}
