package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * The layout engine: keeps what HtmlRenderer gives as PageItems and lays them
 * out in lines for the canvas width, again on each resize.
 */
public final class PageRenderer {
	/** What HtmlRenderer gave, in order. */
	Vector items = new Vector();
	/** The items laid out: words, images, rules and controls with their places. */
	Vector boxes = new Vector();
	/** By link id: the href, the control's PageItem, or null for an image's own link. */
	Vector links = new Vector();
	/** By form id: { action, enctype, charset, "post" or null }. */
	Vector forms = new Vector();
	String title = "";
	private final Document doc;
	private final MainCanvas canvas;
	/** Saved { style, size } of the open beginStyle and setFontSize calls. */
	private Vector styles = new Vector();
	private Vector colors = new Vector();
	private int style;
	private int size = Font.SIZE_SMALL;
	private int color;
	private int blockStyle;
	private int bg = -1;
	private int width, x, y, lineHeight, lineStart;

	static {
		MultiME.classLoaded("jd");
	}

	public PageRenderer(Document doc, MainCanvas canvas) {
		this.doc = doc;
		this.canvas = canvas;
		// Starts at the canvas width as set when the canvas was built. layout changes it on each
		// resize.
		this.width = MainCanvas.maxWidth;
	}

	/** The height of the laid-out page. */
	int height() {
		// y is the top of the unfinished line; adding its height includes that line.
		return y + lineHeight;
	}

	/** The href of a link, or null when it is none or empty. */
	String href(int link) {
		Object o = link < 0 ? null : links.elementAt(link);
		return o instanceof String && ((String) o).length() > 0 ? (String) o : null;
	}

	/**
	 * Rebuilds boxes from items alone. It is synchronized with add and setImage, which can run on
	 * another thread.
	 */
	synchronized void layout(int width) {
		this.width = width;
		boxes = new Vector();
		x = y = lineHeight = lineStart = 0;
		for (int i = 0; i < items.size(); i++)
			place((PageItem) items.elementAt(i));
	}

	/** Puts a loaded image into the places of its src and lays the page out again. */
	synchronized void setImage(String src, Image image) {
		for (int i = 0; i < items.size(); i++) {
			PageItem it = (PageItem) items.elementAt(i);
			if (src.equals(it.src))
				it.image = image;
		}
		layout(width);
		canvas.repaint();
	}

	private PageItem item(int kind) {
		PageItem it = new PageItem();
		it.kind = kind;
		// An item takes the style, size, colour and background in force when it is made.
		it.font = Font.getFont(Font.FACE_PROPORTIONAL, style | blockStyle, size);
		it.color = color;
		it.bg = bg;
		return it;
	}

	private synchronized void add(PageItem it) {
		items.addElement(it);
		place(it);
	}

	private void place(PageItem it) {
		int fh = it.font.getHeight();
		// Recorded before the forced new line, so it tells whether the line was already empty.
		boolean emptyLine = x == 0;
		// Line breaks, block ends, gaps and rules start on a new line.
		if (it.kind > 0 && it.kind < 5 && x > 0)
			newLine();
		if (it.kind == 0) {
			String s = it.text;
			// Splits at every character up to a space, control characters included. Repeated
			// separators give empty words, which add no box.
			for (int i = 0, j; i < s.length(); i = j + 1) {
				for (j = i; j < s.length() && s.charAt(j) > ' '; j++)
					;
				String word = s.substring(i, j);
				while (word.length() > 0) {
					// a word wider than the page is cut where it fills a line
					int k = word.length();
					// k never drops below 1, so even a single character wider than the page is
					// placed and the loop ends.
					while (k > 1 && it.font.substringWidth(word, 0, k) > width)
						k--;
					inline(it, it.font.substringWidth(word, 0, k), fh).text = word.substring(0, k);
					word = word.substring(k);
				}
			}
		} else if (it.kind == 1 && emptyLine && !boxes.isEmpty()) {
			y += fh;
		} else if (it.kind == 3) {
			y += it.h;
		} else if (it.kind == 4) {
			inline(it, width, 5);
			newLine();
		} else if (it.image != null) {
			inline(it, it.image.getWidth(), it.image.getHeight());
		} else if (it.kind == 5) {
			inline(it, it.w, it.h);
		} else if (it.kind == 6) {
			// Controls are half the page wide by default. A checkbox or radio is a square of font
			// height minus 4, a button is its label plus 8, and a select uses its given width. All
			// are font height plus 4 high.
			int w = width / 2;
			if (it.type == 2 || it.type == 3)
				w = fh - 4;
			else if (it.type == 4 || it.type == 5 || it.type == 8)
				w = it.font.stringWidth(it.label()) + 8;
			else if (it.type == 9)
				w = it.w;
			inline(it, w, fh + 4);
		}
	}

	/** Places a part of the item after the last, on a new line when it does not fit. */
	private PageItem inline(PageItem it, int w, int h) {
		int gap = x > 0 ? it.font.charWidth(' ') : 0;
		// Only a part that is not first on its line wraps, so a part wider than the page still
		// stands alone on one line.
		if (x > 0 && x + gap + w > width) {
			newLine();
			gap = 0;
		}
		PageItem p = it.part(x + gap, w, h);
		p.y = y;
		boxes.addElement(p);
		x += gap + w;
		if (h > lineHeight)
			lineHeight = h;
		return p;
	}

	/** Ends the line: its parts sit on its bottom, centred when their text is. */
	private void newLine() {
		int shift = 0;
		for (int i = lineStart; i < boxes.size(); i++) {
			PageItem p = (PageItem) boxes.elementAt(i);
			// Centring depends only on the line's first part and shifts by half the space left.
			// With a width of 200 and x of 120, the shift is 40.
			if (i == lineStart && p.align == 1)
				shift = (width - x) / 2;
			p.x += shift;
			// Aligns every part to the line's bottom.
			p.y = y + lineHeight - p.h;
		}
		y += lineHeight;
		x = lineHeight = 0;
		lineStart = boxes.size();
	}

	private synchronized int link(Object target) {
		links.addElement(target);
		// Link ids are positions in links, starting at 0.
		return links.size() - 1;
	}

	public int openForm(byte[] action, byte[] enctype, byte[] acceptCharset, byte method, byte b1) {
		forms.addElement(new String[] { PageItem.str(action), PageItem.str(enctype), PageItem.str(acceptCharset), method == 1 ? "post" : null });
		return forms.size() - 1;
	}

	public int openImageLink(int i1, boolean b1, boolean b2, byte kind, byte[] tag) {
		// Stores null, so this link has no href and cannot take focus.
		return link(null);
	}

	public int openLink(int i1, int i2, boolean b1, boolean b2, byte kind, byte[] href) {
		return link(PageItem.str(href));
	}

	public void addAnchor(String name) {
		doc.anchorCount++;
	}

	/** A control of the given type, not yet placed. */
	private PageItem control(int type, byte[] name, byte[] value, int formId) {
		PageItem it = item(6);
		it.type = type;
		it.name = PageItem.str(name);
		it.text = it.initial = PageItem.str(value);
		it.form = formId;
		// Each control gets its own link id, through which focus and submission reach it.
		it.link = link(it);
		return it;
	}

	public void addButton(byte[] name, byte[] value, int formId, int type, byte[] id) {
		add(control(type, name, value, formId));
	}

	public void addCheckbox(byte[] name, byte[] value, int formId, boolean checked, int type, byte[] id, boolean b1, boolean b2) {
		PageItem it = control(type, name, value, formId);
		it.checked = it.initialChecked = checked;
		add(it);
	}

	public void addFileInput(byte[] name, int formId, byte[] id) {
		add(control(6, name, null, formId));
	}

	public void addHiddenInput(byte[] name, byte[] value, int formId, byte[] id) {
		// Linked but never added, so a hidden input has no box and cannot be focused, yet it is
		// still submitted.
		control(7, name, value, formId);
	}

	public void addImage(byte[] src, int width, int height, boolean b1, int linkId, byte[] alt) {
		PageItem it = item(5);
		it.src = PageItem.str(src);
		it.text = PageItem.str(alt);
		it.w = width;
		it.h = height;
		it.link = linkId;
		add(it);
	}

	public void addImageInput(int formId, byte[] name, byte[] id, byte[] src, byte[] alt, int width, int height, boolean b1) {
		// The alt text becomes the value, which label shows.
		PageItem it = control(8, name, alt, formId);
		it.src = PageItem.str(src);
		add(it);
	}

	public void addSelect(byte[] name, byte[] id, boolean multiple, boolean b1, int formId, int i1, byte kind, Vector options, int width) {
		PageItem it = control(9, name, null, formId);
		it.multiple = multiple;
		it.options = options == null ? new Vector() : options;
		it.selected = new boolean[it.options.size()];
		boolean any = false;
		for (int i = 0; i < it.selected.length; i++)
			any |= it.selected[i] = ((Boolean) ((Object[]) it.options.elementAt(i))[2]).booleanValue();
		// A single select with nothing selected starts on its first option.
		if (!any && !multiple && it.selected.length > 0)
			it.selected[0] = true;
		it.initialSelected = new boolean[it.selected.length];
		// A copy kept for reset.
		System.arraycopy(it.selected, 0, it.initialSelected, 0, it.selected.length);
		it.w = width;
		add(it);
	}

	public void addTextInput(byte[] name, byte[] value, byte[] id, int i1, int i2, int maxLength, int type, int formId, int i3, boolean b1, boolean b2, boolean b3) {
		PageItem it = control(type, name, value, formId);
		it.maxLength = maxLength;
		add(it);
	}

	public void beginStyle(int style) {
		styles.addElement(new int[] { this.style, size });
		// Styles accumulate; endStyle restores the saved value.
		this.style |= style;
	}

	public void dispose() {
		items = new Vector();
		boxes = new Vector();
	}

	public void emitChars(char[] chars, int linkId, String style, int alignment) {
		PageItem it = item(0);
		int fontStyle = CssUtil.findInt(style, doc.cssClasses, 1);
		int textColor = CssUtil.findInt(style, doc.cssClasses, 6);
		int background = CssUtil.findInt(style, doc.cssClasses, 2);
		boolean isLink = href(linkId) != null;
		// Links are underlined and 0x0000ee unless a style gives a colour. A result of -1 from
		// findInt means the style gives no value.
		if (fontStyle != -1 || isLink)
			it.font = Font.getFont(Font.FACE_PROPORTIONAL, this.style | blockStyle | (fontStyle == -1 ? 0 : fontStyle) | (isLink ? Font.STYLE_UNDERLINED : 0), size);
		it.color = textColor != -1 ? textColor : isLink ? 0x0000ee : color;
		if (background != -1)
			it.bg = background;
		it.text = new String(chars);
		it.link = linkId;
		it.align = alignment;
		add(it);
	}

	public void endBlock(boolean flag) {
		// The block-end item is made before the block's background and style are cleared, so it
		// still carries them.
		add(item(2));
		bg = -1;
		blockStyle = 0;
	}

	public void endStyle() {
		if (!styles.isEmpty()) {
			int[] s = (int[]) styles.lastElement();
			styles.removeElementAt(styles.size() - 1);
			style = s[0];
			size = s[1];
		}
	}

	public void horizontalRule() {
		add(item(4));
	}

	public void lineBreak() {
		add(item(1));
	}

	/** Sets the text colour until resetFontColor. */
	public void setFontColor(int color) {
		// Colours nest; each resetFontColor restores the one before.
		colors.addElement(new Integer(this.color));
		this.color = color;
	}

	public void resetFontColor() {
		if (!colors.isEmpty()) {
			color = ((Integer) colors.lastElement()).intValue();
			colors.removeElementAt(colors.size() - 1);
		}
	}

	/** Space before the following lines. */
	public void setBlockMargin(int margin, int m2, int m3) {
		PageItem it = item(3);
		it.h = margin;
		add(it);
	}

	/** The background colour of the block's text, -1 for none; endBlock ends it. */
	public void setBackgroundColor(int color, boolean flag) {
		// Applies to items made until endBlock.
		bg = color;
	}

	public void setFontSize(int size) {
		styles.addElement(new int[] { style, this.size });
		this.size = size;
	}

	/** The font style (lcdui style bits) of the block; endBlock ends it. */
	public void setFontStyle(int style) {
		blockStyle = style;
	}

	public void setTitle(byte[] title) {
		this.title = PageItem.str(title);
		canvas.setTitle(this.title);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jd");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
