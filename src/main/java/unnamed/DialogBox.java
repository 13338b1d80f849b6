/*
 * Draws a centred message box of one to four text lines, with an optional button label beneath,
 * across the full clip width of the Graphics it was built with. The drawOne, drawTwo and drawThree
 * shortcuts pad the unused lines with empty strings and pass them to drawMessage. drawMessage lays
 * the rows out around the clip's vertical centre, paints the background band through
 * fillBackground, then draws each row in borderColor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import multime.MultiME;

public final class DialogBox {
	private Graphics graphics = null;
	public int backgroundColor = 0xD0D0D0;
	public int borderColor = 0;
	public int dialogWidth = 0;
	private FontMetrics font = null;

	static {
		MultiME.classLoaded("bm");
	}

	public DialogBox(Graphics graphics, FontMetrics font) {
		this.graphics = graphics;
		this.font = font;
		this.dialogWidth = graphics.getClipWidth() - 10;
	}

	public final void drawOne(String message1, int buttons) {
		drawMessage(message1, "", "", "", buttons);
	}

	public final void drawTwo(String message1, String message2, int buttons) {
		drawMessage(message1, message2, "", "", buttons);
	}

	public final void drawThree(String message1, String message2, String message3, int buttons) {
		drawMessage(message1, message2, message3, "", buttons);
	}

	/**
	 * The line count comes from the last non-empty message, so an empty message2 with a non-empty
	 * message3 still gives three rows, the second left blank. Example with clip height 200,
	 * lineHeight 12, two lines and a button: lineY1 is 100 - 12 - 6 = 82, lineY2 is 94 and buttonY
	 * is 106. The band is then filled for three rows, from 76 to 124.
	 */
	public final void drawMessage(String message1, String message2, String message3, String message4, int buttons) {
		int lines;

		// Determine number of lines
		if (message4.length() != 0) {
			lines = 4;
		}

		else if (message3.length() != 0) {
			lines = 3;
		}

		else if (message2.length() != 0) {
			lines = 2;
		}

		else {
			lines = 1;
		}

		int boxWidth1 = this.font.stringWidth(message1);
		int boxWidth2 = this.font.stringWidth(message2);
		int boxWidth3 = this.font.stringWidth(message3);
		int boxWidth4 = this.font.stringWidth(message4);

		// Calculate y-coordinates for each line
		int lineY1 = this.graphics.getClipHeight()/2 - lines*this.font.lineHeight/2;

		// Adjust Y if buttons are present
		if (buttons != 0)
			lineY1 -= this.font.lineHeight/2;

		int lineY2 = lineY1;
		if (lines > 1)
			lineY2 = lineY1 + this.font.lineHeight;
		int lineY3 = lineY2;
		if (lines > 2)
			lineY3 = lineY2 + this.font.lineHeight;
		int lineY4 = lineY3;
		if (lines > 3)
			lineY4 = lineY3 + this.font.lineHeight;
		int buttonY = lineY4 + this.font.lineHeight;

		// The button takes a row of its own, so the band is sized for one extra line.
		if (buttons != 0)
			lines++;

		int boxX1 = this.graphics.getClipWidth()/2 - boxWidth1/2;
		int boxX2 = this.graphics.getClipWidth()/2 - boxWidth2/2;
		int boxX3 = this.graphics.getClipWidth()/2 - boxWidth3/2;
		int boxX4 = this.graphics.getClipWidth()/2 - boxWidth4/2;
		this.fillBackground(lines*this.font.lineHeight);

		this.font.drawString(this.graphics, message1, boxX1, lineY1, 0, this.borderColor);

		if (message2.length() != 0)
			this.font.drawString(this.graphics, message2, boxX2, lineY2, 0, this.borderColor);
		if (message3.length() != 0)
			this.font.drawString(this.graphics, message3, boxX3, lineY3, 0, this.borderColor);
		if (message4.length() != 0)
			this.font.drawString(this.graphics, message4, boxX4, lineY4, 0, this.borderColor);

		String buttonLabel = "";
		// Codes 1 to 4 pick a label; any other non-zero code still reserves the button row but
		// draws an empty label.
		switch (buttons) {
		case 1:
			buttonLabel = Strings.confirmLabel;
			break;
		case 2:
			buttonLabel = Strings.dismissLabel;
			break;
		case 3:
			buttonLabel = Strings.proceedLabel;
			break;
		case 4:
			buttonLabel = Strings.backLabel;
			break;
		default:
			break;
		}
		if (buttons != 0) {
			int labelWidth = this.font.stringWidth(buttonLabel);
			int labelX = this.graphics.getClipWidth()/2 - labelWidth/2;
			this.font.drawString(this.graphics, buttonLabel, labelX, buttonY, 0, this.borderColor);
		}
	}

	/**
	 * The band is textHeight plus one lineHeight tall, which leaves half a line of padding above
	 * and below the text. The two outlines are inset by 1 and 3 pixels on every side.
	 */
	private void fillBackground(int textHeight) {
		this.graphics.setColor(this.backgroundColor);
		this.graphics.fillRect(0, this.graphics.getClipHeight()/2 - textHeight/2 - this.font.lineHeight/2, this.graphics.getClipWidth(), textHeight + this.font.lineHeight);

		// double border
		this.graphics.setColor(this.borderColor);
		this.graphics.drawRect(1, this.graphics.getClipHeight()/2 - textHeight/2 - this.font.lineHeight/2 + 1, this.graphics.getClipWidth() - 2, textHeight + this.font.lineHeight - 3);
		this.graphics.drawRect(3, this.graphics.getClipHeight()/2 - textHeight/2 - this.font.lineHeight/2 + 3, this.graphics.getClipWidth() - 6, textHeight + this.font.lineHeight - 7);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("bm");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
