/*
 * Shows a loaded page and drives browsing. The load method cancels any running page and image
 * loads and starts a ResourceLoader, which later calls show to swap in its HtmlRenderer and
 * PageRenderer and reset scrolling and focus. Painting walks the renderer's laid-out boxes, offset
 * by top, and keys move focus among link ids or scroll the page. Form controls are edited on a
 * separate TextBox or List opened by open; the editing field ties that screen to its control until
 * commandAction writes the result back and returns to this canvas.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import multime.MultiME;

/**
 * The browser's screen: the laid-out page under the LoadingBar. Up and down
 * move between links and form controls, left and right scroll a screen, fire
 * follows a link or acts on a control: edits a field in a TextBox, toggles a
 * checkbox, selects a radio, opens a select's List, sends or resets a form.
 */
public final class MainCanvas extends Canvas implements CommandListener {
	/**
	 * This is the content width that PageRenderer reads as its first layout width. It is four
	 * pixels narrower than the canvas because paint shifts every box two pixels right.
	 */
	public static int maxWidth;
	public Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public int h;
	PageRenderer page;
	HtmlRenderer html;
	ResourceLoader loader;
	LoadingBar bar;
	/** The page shown; the pages before it. */
	String url;
	/**
	 * show pushes the page being left only for loads made with push, and Back reloads with push
	 * false, so going back does not grow this stack.
	 */
	Stack back = new Stack();
	/** The scroll offset; the focused link id. */
	int top;
	/**
	 * A value of -1 means no link is focused; show resets it for each new page.
	 */
	int focus = -1;
	final Command go = new Command("Go", Command.SCREEN, 1);
	final Command backCommand = new Command("Back", Command.BACK, 1);
	final Command exit = new Command("Exit", Command.EXIT, 3);
	final Command ok = new Command("OK", Command.OK, 1);
	final Command cancel = new Command("Cancel", Command.CANCEL, 2);
	/** The control a TextBox or List edits. */
	private PageItem editing;

	static {
		MultiME.classLoaded("jc");
	}

	MainCanvas() {
		addCommand(go);
		addCommand(backCommand);
		addCommand(exit);
		setCommandListener(this);
		h = getHeight();
		maxWidth = getContentWidth();
	}

	public int getContentWidth() {
		return getWidth() - 4;
	}

	public void flush() {
		repaint();
	}

	/**
	 * scroll(0) after the relayout clamps top to the new page height, so a page that got shorter
	 * does not stay scrolled past its end.
	 */
	public void doLayout(int width, int height, boolean flag) {
		h = height;
		maxWidth = width - 4;
		if (page != null)
			page.layout(maxWidth);
		scroll(0);
	}

	protected void sizeChanged(int w, int h) {
		new LayoutThread(this).start();
	}

	/** Loads a page: a GET, or a POST of body with its content type. With push, Back returns to the page shown. */
	void load(String url, byte[] body, String type, boolean push) {
		// The old page loader stops before it shows its result, and the old image loader stops
		// taking queued images, since cancel clears the active flag that both check.
		if (loader != null)
			loader.cancel();
		if (html != null && html.imageLoader != null)
			html.imageLoader.cancel();
		bar = new LoadingBar();
		// A fresh bar is made for each load. paint draws it only while this static flag is set,
		// and the loader clears the flag on success or failure.
		LoadingBar.visible = true;
		loader = new ResourceLoader(this, url, body, type, push);
		repaint();
	}

	/** Shows the page that the loader's renderer lays out. */
	void show(HtmlRenderer r, ResourceLoader pageLoader) {
		// The first page has a null url, so nothing is pushed and Back has nowhere to return.
		if (pageLoader.push && url != null)
			back.push(url);
		if (html != null)
			html.release();
		html = r;
		page = r.renderer;
		url = pageLoader.baseUrl;
		top = 0;
		focus = -1;
		setTitle(null);
		repaint();
	}

	protected void paint(Graphics g) {
		int height = getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), height);
		// The page is read once into p, so the loop and drawControl use the same renderer even if
		// show replaces page meanwhile.
		PageRenderer p = page;
		Vector boxes = p == null ? new Vector() : p.boxes;
		for (int i = 0; i < boxes.size(); i++) {
			PageItem b = (PageItem) boxes.elementAt(i);
			int x = 2 + b.x;
			int y = b.y - top;
			// Boxes wholly above or below the screen are skipped. For example, a box at page y 500
			// with top 480 draws at screen y 20.
			if (y + b.h < 0 || y > height)
				continue;
			boolean focused = b.link != -1 && b.link == focus;
			// Focused boxes get a dark blue fill. Controls (kind 6) are the exception, because
			// drawControl marks focus itself.
			if (b.bg != -1 || focused && b.kind != 6) {
				g.setColor(focused ? 0x0000aa : b.bg);
				g.fillRect(x, y, b.w, b.h);
			}
			g.setColor(focused ? 0xffffff : b.color);
			g.setFont(b.font);
			if (b.kind == 4) {
				g.setColor(0x808080);
				g.drawLine(x, y + 2, x + b.w, y + 2);
			} else if (b.image != null) {
				g.drawImage(b.image, x, y, Graphics.TOP | Graphics.LEFT);
			} else if (b.kind == 5) {
				g.drawRect(x, y, b.w - 1, b.h - 1);
				g.drawString(b.text, x + 2, y, Graphics.TOP | Graphics.LEFT);
			} else if (b.kind == 6) {
				// The box carries only the link id; the control's live state is the PageItem
				// stored at that id in links.
				drawControl(g, (PageItem) p.links.elementAt(b.link), b, x, y, focused);
			} else {
				g.drawString(b.text, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (LoadingBar.visible && bar != null)
			bar.draw(g);
	}

	/**
	 * Draws the control c inside box b, with s taken from the box width. Checkboxes (2) and radios
	 * (3) draw a square or circle mark. Buttons (4, 5, 8) get a filled face. All other types show
	 * framed text, and a select (9) adds a down arrow.
	 */
	private void drawControl(Graphics g, PageItem c, PageItem b, int x, int y, boolean focused) {
		int s = b.w;
		g.setColor(focused ? 0x0000aa : 0x808080);
		if (c.type == 2 || c.type == 3) {
			// This centres the mark in the line. For example, with b.h 16 and s 10 the mark starts
			// 3 pixels lower.
			y += (b.h - s) / 2;
			if (c.type == 2) {
				g.drawRect(x, y, s, s);
				if (c.checked)
					g.fillRect(x + 3, y + 3, s - 5, s - 5);
			} else {
				g.drawArc(x, y, s, s, 0, 360);
				if (c.checked)
					g.fillArc(x + 3, y + 3, s - 5, s - 5, 0, 360);
			}
			return;
		}
		if (c.type == 4 || c.type == 5 || c.type == 8) {
			g.setColor(focused ? 0xaaaaff : 0xdddddd);
			g.fillRect(x, y, s, b.h);
			g.setColor(0x808080);
		}
		g.drawRect(x, y, s - 1, b.h - 1);
		if (focused)
			g.drawRect(x + 1, y + 1, s - 3, b.h - 3);
		g.setColor(0);
		// The clip keeps a long value inside its frame, and resetting it to the whole canvas lets
		// later boxes draw normally.
		g.clipRect(x, y, s - 3, b.h);
		g.drawString(c.type == 9 ? c.label() + " \u25bc" : c.label(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, getWidth(), getHeight());
	}

	/** Keeps the scroll offset on the page, moved by delta, and repaints. */
	void scroll(int delta) {
		PageRenderer p = page;
		// max is applied last, so a page shorter than the screen stays at 0. For example, with
		// page 900, screen 300, top 500 and delta 200, top becomes 600.
		top = Math.max(0, Math.min(top + delta, (p == null ? 0 : p.height()) - getHeight()));
		repaint();
	}

	/** Moves the focus to the next (1) or previous (-1) link near the screen, scrolling to it; with none near, scrolls. */
	void move(int dir) {
		PageRenderer p = page;
		if (p == null)
			return;
		Vector boxes = p.boxes;
		int n = boxes.size();
		int screen = getHeight();
		int step = screen * 3 / 4;
		// If the focused link has no box on screen, from stays just outside the list, so the
		// search covers every box.
		int from = dir > 0 ? -1 : n;
		for (int i = 0; i < n; i++) {
			PageItem b = (PageItem) boxes.elementAt(i);
			// Going forward, from ends at the focused link's last visible box. Going back, it ends
			// at the first, because later matches fail from == n.
			if (b.link == focus && b.link != -1 && b.y + b.h > top && b.y < top + screen && (dir > 0 || from == n))
				from = i;
		}
		PageItem next = null;
		for (int i = from + dir; i >= 0 && i < n && next == null; i += dir) {
			PageItem b = (PageItem) boxes.elementAt(i);
			// The candidate is the nearest box of another focusable link that starts below top
			// going forward, or ends above the screen bottom going back.
			if (b.link != focus && focusable(p, b.link) && (dir > 0 ? b.y >= top : b.y + b.h <= top + screen))
				next = b;
		}
		// Focus moves only if the box lies within step of the view; otherwise the page scrolls by
		// step, so long text is passed before focus jumps. With a 320-pixel screen, step is 240.
		if (next != null && (dir > 0 ? next.y + next.h <= top + screen + step : next.y >= top - step)) {
			focus = next.link;
			if (next.y + next.h > top + screen)
				top = next.y + next.h - screen;
			if (next.y < top)
				top = next.y;
			scroll(0);
		} else {
			scroll(dir * step);
		}
	}

	/**
	 * Empty hrefs and the null targets of image links fail both tests.
	 */
	private static boolean focusable(PageRenderer p, int link) {
		return p.href(link) != null || link != -1 && p.links.elementAt(link) instanceof PageItem;
	}

	/** Follows the focused link or acts on the focused control. */
	void fire() {
		if (page == null || focus == -1)
			return;
		Object target = page.links.elementAt(focus);
		if (page.href(focus) != null)
			load(page.href(focus), null, null, true);
		if (!(target instanceof PageItem))
			return;
		PageItem c = (PageItem) target;
		Vector form = controls(c.form);
		// A checkbox toggles. A radio checks only itself in its form and name group. Submit and
		// image buttons send the form, and reset restores each control. A select opens a List, and
		// any other type opens a TextBox.
		if (c.type == 2) {
			c.checked = !c.checked;
		} else if (c.type == 3) {
			for (int i = 0; i < form.size(); i++) {
				PageItem o = (PageItem) form.elementAt(i);
				if (o.type == 3 && o.name.equals(c.name))
					o.checked = o == c;
			}
		} else if (c.type == 4 || c.type == 8) {
			submit(c, form);
		} else if (c.type == 5) {
			for (int i = 0; i < form.size(); i++)
				((PageItem) form.elementAt(i)).reset();
		} else if (c.type == 9) {
			List list = new List(c.name, c.multiple ? Choice.MULTIPLE : Choice.EXCLUSIVE);
			for (int i = 0; i < c.selected.length; i++)
				list.append(c.option(i, 0), null);
			list.setSelectedFlags(c.selected);
			open(list, c);
		} else {
			// A maxLength of 0 or less falls back to 1000 characters.
			open(new TextBox(c.name, c.text, c.maxLength > 0 ? c.maxLength : 1000, c.type == 1 ? TextField.PASSWORD : TextField.ANY), c);
		}
		repaint();
	}

	/** The controls of a form. */
	private Vector controls(int form) {
		Vector v = new Vector();
		for (int i = 0; i < page.links.size(); i++) {
			Object o = page.links.elementAt(i);
			if (o instanceof PageItem && ((PageItem) o).form == form)
				v.addElement(o);
		}
		return v;
	}

	/**
	 * Sends a form's named controls with their values, the button fired
	 * among them: a GET with the query after "?", a urlencoded POST, or a
	 * multipart/form-data POST.
	 */
	private void submit(PageItem button, Vector form) {
		Vector names = new Vector();
		Vector values = new Vector();
		Vector files = new Vector();
		for (int i = 0; i < form.size(); i++) {
			PageItem c = (PageItem) form.elementAt(i);
			// This skips unnamed controls, buttons other than the fired one, and unchecked
			// checkboxes and radios.
			if (c.name.length() == 0 || (c.type == 4 || c.type == 5 || c.type == 8) && c != button || (c.type == 2 || c.type == 3) && !c.checked)
				continue;
			if (c.type == 9) {
				// Each selected option sends its own pair, using its value, or its label when the
				// value is empty.
				for (int j = 0; j < c.selected.length; j++) {
					if (c.selected[j]) {
						names.addElement(c.name);
						values.addElement(c.option(j, 1));
					}
				}
			} else if (c.type == 8) {
				names.addElement(c.name + ".x");
				values.addElement("0");
				names.addElement(c.name + ".y");
				values.addElement("0");
			} else {
				// This records the index of each file input's pair, so file[] can mark it for the
				// multipart encoder.
				if (c.type == 6)
					files.addElement(new Integer(names.size()));
				names.addElement(c.name);
				// A checked box or radio with an empty value sends "on".
				values.addElement((c.type == 2 || c.type == 3) && c.text.length() == 0 ? "on" : c.text);
			}
		}
		String[] n = new String[names.size()];
		String[] v = new String[n.length];
		names.copyInto(n);
		values.copyInto(v);
		boolean[] file = new boolean[n.length];
		for (int i = 0; i < files.size(); i++)
			file[((Integer) files.elementAt(i)).intValue()] = true;
		String[] f = (String[]) page.forms.elementAt(button.form);
		// An empty action sends the form to the current page's url.
		String action = f[0].length() == 0 ? url : f[0];
		// f[3] is set only for post, so every other method becomes a GET. Any query already on the
		// action is dropped, so list?page=2 keeps only list before the new query.
		if (f[3] == null) {
			int q = action.indexOf('?');
			load((q == -1 ? action : action.substring(0, q)) + "?" + Url.buildQueryString(n, v), null, null, true);
		} else if (f[1].toLowerCase().startsWith("multipart/form-data")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// f[2] is the form's accept-charset. A null result shows an error and sends nothing.
			if (HtmlRenderer.encodeMultipart(n, v, file, f[2], out) == null)
				Alerts.showError(Strings.errorTitle, "Cannot read a file to send", this);
			else
				load(action, out.toByteArray(), "multipart/form-data; boundary=----------izQ290kHh6g3Yn2IeyJCoc", true);
		} else {
			load(action, StringUtil.toBytes(Url.buildQueryString(n, v)), "application/x-www-form-urlencoded", true);
		}
	}

	/** Shows a TextBox or List with OK and Cancel, editing the control (or the address when null). */
	private void open(Displayable d, PageItem control) {
		editing = control;
		d.addCommand(ok);
		d.addCommand(cancel);
		d.setCommandListener(this);
		display(d);
	}

	protected void keyPressed(int key) {
		int action = getGameAction(key);
		if (action == UP || action == DOWN)
			move(action == UP ? -1 : 1);
		else if (action == LEFT || action == RIGHT)
			scroll((action == LEFT ? -1 : 1) * (getHeight() - font.getHeight()));
		else if (action == FIRE)
			fire();
	}

	protected void keyRepeated(int key) {
		keyPressed(key);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == go) {
			open(new TextBox("Go", url == null ? "http://" : url, 1024, TextField.URL), null);
		} else if (c == backCommand) {
			if (!back.empty())
				load((String) back.pop(), null, null, false);
		} else if (c == exit) {
			THJava.instance.exit();
		} else {
			// OK with no control loads the typed address. From a TextBox it stores the text into
			// the control; otherwise d is the select's List, whose flags are copied into selected.
			// Cancel changes nothing, and both return to this canvas.
			if (c == ok && editing == null)
				load(((TextBox) d).getString(), null, null, true);
			else if (c == ok && d instanceof TextBox)
				editing.text = ((TextBox) d).getString();
			else if (c == ok)
				((List) d).getSelectedFlags(editing.selected);
			editing = null;
			display(this);
		}
	}

	static void display(Displayable d) {
		Display.getDisplay(THJava.instance).setCurrent(d);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jc");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
