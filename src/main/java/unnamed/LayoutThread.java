/*
 * Runs the canvas's doLayout on a separate thread, with the canvas's current width and height and
 * false as the third argument.
 */
package unnamed;

import multime.MultiME;

final class LayoutThread extends Thread {
	private MainCanvas canvas = null;

	static {
		MultiME.classLoaded("bi");
	}

	LayoutThread(MainCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		this.canvas.doLayout(this.canvas.getWidth(), this.canvas.getHeight(), false);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("bi");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
