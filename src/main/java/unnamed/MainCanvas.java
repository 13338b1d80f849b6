package unnamed;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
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
 * move between links, left and right scroll a screen, fire follows a link.
 */
public final class MainCanvas extends Canvas implements CommandListener {
	public static int maxWidth;
	public Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public int h;
	PageRenderer page;
	HtmlRenderer html;
	ResourceLoader loader;
	LoadingBar bar;
	/** The page shown; the pages before it. */
	String url;
	Stack back = new Stack();
	/** The scroll offset; the focused link id. */
	int top;
	int focus = -1;
	final Command go = new Command("Go", Command.SCREEN, 1);
	final Command backCommand = new Command("Back", Command.BACK, 1);
	final Command history = new Command("History", Command.SCREEN, 2);
	final Command exit = new Command("Exit", Command.EXIT, 3);
	final Command ok = new Command("OK", Command.OK, 1);
	final Command cancel = new Command("Cancel", Command.CANCEL, 2);

	static {
		MultiME.classLoaded("jc");
	}

	MainCanvas() {
		addCommand(go);
		addCommand(backCommand);
		addCommand(history);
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
		if (loader != null)
			loader.cancel();
		if (html != null && html.imageLoader != null)
			html.imageLoader.cancel();
		bar = new LoadingBar();
		LoadingBar.visible = true;
		loader = new ResourceLoader(this, url, body, type, push);
		repaint();
	}

	/** Shows the page that the loader's renderer lays out. */
	void show(HtmlRenderer r, ResourceLoader l) {
		if (l.push && url != null)
			back.push(url);
		if (html != null)
			html.release();
		html = r;
		page = r.renderer;
		url = l.baseUrl;
		top = 0;
		focus = -1;
		setTitle(null);
		repaint();
	}

	protected void paint(Graphics g) {
		int height = getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), height);
		PageRenderer p = page;
		Vector boxes = p == null ? new Vector() : p.boxes;
		for (int i = 0; i < boxes.size(); i++) {
			PageItem b = (PageItem) boxes.elementAt(i);
			int x = 2 + b.x;
			int y = b.y - top;
			if (y + b.h < 0 || y > height)
				continue;
			boolean focused = b.link != -1 && b.link == focus;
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
				drawControl(g, (PageItem) p.links.elementAt(b.link), b, x, y, focused);
			} else {
				g.drawString(b.text, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (LoadingBar.visible && bar != null)
			bar.draw(g);
	}

	private void drawControl(Graphics g, PageItem c, PageItem b, int x, int y, boolean focused) {
		int s = b.w;
		g.setColor(focused ? 0x0000aa : 0x808080);
		if (c.type == 2 || c.type == 3) {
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
		g.clipRect(x, y, s - 3, b.h);
		g.drawString(c.type == 9 ? c.label() + " \u25bc" : c.label(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, getWidth(), getHeight());
	}

	/** Keeps the scroll offset on the page, moved by delta, and repaints. */
	void scroll(int delta) {
		PageRenderer p = page;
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
		int from = dir > 0 ? -1 : n;
		for (int i = 0; i < n; i++) {
			PageItem b = (PageItem) boxes.elementAt(i);
			if (b.link == focus && b.link != -1 && b.y + b.h > top && b.y < top + screen && (dir > 0 || from == n))
				from = i;
		}
		PageItem next = null;
		for (int i = from + dir; i >= 0 && i < n && next == null; i += dir) {
			PageItem b = (PageItem) boxes.elementAt(i);
			if (b.link != focus && focusable(p, b.link) && (dir > 0 ? b.y >= top : b.y + b.h <= top + screen))
				next = b;
		}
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

	private static boolean focusable(PageRenderer p, int link) {
		return p.href(link) != null;
	}

	/** Follows the focused link. */
	void fire() {
		String href = page == null ? null : page.href(focus);
		if (href != null)
			load(href, null, null, true);
	}

	protected void keyPressed(int key) {
		int a = getGameAction(key);
		if (a == UP || a == DOWN)
			move(a == UP ? -1 : 1);
		else if (a == LEFT || a == RIGHT)
			scroll((a == LEFT ? -1 : 1) * (getHeight() - font.getHeight()));
		else if (a == FIRE)
			fire();
	}

	protected void keyRepeated(int key) {
		keyPressed(key);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == go) {
			TextBox t = new TextBox("Go", url == null ? "http://" : url, 1024, TextField.URL);
			t.addCommand(ok);
			t.addCommand(cancel);
			t.setCommandListener(this);
			display(t);
		} else if (c == backCommand) {
			if (!back.empty())
				load((String) back.pop(), null, null, false);
		} else if (c == history) {
			List l = new List("History", List.IMPLICIT);
			Vector items = THJava.instance.feeds.historyItems;
			for (int i = 0; i < items.size(); i++)
				l.append(((FeedItem) items.elementAt(i)).title, null);
			l.addCommand(cancel);
			l.setCommandListener(this);
			display(l);
		} else if (c == exit) {
			THJava.instance.exit();
		} else {
			if (c == ok)
				load(((TextBox) d).getString(), null, null, true);
			else if (c == List.SELECT_COMMAND)
				load(((FeedItem) THJava.instance.feeds.historyItems.elementAt(((List) d).getSelectedIndex())).url, null, null, true);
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
