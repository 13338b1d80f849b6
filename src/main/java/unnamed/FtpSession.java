package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.ServerSocketConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.io.StreamConnection;

import multime.MultiME;

/** An FTP session on a site: a control connection and a data connection for each listing or file. */
public final class FtpSession implements Session
{
	private final FtpEntry site;
	private final SocketConnection control;
	private final InputStream in;
	private final OutputStream out;
	private String top;
	/** The data connection of a transfer whose closing reply has not been read; closed before that reply is read. */
	private StreamConnection dataConnection;

	static
	{
		MultiME.classLoaded("jj");
	}

	/** Connects, logs in and goes to the site's folder. */
	public FtpSession(FtpEntry site) throws IOException
	{
		this.site = site;
		control = (SocketConnection) javax.microedition.io.Connector.open("socket://" + site.host + ":" + site.port);
		in = control.openInputStream();
		out = control.openOutputStream();
		try
		{
			// The server greeting must be a 2xx reply.
			expect(reply(), '2');
			String r = command("USER " + site.user);
			// A 3xx reply to USER asks for the password. A 2xx reply logs in without one.
			if (r.charAt(0) == '3')
				r = command("PASS " + site.password);
			expect(r, '2');
			if (site.directory.length() != 0)
				expect(command("CWD " + site.directory), '2');
			r = command("PWD");
			// PWD quotes the folder: 257 "/pub" gives a top of "/pub/". top always ends with "/".
			top = r.substring(r.indexOf('"') + 1, r.lastIndexOf('"'));
			if (!top.endsWith("/"))
				top += "/";
		}
		catch (IOException e)
		{
			// Any failed login step closes the control connection before rethrowing.
			close();
			throw e;
		}
	}

	public final String top()
	{
		return top;
	}

	private String readLine() throws IOException
	{
		StringBuffer sb = new StringBuffer();
		int c;
		// Lines end at LF and CR is dropped. End of stream mid-line throws with the host as the
		// message.
		while ((c = in.read()) != '\n')
		{
			if (c == -1)
				throw new IOException(site.host);
			if (c != '\r')
				sb.append((char) c);
		}
		return sb.toString();
	}

	/** The last line of the next reply. */
	private String reply() throws IOException
	{
		String first = readLine();
		String line = first;
		// Multi-line replies end at a line holding the first line's code plus a space. For
		// "230-Hi", "x", "230 OK", the result is "230 OK". "220 ready" returns at once.
		while (line.length() < 4 || line.charAt(3) != ' ' || !line.startsWith(first.substring(0, 3)))
			line = readLine();
		return line;
	}

	private static void expect(String reply, char code) throws IOException
	{
		// Only the first digit of the reply code is checked.
		if (reply.charAt(0) != code)
			throw new IOException(reply);
	}

	private String command(String command) throws IOException
	{
		// A pending data connection is closed and its transfer's closing reply read first. This
		// keeps each later reply paired with its own command. That closing reply is not checked.
		if (dataConnection != null)
		{
			StreamConnection c = dataConnection;
			dataConnection = null;
			c.close();
			reply();
		}
		out.write((command + "\r\n").getBytes());
		out.flush();
		return reply();
	}

	/** Opens the data connection of a command, passive or active as the site says, with TYPE I or A. */
	private StreamConnection data(String command, boolean binary) throws IOException
	{
		// TYPE is sent before every transfer, since text and binary transfers can alternate.
		expect(command(binary ? "TYPE I" : "TYPE A"), '2');
		StreamConnection c;
		if (site.passive)
		{
			String r = command("PASV");
			expect(r, '2');
			String[] n = StringUtil.split(r.substring(r.indexOf('(') + 1, r.indexOf(')')), ",");
			c = (StreamConnection) javax.microedition.io.Connector.open("socket://" + n[0] + "." + n[1] + "." + n[2] + "." + n[3]
				+ ":" + (StringUtil.parseInt(n[4]) * 256 + StringUtil.parseInt(n[5])));
			try
			{
				// The transfer command must answer 1xx before data flows. Otherwise the data
				// socket is closed.
				expect(command(command), '1');
			}
			catch (IOException e)
			{
				c.close();
				throw e;
			}
		}
		else
		{
			// Active mode listens on any free local port. Port 5001 is sent as "19,137" after this
			// side's address.
			ServerSocketConnection server = (ServerSocketConnection) javax.microedition.io.Connector.open("socket://:0");
			int port = server.getLocalPort();
			// the emulator gives the address as "/127.0.0.1"
			String address = control.getLocalAddress();
			address = address.substring(address.indexOf('/') + 1);
			try
			{
				expect(command("PORT " + address.replace('.', ',') + "," + port / 256 + "," + port % 256), '2');
				expect(command(command), '1');
				c = server.acceptAndOpen();
			}
			finally
			{
				// The listening socket is closed after accept or failure. The accepted connection
				// stays open.
				server.close();
			}
		}
		// Kept so the next command closes it and reads the transfer's closing reply.
		return dataConnection = c;
	}

	/** Lists a folder with LIST in it; lines as "drwxr-xr-x 1 user group 0 Jan 1 00:00 name". */
	public final Vector list(String folder) throws IOException
	{
		expect(command("CWD " + folder), '2');
		StreamConnection c = data("LIST", false);
		InputStream listing = c.openInputStream();
		Vector entries = new Vector();
		StringBuffer line = new StringBuffer();
		int b;
		while ((b = listing.read()) != -1)
		{
			if (b != '\n')
			{
				if (b != '\r')
					line.append((char) b);
				continue;
			}
			String[] fields = StringUtil.splitTokens(line.toString(), " ", false);
			line.setLength(0);
			// Lines with fewer than 9 fields, such as "total 12", are skipped.
			if (fields.length < 9)
				continue;
			String name = fields[8];
			// Names with spaces are rejoined, but runs of spaces become one space.
			for (int i = 9; i < fields.length; i++)
				name += " " + fields[i];
			// Only a leading 'd' makes a folder; anything else is a file.
			boolean isFolder = fields[0].charAt(0) == 'd';
			if (!name.equals(".") && !name.equals(".."))
				entries.addElement(new FileEntry(folder + name + (isFolder ? "/" : ""), isFolder ? 0 : 1));
		}
		listing.close();
		// dataConnection still holds c, so the next command reads the LIST closing reply.
		c.close();
		return entries;
	}

	public final InputStream openRead(String path, boolean binary) throws IOException
	{
		// The caller reads or writes the stream. The next command on this session closes the data
		// connection and reads the closing reply.
		return data("RETR " + path, binary).openInputStream();
	}

	public final OutputStream openWrite(String path, boolean binary) throws IOException
	{
		return data("STOR " + path, binary).openOutputStream();
	}

	public final void makeFolder(String path) throws IOException
	{
		// a folder that is there already answers 550; a STOR into a missing one fails later
		command("MKD " + path);
	}

	public final void close()
	{
		try
		{
			// A failed QUIT is ignored, so close also works after a failed login. The control
			// socket is closed in every case.
			command("QUIT");
		}
		catch (Exception e)
		{
		}
		try
		{
			control.close();
		}
		catch (Exception e)
		{
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jj");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
