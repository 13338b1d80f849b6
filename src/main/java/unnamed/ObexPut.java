package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.obex.Operation;

import multime.MultiME;

/** The stream of a Bluetooth PUT: closing it ends the PUT and throws when the device refused the file. */
public final class ObexPut extends OutputStream
{
	private final Operation operation;
	private final OutputStream out;

	static
	{
		MultiME.classLoaded("la");
	}

	/**
	 * The output stream is opened here, once, and every write goes straight to it.
	 */
	public ObexPut(Operation operation) throws IOException
	{
		this.operation = operation;
		out = operation.openOutputStream();
	}

	public void write(int b) throws IOException
	{
		out.write(b);
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		out.write(b, off, len);
	}

	/**
	 * Closes the stream before reading the response code. A refusal only shows as an exception
	 * from close, so a caller that skips close never sees it.
	 */
	public void close() throws IOException
	{
		out.close();
		BluetoothSession.check(operation.getResponseCode());
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("la");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
