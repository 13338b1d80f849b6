package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * Loads through Connector on WorkerThreads. A page loader fetches a page and
 * runs HtmlRenderer over it into a new PageRenderer that the canvas shows; an
 * image loader (a thread) fetches the queued images into their places.
 */
public final class ResourceLoader extends Thread {
	/** The URL of the page, after redirects. */
	public String baseUrl;
	/** Whether Back returns to the page shown before. */
	final boolean push;
	/**
	 * Null for an image loader; the callbacks tell the two kinds apart by this.
	 */
	private final MainCanvas canvas;
	private Connector connector;
	private boolean active = true;
	private PageRenderer renderer;
	private final Vector queue = new Vector();

	static {
		MultiME.classLoaded("jg");
	}

	/** The image loader of a page. */
	public ResourceLoader(Document doc, PageRenderer renderer) {
		this.renderer = renderer;
		this.canvas = null;
		this.push = false;
	}

	/** Starts loading a page: a GET, or a POST of body with its content type. */
	ResourceLoader(MainCanvas canvas, String url, byte[] body, String type, boolean push) {
		this.canvas = canvas;
		this.push = push;
		connector = new Connector(url, body, type);
		connector.sender = this;
		new WorkerThread(connector).start();
	}

	public boolean isActive() {
		return active;
	}

	synchronized void cancel() {
		active = false;
		notify();
	}

	/** Queues an image. */
	public synchronized void load(String url) {
		queue.addElement(url);
		notify();
	}

	/**
	 * The image loop: it ends only after cancel() clears active.
	 */
	public void run() {
		while (active) {
			synchronized (this) {
				if (queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
					// Goes back to the top after waking, so cancel() ends the loop and load() gets
					// its URL fetched.
					continue;
				}
				// Takes the oldest URL under the lock but fetches outside it, so load() can queue
				// more meanwhile.
				connector = new Connector((String) queue.elementAt(0), null, null);
				queue.removeElementAt(0);
			}
			connector.sender = this;
			// run(), not start(), so the fetch happens on this thread and images load one at a
			// time, in queue order.
			new WorkerThread(connector).run();
		}
	}

	/** Shows the download progress on the LoadingBar of a page load. */
	void progress(int done, int total) {
		// total > 0 keeps the division defined; 512 of 2048 bytes shows 25 percent.
		if (canvas != null && active && total > 0) {
			canvas.bar.setPercent(done * 100 / total);
			canvas.repaint();
		}
	}

	public void onSuccess() {
		if (canvas == null) {
			try {
				// Runs for every fetched image; bytes that do not decode leave the place as it
				// was.
				renderer.setImage(connector.url, Image.createImage(connector.data, 0, connector.data.length));
			} catch (Exception e) {
				// not an image
			}
			return;
		}
		if (!active)
			return;
		// Lowercased content type, so "text/html; Charset=ISO-8859-1" yields the name
		// "iso-8859-1"; with no charset the page is read as UTF-8.
		String type = connector.type == null ? "" : connector.type.toLowerCase();
		int cs = type.indexOf("charset=");
		String text;
		try {
			text = new String(connector.data, cs == -1 ? "UTF-8" : type.substring(cs + 8).trim());
		} catch (UnsupportedEncodingException e) {
			// An encoding the platform lacks falls back to its default one.
			text = new String(connector.data);
		}
		baseUrl = connector.location;
		Document doc = new Document();
		HtmlRenderer r = new HtmlRenderer(canvas, this, doc, null, new PageRenderer(doc, canvas));
		r.baseUrl = baseUrl;
		r.formData = new FormData();
		r.cellFlags = 1;
		canvas.show(r, this);
		r.tokenizer.setInput(text);
		r.tokenizer.next();
		r.processTokens();
		// Parsing can be long, and a cancel during it must not hide the bar or touch history.
		if (!active)
			return;
		LoadingBar.visible = false;
		canvas.repaint();
		THJava.instance.feeds.addHistory(r.renderer.title, baseUrl, null, null);
		if (r.refreshUrls != null) {
			// Only the first refresh is used. Its entry is read as text up to '|', then seconds up
			// to ';', then the URL: "x|5;next.html" waits 5 s before loading next.html.
			String refresh = (String) r.refreshUrls.elementAt(0);
			int semi = refresh.indexOf(';');
			try {
				// Bad seconds parse as 0, so the load follows at once; the wait holds this
				// loader's thread.
				Thread.sleep(1000L * StringUtil.parseInt(refresh.substring(refresh.indexOf('|') + 1, semi)));
			} catch (InterruptedException e) {
			}
			// A cancel during the wait drops the refresh.
			if (active)
				canvas.load(refresh.substring(semi + 1), null, null, false);
		}
	}

	public void onFailure() {
		// Image loaders report nothing, and a cancelled page load stays silent.
		if (canvas != null && active) {
			LoadingBar.visible = false;
			canvas.repaint();
			Alerts.show(Strings.errorTitle, "Cannot load " + connector.url, canvas);
		}
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jg");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
