/*
 * Runs the commander against a local Apache FTP server to check saved FTP sites, browsing in
 * passive and active mode, transfers in both directions, and failed connects. Class setup starts
 * the server on a free port with one user, "u". That user's home is a temp folder holding pub/a
 * file.txt and pub/docs/b.txt. Setup then starts the emulated program and gives its AppState to
 * MiniCommanderTest, so that class's static helpers (key, idle, transfer, complete, names) drive
 * the same instance. The helpers here chain together: sites opens the site list, editor and ok
 * drive the entry form, site saves a site and connect opens it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class FtpTest {
	static FtpServer server;
	static int port;
	static File serverHome;
	/**
	 * Shared with MiniCommanderTest.app in start; every helper here reads the panels through it.
	 */
	static AppState app;

	@BeforeClass
	public static void start() throws Exception {
		// The browse test expects exactly these two entries under /pub, so the transfer test
		// deletes what it adds here.
		serverHome = Files.createTempDirectory("ftp").toFile();
		new File(serverHome, "pub/docs").mkdirs();
		Files.write(new File(serverHome, "pub/a file.txt").toPath(), "hello".getBytes());
		Files.write(new File(serverHome, "pub/docs/b.txt").toPath(), "b".getBytes());
		// Binding port 0 lets the system pick a free port; the socket is closed at once so the FTP
		// listener can take the same number.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		// The listener binds only the loopback address; the saved sites reach it as localhost or
		// 127.0.0.1.
		listener.setServerAddress("127.0.0.1");
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("secret");
		user.setHomeDirectory(serverHome.getPath());
		// WritePermission lets the upload in transfersToTheServerAndBackAsText store u.bin.
		user.setAuthorities(Arrays.asList(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		Emulator.start("unnamed.MiniCommander");
		// Two entries in panel 0 mark the first listing as done; MiniCommanderTest.start waits on
		// panel 1 the same way.
		Emulator.await("the main screen", () -> MiniCommander.instance != null && MiniCommander.instance.app != null
				&& MiniCommander.instance.app.panels[0].entries.size() == 2);
		app = MiniCommander.instance.app;
		// MiniCommanderTest's static helpers read their own app field, so it must point at this
		// instance.
		MiniCommanderTest.app = app;
	}

	@Before
	public void mainScreen() throws Exception {
		// Reuses the other class's per-test reset: both panels shown, left one active, main screen
		// current.
		new MiniCommanderTest().mainScreenBothPanelsLeftActive();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	static Object current() {
		return Display.getDisplay(MiniCommander.instance).getCurrent();
	}

	static FtpListScreen sites() throws Exception {
		// The main screen is made current first, because the FTP command is looked up among the
		// main screen's commands.
		Display.getDisplay(MiniCommander.instance).setCurrent(app);
		Emulator.await("main screen", () -> current() == app);
		MiniCommanderTest.command("FTP");
		Emulator.await("the site list", () -> current() instanceof FtpListScreen);
		return (FtpListScreen) current();
	}

	static EntryEditor editor(FtpListScreen list, String command) throws Exception {
		// A fresh Command carrying the wanted label stands in for pressing that command in the
		// list.
		list.commandAction(new Command(command, Command.ITEM, 1), list);
		Emulator.await("the editor", () -> current() instanceof EntryEditor);
		return (EntryEditor) current();
	}

	static void ok(EntryEditor e) throws Exception {
		e.commandAction(new Command(Strings.ok, Command.OK, 1), e);
		Emulator.await("the site list", () -> current() instanceof FtpListScreen);
	}

	static String site(String name, String password, boolean passive, int port) throws Exception {
		FtpListScreen list = sites();
		EntryEditor e = editor(list, Strings.newEntry);
		// A new entry starts with the standard FTP port 21, which the test then overwrites.
		assertEquals("21", e.port.getString());
		e.name.setString(name);
		e.host.setString("localhost");
		e.port.setString(String.valueOf(port));
		e.user.setString("u");
		e.password.setString(password);
		e.directory.setString("/pub");
		// Choice index 0 is the passive option; false gives an active-mode site.
		e.passive.setSelectedIndex(0, passive);
		ok(e);
		return name;
	}

	static String stored() {
		StringBuilder sb = new StringBuilder();
		// Reads through a new FtpListScreen, so the string shows what such a screen loads, not the
		// state of the list already open.
		for (Object o : new FtpListScreen(app).entries) {
			// A passive site named mine on port 2121 with user u and password pw gives
			// "mine@localhost:2121/pub u/pw passive;".
			FtpEntry e = (FtpEntry) o;
			sb.append(e.name).append('@').append(e.host).append(':').append(e.port).append(e.directory).append(' ')
					.append(e.user).append('/').append(e.password).append(e.passive ? " passive;" : " active;");
		}
		return sb.toString();
	}

	@Test
	public void sitesAreAddedEditedDeletedAndStored() throws Exception {
		site("mine", "pw", true, port);
		// endsWith is used because sites saved by other tests stay in the list, and a new one is
		// added after them.
		assertTrue(stored().endsWith("mine@localhost:" + port + "/pub u/pw passive;"));
		FtpListScreen list = sites();
		// Selecting the last row picks the site just added.
		list.setSelectedIndex(list.size() - 1, true);
		EntryEditor e = editor(list, Strings.editEntry);
		e.host.setString("127.0.0.1");
		e.passive.setSelectedIndex(0, false);
		ok(e);
		assertTrue(stored().endsWith("mine@127.0.0.1:" + port + "/pub u/pw active;"));
		list.setSelectedIndex(list.size() - 1, true);
		// Deleting goes through the same editor: OK after the delete command removes the entry.
		e = editor(list, Strings.deleteEntry);
		ok(e);
		assertEquals(-1, stored().indexOf("mine@"));
	}

	void connect(String name) throws Exception {
		FtpListScreen list = sites();
		// If no row matches the name, the current selection stays and that site is connected
		// instead.
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).equals(name))
				list.setSelectedIndex(i, true);
		list.commandAction(new Command(Strings.connect, Command.ITEM, 1), list);
		// Connecting runs on the program's own threads, so the test waits until none of them runs.
		MiniCommanderTest.idle();
	}

	@Test
	public void browsesTheServerPassiveAndActive() throws Exception {
		for (boolean passive : new boolean[] { true, false }) {
			// Each pass starts from the local /c/ folder, which the panel must return to when the
			// session ends.
			app.openPath("/c/", false);
			MiniCommanderTest.idle();
			connect(site(passive ? "passive" : "active", "secret", passive, port));
			FilePanel p = app.panels[app.activePanel];
			assertEquals(p.session, app.session);
			assertEquals("/pub/", p.path);
			// The .. entry comes first, then folders, then files.
			assertEquals("..,/pub/docs/,/pub/a file.txt", MiniCommanderTest.names(p));
			p.cursor = 1;
			// With the cursor on docs, listEntries(true) yields the folder followed by its
			// contents.
			assertEquals("[/pub/docs/, /pub/docs/b.txt]", app.listEntries(true).toString());
			MiniCommanderTest.key(Canvas.FIRE);
			MiniCommanderTest.idle();
			assertEquals("..,/pub/docs/b.txt", MiniCommanderTest.names(p));
			// FIRE on .. inside docs goes back to /pub/ with the cursor on the folder just left.
			MiniCommanderTest.key(Canvas.FIRE);
			MiniCommanderTest.idle();
			assertEquals("/pub/docs/", p.cursorEntry().path);
			p.cursor = 0;
			// FIRE on .. at the top of the site ends the session and restores the local path.
			MiniCommanderTest.key(Canvas.FIRE);
			MiniCommanderTest.idle();
			assertNull(app.session);
			assertEquals("/c/", p.path);
		}
	}

	@Test
	public void transfersToTheServerAndBackAsText() throws Exception {
		MiniCommanderTest.file("up/u.bin", "a\nb");
		Files.write(new File(serverHome, "pub/lines.txt").toPath(), "a\nb".getBytes());
		app.openPath("/c/up/", false);
		MiniCommanderTest.idle();
		app.panels[0].cursor = 1;
		// Binary mode keeps the uploaded bytes exactly as written.
		MiniCommanderTest.transfer(true);
		// Moves to the right panel, where the site is then opened as the transfer target.
		MiniCommanderTest.key(Canvas.RIGHT);
		MiniCommanderTest.key(Canvas.RIGHT);
		connect(site("transfer", "secret", true, port));
		MiniCommanderTest.complete();
		assertEquals("a\nb", new String(Files.readAllBytes(new File(serverHome, "pub/u.bin").toPath())));
		FilePanel p = app.panels[1];
		// The cursor is placed on lines.txt by its position in the listing, whatever else the
		// server folder holds.
		p.cursor = Arrays.asList(MiniCommanderTest.names(p).split(",")).indexOf("/pub/lines.txt");
		// Text mode this time: the LF-only file on the server arrives with a CRLF line end, as
		// asserted below.
		MiniCommanderTest.transfer(false);
		MiniCommanderTest.key(Canvas.LEFT);
		MiniCommanderTest.key(Canvas.LEFT);
		MiniCommanderTest.complete();
		assertEquals("a\r\nb", MiniCommanderTest.read("up/lines.txt"));
		// Ending the session and deleting both files leaves /pub as the browse test expects it.
		app.closeSession();
		new File(serverHome, "pub/u.bin").delete();
		new File(serverHome, "pub/lines.txt").delete();
	}

	@Test
	public void aRefusedLoginOrAClosedPortShowsAnAlert() throws Exception {
		app.openPath("/c/", false);
		MiniCommanderTest.idle();
		// One site has a wrong password; the other points at port 1, where the test expects no
		// server. Both sites are saved before either connect.
		for (String name : new String[] { site("wrong", "nope", true, port), site("closed", "secret", true, 1) }) {
			connect(name);
			Emulator.await("an alert", () -> current() instanceof Alert);
			// A failed connect leaves no session and keeps the local folder in place.
			assertNull(app.session);
			assertEquals("/c/", app.panels[app.activePanel].path);
		}
	}
}
