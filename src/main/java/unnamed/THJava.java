package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import multime.MultiME;

/** THJava, the web browser. */
public final class THJava extends MIDlet {
	public static THJava instance;
	/** Whether the "Save Page" store is kept. */
	public static boolean savePageEnabled = false;
	private MainCanvas canvas;
	/** The history of loaded pages, read at the start and saved on exit. */
	FeedStore feeds;

	static {
		MultiME.classLoaded("it");
	}

	public THJava() {
		instance = this;
	}

	public MainCanvas getCanvas() {
		return canvas;
	}

	/** Shows the canvas; at the first start loads the start page (property THJava-Start) or asks for one. */
	protected void startApp() {
		// Later calls, after a pause, only show the canvas again and keep the page and history.
		if (canvas != null) {
			Display.getDisplay(this).setCurrent(canvas);
			return;
		}
		feeds = new FeedStore();
		canvas = new MainCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		String start = getAppProperty("THJava-Start");
		// The JAD or manifest property wins over the system property.
		if (start == null)
			start = System.getProperty("THJava-Start");
		// No start page: the Go command runs as if it had been chosen.
		if (start == null)
			canvas.commandAction(canvas.go, canvas);
		else
			canvas.load(start, null, null, false);
	}

	protected void pauseApp() {}

	/**
	 * History is saved whatever unconditional is, once startApp has created the store.
	 */
	protected void destroyApp(boolean unconditional) {
		if (feeds != null)
			feeds.saveHistory();
	}

	void exit() {
		destroyApp(true);
		notifyDestroyed();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("it");
		savePageEnabled = false;
	}

	public static void staticSuperCleaningRoutine() {
		instance = null;
		savePageEnabled = false;
	}
}
