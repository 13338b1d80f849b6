package unnamed;

import java.util.Vector;

import multime.MultiME;

/** The type and value pairs of a page's ucf elements. */
public final class FormData {
	public Vector types = new Vector();
	public Vector values = new Vector();

	static {
		MultiME.classLoaded("in");
	}

	/**
	 * types and values always grow together, so index i of one belongs to index i of the other.
	 */
	public void addEntry(String type, String value) {
		types.addElement(type);
		values.addElement(value);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("in");
	}

	public static void staticSuperCleaningRoutine() {}
}
