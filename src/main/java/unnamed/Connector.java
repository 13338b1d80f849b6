package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import multime.MultiME;

/**
 * One HTTP request over javax.microedition.io.Connector, run by a
 * WorkerThread for its sender. Redirects are followed; cookies the servers
 * set are kept and sent back to their domain.
 */
public final class Connector {
	/** The cookies servers set. */
	static Vector cookies = new Vector();
	public ResourceLoader sender;
	/** The URL asked for; the URL answered, after redirects. */
	final String url;
	String location;
	private byte[] body;
	/** The content type of the body sent, then of the answer. */
	String type;
	byte[] data;
	private HttpConnection connection;

	static {
		MultiME.classLoaded("jh");
	}

	/** A GET, or a POST of body with its content type. */
	Connector(String url, byte[] body, String type) {
		// url keeps the address first asked for; location changes with each redirect.
		this.url = location = url;
		this.body = body;
		this.type = type;
	}

	/** Runs the request: true when an answer below 400 was read into data. */
	public static boolean succeeded(Connector c) {
		try {
			for (int hops = 0;; hops++) {
				// Each hop opens a new connection; after five redirects a further 3xx answer is
				// read as the body, and its code below 400 counts as success.
				HttpConnection h = c.connection = (HttpConnection) javax.microedition.io.Connector.open(c.location);
				String host = new Url(c.location).host;
				StringBuffer sent = new StringBuffer();
				for (int i = 0; i < cookies.size(); i++) {
					Cookie k = (Cookie) cookies.elementAt(i);
					// Suffix match: a cookie of "b.c" is sent to "a.b.c" too.
					if (host.endsWith(k.domain))
						sent.append(k.toString());
				}
				if (sent.length() > 0)
					h.setRequestProperty("Cookie", sent.toString());
				if (c.body != null) {
					h.setRequestMethod(HttpConnection.POST);
					h.setRequestProperty("Content-Type", c.type);
					OutputStream out = h.openOutputStream();
					out.write(c.body);
					out.close();
				}
				int code = h.getResponseCode();
				String key;
				for (int i = 0; (key = h.getHeaderFieldKey(i)) != null; i++)
					if ("set-cookie".equals(key.toLowerCase()))
						keep(host, h.getHeaderField(i));
				String to = h.getHeaderField("Location");
				// A redirect drops the body, so a POST is followed by a GET; the old connection is
				// closed first.
				if (code / 100 == 3 && to != null && hops < 5) {
					c.location = Url.resolve(c.location, to);
					c.body = null;
					finish(c);
					continue;
				}
				c.type = h.getType();
				// -1 when the server gives no length, and progress receives it as it is.
				int total = (int) h.getLength();
				InputStream in = h.openInputStream();
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					b.write(buf, 0, n);
					c.sender.progress(b.size(), total);
				}
				in.close();
				c.data = b.toByteArray();
				return code < 400;
			}
		} catch (Exception e) {
			// Any exception gives false; the connection is left for finish to close.
			return false;
		}
	}

	/** Keeps the cookie of a Set-Cookie header, in place of one of the same name and domain. */
	private static void keep(String host, String header) {
		String[] parts = StringUtil.split(header, ";");
		int eq = parts[0].indexOf('=');
		// No '=' or an empty name: the header is ignored.
		if (eq < 1)
			return;
		Cookie k = new Cookie();
		k.name = parts[0].substring(0, eq).trim();
		k.value = parts[0].substring(eq + 1).trim();
		k.domain = host;
		for (int i = 1; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.toLowerCase().startsWith("domain=") && p.length() > 7)
				k.domain = p.substring(p.charAt(7) == '.' ? 8 : 7);
		}
		for (int i = cookies.size() - 1; i >= 0; i--) {
			Cookie o = (Cookie) cookies.elementAt(i);
			if (o.name.equals(k.name) && o.domain.equals(k.domain))
				cookies.removeElementAt(i);
		}
		cookies.addElement(k);
	}

	public static void finish(Connector c) {
		try {
			if (c.connection != null)
				c.connection.close();
		} catch (Exception e) {
		}
		// The connection is set to null, so a second finish does nothing.
		c.connection = null;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jh");
		cookies = new Vector();
	}

	public static void staticSuperCleaningRoutine() {
		cookies = null;
	}
}
