/*
 * Draws a progress bar with the percentage at its right and a "Loading..." label whose colour
 * flips where the fill ends. setPercent sets the fill and its text. draw paints the bar only while
 * the static visible flag is on and fonts are loaded.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class LoadingBar {
	private static short barHeight = 0;
	static int textWidth = 0;
	public static boolean visible = false;
	private int fillWidth;
	private String percentText = "0%";
	short cachedPercent;
	short percent;
	short shownPercent;
	int barWidth;

	static {
		MultiME.classLoaded("bk");
	}

	public LoadingBar() {
		this.barWidth = THJava.instance.getCanvas().getContentWidth();
		this.fillWidth = 0;
	}

	/**
	 * Only values above 100 are clamped. Example: with barWidth 200, 45 gives a fill of 90 pixels
	 * and the text 45%.
	 */
	public final void setPercent(int percent) {
		if (percent > 100)
			percent = 100;
		this.fillWidth = percent * this.barWidth / 100;
		this.percentText = percent + "%";
		this.percent = (short) percent;
	}

	public final void draw(Graphics gc) {
		if (!visible)
			return;
		if (FontCache.fonts == null)
			return;

		// measure the bar once, as soon as the fonts are available
		if (textWidth <= 0 && FontCache.fonts != null) {
			// barHeight and textWidth are static, so they are computed once for all bars. The
			// smaller font is chosen when the canvas height is 150 or less.
			TextFont font = FontCache.getFont(THJava.instance.getCanvas().h <= 150 ? 1 : 2);
			barHeight = (short) (font.getAscent() - font.getDescent() + 6);
			textWidth = font.measure(TextFont.encode("Loading..."));
		}

		this.shownPercent = this.percent;
		gc.setColor(0);
		gc.drawRect(0, 0, this.barWidth - 1, barHeight - 1);
		gc.setColor(0xFFFFFF);
		gc.fillRect(1, 1, this.barWidth - 2, barHeight - 2);
		gc.setColor(0x3366CC);
		gc.fillRect(1, 1, this.fillWidth - 2, barHeight - 2);
		TextFont font = FontCache.getFont(THJava.instance.getCanvas().h <= 150 ? 1 : 2);
		int percentWidth = font.measure(TextFont.encode(this.percentText));
		int percentSpace = this.barWidth - percentWidth;
		int clipX = gc.getClipX();
		int clipY = gc.getClipY();
		int clipWidth = gc.getClipWidth();
		int clipHeight = gc.getClipHeight();

		gc.setColor(0);
		font.drawString(gc, this.percentText, this.barWidth - percentWidth - 10, 3 + font.getAscent());
		gc.setColor(0xFFFFFF);
		// Clipping first to the filled part and then to the rest lets the same label be drawn
		// twice in two colours. The caller's clip is restored at the end.
		gc.setClip(1, 1, this.fillWidth - 2, barHeight - 2);

		// the label is drawn white over the filled part and black over the rest
		int textX = percentSpace > textWidth ? (percentSpace - textWidth) >> 1 : 0;
		font.drawString(gc, "Loading...", textX, 3 + font.getAscent());
		gc.setColor(0);
		gc.setClip(this.fillWidth - 1, 1, this.barWidth - this.fillWidth, barHeight - 2);
		font.drawString(gc, "Loading...", textX, 3 + font.getAscent());
		gc.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("bk");
		barHeight = 0;
		textWidth = 0;
		visible = false;
	}

	public static void staticSuperCleaningRoutine() {
		barHeight = 0;
		textWidth = 0;
		visible = false;
	}
}
