/*
 * Serves in-memory pages from a JDK HttpServer on a free localhost port and records every request.
 * It starts the THJava program at a page passed in through the THJava-Start system property. Tests
 * add pages with page, navigate with open, then read the laid-out words through text and box.
 * awaitPage waits until the canvas shows the URL and the loading bar is hidden.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

/** Pages on a localhost server, THJava started headless on one of them, and what the tests read of the page shown. */
final class Site {
	/**
	 * Keyed by URI path without the query; a path with no page gets an empty 404.
	 */
	static final Map<String, byte[]> pages = new ConcurrentHashMap<>();
	/** Each request as { method, uri, Cookie header, Content-Type header, body }. */
	static final List<String[]> requests = new CopyOnWriteArrayList<>();
	static String base;

	static void start(String path, String html) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads the whole request body before answering; a read of 0 or -1 ends the loop.
			for (int n; (n = ex.getRequestBody().read(buf)) > 0;)
				in.write(buf, 0, n);
			requests.add(new String[] { ex.getRequestMethod(), ex.getRequestURI().toString(), ex.getRequestHeaders().getFirst("Cookie"),
					ex.getRequestHeaders().getFirst("Content-Type"), new String(in.toByteArray(), UTF_8) });
			byte[] out = pages.get(ex.getRequestURI().getPath());
			// A request to /login also sets a session cookie, so tests can check that the program
			// sends it back.
			if (ex.getRequestURI().getPath().equals("/login"))
				ex.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/");
			// A length of -1 tells HttpServer the response has no body.
			ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
			if (out != null)
				ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
		page(path, html);
		// Set before Emulator.start so the program can find its first page.
		System.setProperty("THJava-Start", base + path);
		Emulator.start("unnamed.THJava");
		awaitPage(path);
	}

	static void page(String path, String html) {
		pages.put(path, html.getBytes(UTF_8));
	}

	static MainCanvas canvas() {
		return THJava.instance == null ? null : THJava.instance.getCanvas();
	}

	static void awaitPage(String path) throws Exception {
		Emulator.await(path, () -> canvas() != null && (base + path).equals(canvas().url) && !LoadingBar.visible);
	}

	static void open(String path) throws Exception {
		canvas().load(base + path, null, null, true);
		awaitPage(path);
	}

	/** The words laid out on the page shown. */
	static String text() {
		StringBuilder b = new StringBuilder();
		for (Object o : canvas().page.boxes)
			if (((PageItem) o).kind == 0)
				b.append(b.length() > 0 ? " " : "").append(((PageItem) o).text);
		return b.toString();
	}

	/** The laid-out word. */
	static PageItem box(String word) {
		for (Object o : canvas().page.boxes)
			if (word.equals(((PageItem) o).text))
				return (PageItem) o;
		// The failure message lists the page's words to show what was laid out instead.
		throw new AssertionError("no " + word + " in " + text());
	}
}
