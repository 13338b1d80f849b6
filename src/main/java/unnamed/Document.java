package unnamed;

import java.util.Hashtable;

import multime.MultiME;

/** The state of the page being parsed that the renderer and the loaders share. */
public final class Document {
	/** CSS class name to its property table, from the page's style elements. */
	public Hashtable cssClasses;
	/** Anchors on the page so far. */
	public int anchorCount;

	static {
		MultiME.classLoaded("im");
	}

	/**
	 * Repeats the static initializer's call; the two should stay alike.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("im");
	}

	public static void staticSuperCleaningRoutine() {}
}
