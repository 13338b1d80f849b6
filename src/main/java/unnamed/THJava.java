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

	static {
		MultiME.classLoaded("it");
	}

	public THJava() {
		instance = this;
	}

	public MainCanvas getCanvas() {
		return canvas;
	}

	protected void startApp() {
		if (canvas == null)
			canvas = new MainCanvas();
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {}

	protected void destroyApp(boolean unconditional) {}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("it");
		savePageEnabled = false;
	}

	public static void staticSuperCleaningRoutine() {
		instance = null;
		savePageEnabled = false;
	}
}
