/*
 * Tests the static Url helpers with fixed inputs. It covers resolving references against a base
 * that has a query and fragment, percent-encoding, splitting host from path, and building and
 * reading query strings. It also covers variable substitution, naming downloaded files and
 * Cookie's text form.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;

import org.junit.Test;

public class UrlTest {
	private static final String BASE = "http://host.com/a/b/c.html?x=1#f";

	@Test
	public void resolvesAgainstTheBase() {
		assertEquals("http://host.com/a/b/d.html", Url.resolve(BASE, "d.html"));
		assertEquals("http://host.com/a/d.html", Url.resolve(BASE, "../d.html"));
		assertEquals("http://host.com/a/b/d.html", Url.resolve(BASE, "./d.html"));
		// Extra .. segments stop at the host root.
		assertEquals("http://host.com/d.html", Url.resolve(BASE, "../../../d.html"));
		assertEquals("http://host.com/a/", Url.resolve(BASE, ".."));
		assertEquals("http://host.com/root.html", Url.resolve(BASE, "/root.html"));
		assertEquals("http://cdn.com/x.js", Url.resolve(BASE, "//cdn.com/x.js"));
		assertEquals("http://other/x", Url.resolve(BASE, "http://other/x"));
		assertEquals("http://host.com/dir/x.html", Url.resolve("host.com/dir/", "x.html"));
		// An empty reference returns the base unchanged, query and fragment included.
		assertEquals(BASE, Url.resolve(BASE, ""));
	}

	@Test
	public void queryOnlyAndFragmentOnlyReferences() {
		// A query-only reference keeps the base's folder but drops its file name, query and
		// fragment.
		assertEquals("http://host.com/a/b/?q=2", Url.resolve(BASE, "?q=2"));
		assertEquals("http://host.com/a/b/c.html?x=1#top", Url.resolve(BASE, "#top"));
	}

	@Test
	public void encodesBytesOutsideTheSafeSet() {
		// Non-ASCII text is encoded as UTF-8 bytes, so ä becomes two escapes; the expected string
		// fixes the exact hex spelling.
		assertEquals("a%20b%0Ac%2f%c3%a4%26%3d", Url.encode("a b\nc/\u00e4&=", false, false));
		// With the second argument true, / is left as is.
		assertEquals("a%20b/c", Url.encode("a b/c", true, false));
		assertEquals("", Url.encode(null, false, false));
	}

	@Test
	public void splitsHostAndPath() {
		assertArrayEquals(new String[] { "h.com:80", "/p/q?x" }, Url.splitHostPath("http://h.com:80/p/q?x"));
		assertArrayEquals(new String[] { "h.com", "?x=1" }, Url.splitHostPath("h.com?x=1"));
		// A trailing colon with no port is dropped, and the path defaults to /.
		assertArrayEquals(new String[] { "h.com", "/" }, Url.splitHostPath("h.com:"));
	}

	@Test
	public void queryParametersRoundTrip() {
		String query = Url.buildQueryString(new String[] { "n a", "k" }, new String[] { "v&1", "\u00e9" });
		assertEquals("n%20a=v%261&k=%c3%a9", query);
		// getParam matches the encoded name and returns the value still encoded.
		assertEquals("v%261", Url.getParam("n%20a", query));
		assertEquals("%c3%a9", Url.getParam("k", query));
		assertNull(Url.getParam("z", query));
		assertEquals("", Url.buildQueryString(new String[0], new String[0]));
	}

	@Test
	public void substitutesVariablesAndDoubleDollar() {
		Hashtable table = new Hashtable();
		table.put("name", "Bob");
		table.put("x", "1");
		// $$ gives a single $, $(ns:x) is looked up by the part after the colon, and an unknown
		// name becomes empty.
		assertEquals("Hi Bob, $5 1 !", Url.substituteVars("Hi $(name), $$5 $(ns:x) $(none)!", table));
	}

	@Test
	public void downloadEntryNamesTheFile() {
		// Element 3 is the file name. A decoded filename parameter wins over the path; otherwise
		// the last path segment without the query is used, and a URL without a host gets the
		// default name.
		assertEquals("my file.txt", Url.makeDownloadEntry("http://h/get?id=3&filename=my%20file.txt", "txt")[3]);
		assertEquals("file.zip", Url.makeDownloadEntry("http://h/dir/file.zip?x=1", "zip")[3]);
		assertEquals("a.txt", Url.makeDownloadEntry("http://h/get?filename=a.txt&id=3", "txt")[3]);
		assertEquals(FileNames.defaultName(), Url.makeDownloadEntry("nohost", "zip")[3]);
	}

	@Test
	public void cookieIsNameEqualsValue() {
		Cookie c = new Cookie();
		// A new cookie prints empty; once it has a name it prints name=value;, even with no value.
		assertEquals("", c.toString());
		c.name = "sid";
		assertEquals("sid=;", c.toString());
		c.value = "42";
		assertEquals("sid=42;", c.toString());
	}
}
