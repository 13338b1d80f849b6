/*
 * Keeps the browser's fonts in an array whose slot 0 is left null, so a size code indexes it
 * directly. The static initializer fills the array, the cleaning routine drops it, and
 * staticClinitSuperClone builds it again.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import multime.MultiME;

/** The browser's fonts: 1 small, 2 medium. */
public final class FontCache {
	public static TextFont[] fonts;

	static {
		MultiME.classLoaded("ir");
		loadFonts();
	}

	private static void loadFonts() {
		fonts = new TextFont[] { null,
				new TextFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL)),
				new TextFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM)) };
	}

	/**
	 * Size 0 gives null, and any size above 2 throws.
	 */
	public static TextFont getFont(int size) {
		return fonts[size];
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ir");
		loadFonts();
	}

	public static void staticSuperCleaningRoutine() {
		fonts = null;
	}
}
