/*
 * Exercises THJava headless against a localhost server driven by Site, covering layout and
 * re-wrapping at another width, link focus and Back, a failed load, styles and font colours,
 * images under a base href, meta refresh, cookies, and history saved on exit. The tests share one
 * running MIDlet and its MainCanvas and load pages through Site.open or canvas.load. render()
 * instead feeds HTML straight to a fresh HtmlRenderer and PageRenderer to check tokenizing without
 * a page load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** THJava headless on a localhost server: loading, rendering, links, images, refresh, cookies, history. */
public class BrowserTest {
	@BeforeClass
	public static void start() throws Exception {
		// The start page calls document.write in a script; the first test's expected text has no
		// "no", so script output is not rendered.
		Site.start("/index.html", "<html><head><title>Home</title><script>document.write('<b>no</b>')</script></head>"
				+ "<body><h1>Welcome</h1><p>Some text.<a href=\"next.html\">Next page</a> <a href=\"/login\">Log in</a></body></html>");
	}

	@Test
	public void startPageIsLaidOutAndReWrappedForANewWidth() {
		MainCanvas c = Site.canvas();
		assertEquals("Home", c.page.title);
		assertEquals("Welcome Some text. Next page Log in", Site.text());
		assertEquals(Site.base + "/next.html", c.page.href(Site.box("Next").link));
		int height = c.page.height();
		// At 60 pixels wide the same words need more lines, so the page grows; laying out again at
		// the canvas width must restore the first height exactly.
		c.doLayout(60, c.getHeight(), false);
		assertTrue(c.page.height() > height);
		c.doLayout(c.getWidth(), c.getHeight(), false);
		assertEquals(height, c.page.height());
	}

	@Test
	public void linksAreFollowedBackReturnsAndAFailedLoadAlerts() throws Exception {
		Site.page("/next.html", "<p>Second <a href='index.html'>home</a>");
		Site.open("/index.html");
		MainCanvas c = Site.canvas();
		// The first DOWN focuses the first link, Next page.
		c.keyPressed(c.getKeyCode(Canvas.DOWN));
		assertEquals(Site.base + "/next.html", c.page.href(c.focus));
		c.keyPressed(c.getKeyCode(Canvas.FIRE));
		Site.awaitPage("/next.html");
		assertEquals("Second home", Site.text());
		c.commandAction(c.backCommand, c);
		Site.awaitPage("/index.html");
		// No Site.page call registered missing.html, and the test waits for an Alert to become
		// current.
		c.load(Site.base + "/missing.html", null, null, true);
		Emulator.await("alert", () -> Display.getDisplay(THJava.instance).getCurrent() instanceof Alert);
		MainCanvas.display(c);
	}

	@Test
	public void stylesheetClassInlineStyleAndFontColourReachTheRenderer() throws Exception {
		Site.page("/style.html", "<style>.hot { color: #cc0000; font-weight: bold }</style><span class=hot>Hot</span>"
				+ "<div style='background-color: #00ff00; font-size: 20px'>Green</div><font color='#0000ff'>Blue</font> Black");
		Site.open("/style.html");
		// The colour and bold come from the .hot class rule, the background and 20px size from the
		// inline style, blue from the font tag, and Black, with no style, has colour 0.
		assertEquals(0xcc0000, Site.box("Hot").color);
		assertTrue(Site.box("Hot").font.isBold());
		assertEquals(0x00ff00, Site.box("Green").bg);
		assertEquals(Font.SIZE_LARGE, Site.box("Green").font.getSize());
		assertEquals(0x0000ff, Site.box("Blue").color);
		assertEquals(0, Site.box("Black").color);
	}

	@Test
	public void imageLoadsIntoItsPlaceUnderTheBaseHref() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		// Site.pages takes raw bytes, so the PNG goes in directly instead of through Site.page.
		Site.pages.put("/dir/pics/p.png", png.toByteArray());
		// The base href pics/ inside /dir/ makes p.png resolve to /dir/pics/p.png, the only place
		// the image is served.
		Site.page("/dir/img.html", "<base href='pics/'>Before <img src='p.png' alt='P'> after");
		Site.open("/dir/img.html");
		// Waits for a box with the PNG's 30 by 20 size; then the alt box P must sit between Before
		// and after.
		Emulator.await("the image", () -> Site.canvas().page.boxes.stream().anyMatch(b -> ((PageItem) b).image != null
				&& ((PageItem) b).w == 30 && ((PageItem) b).h == 20));
		assertTrue(Site.box("Before").x < Site.box("P").x && Site.box("P").x < Site.box("after").x);
	}

	@Test
	public void metaRefreshLoadsItsUrl() throws Exception {
		Site.page("/target.html", "Arrived");
		// Content 0 asks for no delay, and URL=target.html resolves against /refresh.html.
		Site.page("/refresh.html", "<meta http-equiv='refresh' content='0; URL=target.html'>Wait");
		Site.canvas().load(Site.base + "/refresh.html", null, null, true);
		Site.awaitPage("/target.html");
		assertEquals("Arrived", Site.text());
	}

	@Test
	public void cookieSetByTheServerIsSentBack() throws Exception {
		Site.page("/login", "Welcome back");
		Site.page("/account", "Account");
		Site.open("/login");
		Site.open("/account");
		// The last recorded request must be /account and carry sid=abc123; in the field compared
		// here, after /login was visited.
		String[] last = Site.requests.get(Site.requests.size() - 1);
		assertEquals("/account", last[1]);
		assertEquals("sid=abc123;", last[2]);
	}

	@Test
	public void historyIsSavedOnExitAndReadAtTheNextStart() throws Exception {
		Site.page("/first.html", "<title>First</title>1");
		Site.page("/second.html", "<title>Second</title>2");
		Site.open("/first.html");
		Site.open("/second.html");
		// destroyApp is called directly and saves history; a new FeedStore reads it back with the
		// newest entry first.
		THJava.instance.destroyApp(true);
		FeedItem newest = (FeedItem) new FeedStore().historyItems.elementAt(0);
		assertEquals(Site.base + "/second.html", newest.url);
		assertEquals("Second", newest.title);
	}

	/** What HtmlRenderer gives PageRenderer for the html: words, | break, / block end, - rule, [image], {control}, *bold*. */
	private static String render(String html) {
		Document doc = new Document();
		PageRenderer page = new PageRenderer(doc, Site.canvas());
		// A private Document and PageRenderer keep this apart from the canvas' current page.
		HtmlRenderer r = new HtmlRenderer(Site.canvas(), null, doc, null, page);
		r.baseUrl = "http://h/";
		r.tokenizer.setInput(html);
		r.tokenizer.next();
		r.processTokens();
		StringBuilder b = new StringBuilder();
		for (Object o : page.items) {
			PageItem it = (PageItem) o;
			// Kind 0 is text, 5 an image and 6 a control; kinds 1 to 4 index into "?|/ -", giving
			// 1 "|", 2 "/", 3 a space and 4 "-".
			String s = it.kind == 0 ? (it.font.isBold() ? "*" + it.text + "*" : it.text)
					: it.kind == 5 ? "[" + it.text + "]" : it.kind == 6 ? "{" + it.name + ":" + it.label() + "}" : "?|/ -".substring(it.kind, it.kind + 1);
			b.append(b.length() > 0 ? " " : "").append(s);
		}
		return b.toString();
	}

	@Test
	public void tokenizerClosesVoidUnclosedAndSelfClosedTagsDecodesEntitiesAndSkipsComments() {
		// Trace: <p> and <br> each give "|", <hr/> gives "-", </b> also ends the open <i> so
		// "plain" is not bold, the comment vanishes, the entities give & A B <, the selected
		// option B labels the select, and the textarea keeps <b> as text.
		assertEquals("| a | b - c *bold* *both* plain x & yAB< one two {s:B} {t:a<b>c} [I] end",
				render("<p>a<br>b<hr/>c<b>bold<i>both</b>plain<!-- <b>no</b> --> x &amp; y&#65;&#x42;&lt;"
						+ "<ul><li>one<li>two</ul><select name=s><option value=1>A<option selected>B</select>"
						+ "<textarea name=t>a<b>c</textarea><img src=i.png alt='I'/>end"));
	}
}
