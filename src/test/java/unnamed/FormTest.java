/*
 * Fills and sends HTML forms through THJava's canvas by key presses, then inspects what the
 * localhost server recorded. The same controls appear in a GET form and a POST form with names
 * prefixed g and p, next to a multipart form with a file field, and each test reopens the page
 * first. fire walks the focus down, type fills the TextBox a control opens, and sent waits for the
 * last request to a path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Forms filled and sent through THJava's canvas to a localhost server. */
public class FormTest {
	/**
	 * The button named x never appears in the expected strings; the reset has no name in the
	 * expected output and is reached by fire("", null).
	 */
	private static final String FIELDS = "<input name=q value=old><input type=password name=pw value=pw1><input type=hidden name=h value='hid den'>"
			+ "<input type=checkbox name=c value=yes checked><input type=checkbox name=d><input type=radio name=r value=a checked>"
			+ "<input type=radio name=r value=b><select name=s><option value=1>One<option>Two</select><textarea name=t>Text</textarea>"
			+ "<input type=submit name=go value=Go><input type=reset><input type=button name=x value=X>";

	@BeforeClass
	public static void start() throws Exception {
		// replace puts g or p in front of each name, so name=q becomes name=gq in the GET form and
		// name=pq in the POST form.
		Site.start("/form.html", "<ucf type=k value=v><form action=get>" + FIELDS.replace("name=", "name=g")
				+ "</form><form method=post action=post>" + FIELDS.replace("name=", "name=p")
				+ "</form><form method=post enctype=multipart/form-data action=multi><input name=n value=v><input type=hidden name=h value=/c/up.txt><input type=file name=f>"
				+ "<input type=submit></form>");
		for (String answer : new String[] { "/get", "/post", "/multi" })
			Site.page(answer, "Sent");
	}

	@Before
	public void open() throws Exception {
		Site.open("/form.html");
	}

	/** Moves the focus down to the control of that name (and value, unless null) and fires it. */
	private static PageItem fire(String name, String value) {
		MainCanvas c = Site.canvas();
		// Gives up after 60 DOWN presses; focus -1, or a focused link that is not a PageItem,
		// counts as no control.
		for (int i = 0; i < 60; i++) {
			PageItem o = c.focus == -1 || !(c.page.links.elementAt(c.focus) instanceof PageItem) ? null : (PageItem) c.page.links.elementAt(c.focus);
			if (o != null && name.equals(o.name) && (value == null || value.equals(o.text))) {
				c.keyPressed(c.getKeyCode(Canvas.FIRE));
				return o;
			}
			c.keyPressed(c.getKeyCode(Canvas.DOWN));
		}
		throw new AssertionError("no control " + name);
	}

	/** Types into the TextBox the control opens and presses OK. */
	private static TextBox type(String name, String text) throws Exception {
		fire(name, null);
		TextBox t = shown(TextBox.class);
		t.setString(text);
		Site.canvas().commandAction(Site.canvas().ok, t);
		return t;
	}

	/** The screen of that class, once shown. */
	private static <T> T shown(Class<T> type) throws Exception {
		Emulator.await(type.getSimpleName(), () -> type.isInstance(Display.getDisplay(THJava.instance).getCurrent()));
		return type.cast(Display.getDisplay(THJava.instance).getCurrent());
	}

	/** The last request to the path. */
	private static String[] sent(String path) throws Exception {
		Emulator.await(path, () -> Site.requests.stream().anyMatch(r -> r[1].startsWith(path)));
		// reduce keeps the later of each pair, giving the last matching request.
		return Site.requests.stream().filter(r -> r[1].startsWith(path)).reduce((a, b) -> b).get();
	}

	@Test
	public void getSendsTheFilledControlsAfterTheQuestionMark() throws Exception {
		type("gq", "new value");
		fire("gc", null);
		fire("gd", null);
		fire("gr", "b");
		fire("gs", null);
		List l = shown(List.class);
		l.setSelectedIndex(1, true);
		Site.canvas().commandAction(Site.canvas().ok, l);
		fire("ggo", null);
		// gc was checked and fire cleared it, so it is missing; gd sends "on" for lack of a value;
		// gs sends the option's text Two; spaces become %20; the plain button is not sent.
		assertEquals("/get?gq=new%20value&gpw=pw1&gh=hid%20den&gd=on&gr=b&gs=Two&gt=Text&ggo=Go", sent("/get")[1]);
	}

	@Test
	public void postSendsTheSameStringUrlencodedWithAMaskedPassword() throws Exception {
		// The TextBox for the password field carries the PASSWORD constraint.
		assertEquals(TextField.PASSWORD, type("ppw", "secret").getConstraints() & TextField.PASSWORD);
		fire("pgo", null);
		String[] r = sent("/post");
		assertEquals("POST", r[0]);
		assertEquals("application/x-www-form-urlencoded", r[3]);
		// The untouched values are sent: pc stays checked with yes, and ps takes 1 from the first
		// option's value.
		assertEquals("pq=old&ppw=secret&ph=hid%20den&pc=yes&pr=a&ps=1&pt=Text&pgo=Go", r[4]);
	}

	@Test
	public void multipartSendsAFileFieldsContent() throws Exception {
		Files.write(new File(Emulator.root("c"), "up.txt").toPath(), "file body".getBytes());
		type("f", "/c/up.txt");
		// The unnamed control after f is the multipart form's submit.
		fire("", null);
		String[] r = sent("/multi");
		// Each boundary line is two dashes plus the boundary from the content type, hence
		// substring(2).
		String b = "------------izQ290kHh6g3Yn2IeyJCoc";
		assertEquals("multipart/form-data; boundary=" + b.substring(2), r[3]);
		// The file field sends its path as filename and the file's bytes as
		// application/octet-stream, while the hidden h sends only its value.
		assertEquals(b + "\r\nContent-Disposition: form-data; name=\"n\"\r\n\r\nv\r\n" + b + "\r\nContent-Disposition: form-data; name=\"h\"\r\n\r\n"
				+ "/c/up.txt\r\n" + b + "\r\nContent-Disposition: form-data; name=\"f\";"
				+ " filename=\"/c/up.txt\"\r\nContent-Type: application/octet-stream\r\n\r\nfile body\r\n" + b + "--\r\n", r[4]);
	}

	@Test
	public void aRadioClearsTheOthersOfItsNameResetRestoresThePageAndUcfReachesFormData() throws Exception {
		MainCanvas c = Site.canvas();
		// The ucf element's type k is the first entry of formData.types.
		assertEquals("k", c.html.formData.types.elementAt(0));
		type("gq", "changed");
		// q is taken while still focused after type, so its text can be checked after the reset.
		PageItem q = (PageItem) c.page.links.elementAt(c.focus);
		PageItem a = fire("gr", "a");
		PageItem b = fire("gr", "b");
		assertTrue(b.checked && !a.checked);
		// The first unnamed control below the radios is the GET form's reset, which restores radio
		// a and q's old text.
		fire("", null);
		assertTrue(a.checked && !b.checked);
		assertEquals("old", q.text);
	}
}
