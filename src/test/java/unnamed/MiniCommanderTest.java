/*
 * Drives the emulated commander through its real screens and key handling. It checks browsing,
 * menus, the folder picker, the attributes form, local transfers, and the config and seekable file
 * readers. Files are created under the emulator's c root, which the program sees as /c/. Each test
 * first resets to the main screen with both panels shown and the left one active. Input goes
 * through static helpers that press keys, fire commands by label or pick menu items. Most steps
 * then wait until no program thread runs before asserting, because listing and copying run on the
 * program's own threads. FtpTest points app at its own instance and reuses these helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MiniCommanderTest {
	/**
	 * Set in start, or by FtpTest when that class starts the program.
	 */
	static AppState app;

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start("unnamed.MiniCommander");
		// Two entries in the right panel mean the root listing, /c/ and /e/, has arrived.
		Emulator.await("the main screen", () -> MiniCommander.instance != null && MiniCommander.instance.app != null
				&& MiniCommander.instance.app.panels[1].entries.size() == 2);
		app = MiniCommander.instance.app;
	}

	@Before
	public void mainScreenBothPanelsLeftActive() throws Exception {
		// View 3 shows both panels, matching the menu test's mapping of Both panels to 3.
		app.view = 3;
		app.activePanel = 0;
		Display.getDisplay(MiniCommander.instance).setCurrent(app);
		Emulator.await("main screen", () -> current() == app);
	}

	static File file(String path, String content) throws IOException {
		// Paths are relative to the emulator's c root, so file("a/b", ...) appears to the program
		// as /c/a/b; missing parent folders are created.
		File f = new File(Emulator.root("c"), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes());
		return f;
	}

	static FilePanel panel() {
		return app.panels[app.activePanel];
	}

	static Displayable current() {
		return Display.getDisplay(MiniCommander.instance).getCurrent();
	}

	static void key(int gameAction) {
		// Converts the game action to this canvas's key code, so the program's own key mapping is
		// exercised.
		app.keyPressed(app.getKeyCode(gameAction));
	}

	/** Waits until no thread of the program runs. */
	static void idle() throws Exception {
		Emulator.await("idle", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith("unnamed.")));
	}

	/** Opens a folder in the active panel as the menu's Open does. */
	static void show(String path) throws Exception {
		idle();
		app.openPath(path, false);
		// Waiting for at least one entry keeps the test from reading a listing that is still being
		// filled.
		Emulator.await(path, () -> panel().path.equals(path) && panel().entries.size() > 0);
	}

	static String names(FilePanel p) {
		StringBuilder sb = new StringBuilder();
		for (Object e : p.entries)
			sb.append(sb.length() == 0 ? "" : ",").append(((FileEntry) e).path);
		return sb.toString();
	}

	static void command(String label) throws Exception {
		// Every command with the label is fired, not just the first.
		for (Command c : app.commands)
			if (c.getLabel().equals(label))
				app.commandAction(c, app);
	}

	/** Moves the menu's cursor to the item and fires it. */
	static void choose(BaseScreen s, String label) {
		// The label must be in the menu, since the loop only stops on a match.
		s.menu.cursor = 0;
		while (!s.menu.label().equals(label))
			s.__keyPressed(s.getKeyCode(Canvas.DOWN));
		s.__keyPressed(s.getKeyCode(Canvas.FIRE));
	}

	/** Marks the active panel's selected entries for a transfer through TransferForm. */
	static void transfer(boolean binary) throws Exception {
		Emulator.await("main screen", () -> current() == app);
		command(Strings.transferTitle);
		Emulator.await("the transfer form", () -> current() instanceof TransferForm);
		TransferForm form = (TransferForm) current();
		// Index 0 selects binary, 1 text.
		form.modeChoice.setSelectedIndex(binary ? 0 : 1, true);
		form.commandAction(new Command(Strings.ok, Command.OK, 1), form);
		idle();
	}

	/** Opens the menu from the main screen. */
	static ActionMenu menu() throws Exception {
		Emulator.await("main screen", () -> current() == app);
		command(Strings.menuLabel);
		Emulator.await("the menu", () -> current() instanceof ActionMenu);
		return (ActionMenu) current();
	}

	/** Chooses Complete mark in the menu and waits for the copy. */
	static void complete() throws Exception {
		choose(menu(), Strings.completeMarkItem);
		idle();
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(Emulator.root("c"), path).toPath()));
	}

	static boolean writable(File f) throws IOException {
		// Writability is read from POSIX permissions, so these checks need a POSIX file system.
		return Files.getPosixFilePermissions(f.toPath()).contains(PosixFilePermission.OWNER_WRITE);
	}

	@Test
	public void startListsTheRootsInBothPanels() {
		// The right panel starts at the list of roots.
		assertEquals("/c/,/e/", names(app.panels[1]));
		assertEquals(app, current());
	}

	@Test
	public void browseEntersLeavesMarksAndSwitchesPanels() throws Exception {
		file("browse/inner/x", "");
		file("browse/a.txt", "");
		show("/c/browse/");
		// The .. entry comes first, then folders, then files.
		assertEquals("..,/c/browse/inner/,/c/browse/a.txt", names(panel()));
		// DOWN from .. puts the cursor on inner/.
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		idle();
		assertEquals("/c/browse/inner/", panel().path);
		// Inside inner/ the cursor is back on .., so FIRE returns to the parent with the cursor on
		// the folder just left.
		key(Canvas.FIRE);
		idle();
		assertEquals("/c/browse/", panel().path);
		assertEquals("/c/browse/inner/", panel().cursorEntry().path);
		// KEY_NUM1 toggles the mark on the cursor entry; both selectedEntries and marks must
		// reflect it.
		app.keyPressed(Canvas.KEY_NUM1);
		Emulator.await("marked", () -> panel().selectedEntries().size() == 1 && panel().marks.size() == 1);
		app.keyPressed(Canvas.KEY_NUM1);
		Emulator.await("unmarked", () -> panel().marks.isEmpty());
		// RIGHT and LEFT switch the active panel in the two-panel view.
		key(Canvas.RIGHT);
		assertEquals(1, app.activePanel);
		key(Canvas.LEFT);
		assertEquals(0, app.activePanel);
	}

	@Test
	public void upAtARootListsTheRootsAndTheCursorStopsAtTheEnds() throws Exception {
		file("ends/a", "");
		show("/c/");
		// UP on the first row keeps the cursor on the .. entry.
		key(Canvas.UP);
		assertEquals("..", panel().cursorEntry().path);
		key(Canvas.FIRE);
		idle();
		// Going up from a root gives the empty path, which lists the roots, with the cursor on the
		// root just left.
		assertEquals("", panel().path);
		assertEquals("/c/", panel().cursorEntry().path);
		show("/c/ends/");
		// ends/ holds only .. and a, so four DOWN presses stop at the last index, 1.
		for (int i = 0; i < 4; i++)
			key(Canvas.DOWN);
		assertEquals(1, panel().cursor);
	}

	@Test
	public void menuOpensViewsSessionAndBack() throws Exception {
		show("/c/");
		// Created after the folder was shown, so it appears only once Open re-reads the folder.
		file("late.txt", "");
		ActionMenu menu = menu();
		Vector<String> items = new Vector<>();
		// Steps the menu's cursor over each item to collect all labels.
		for (menu.menu.cursor = 0; items.size() < menu.menu.size(); menu.menu.cursor++)
			items.add(menu.menu.label());
		assertEquals("[Open, Left panel, Right panel, Both panels, Session, Back]", items.toString());
		choose(menu, Strings.openItem);
		Emulator.await("re-read", () -> names(panel()).contains("/c/late.txt") && current() == app);
		String[] views = { Strings.rightPanelItem, Strings.leftPanelItem, Strings.bothPanelsItem };
		for (int i = 0; i < views.length; i++) {
			choose(menu(), views[i]);
			// Right panel gives view 2 and makes the right panel active; Left panel gives 1 and
			// Both panels 3, both with the left panel active.
			int view = new int[] { 2, 1, 3 }[i];
			Emulator.await("view " + view, () -> app.view == view);
			assertEquals(view == 2 ? 1 : 0, app.activePanel);
		}
		menu = menu();
		// With no session open, Session shows an alert instead.
		choose(menu, Strings.sessionItem);
		Emulator.await("no-session alert", () -> current() instanceof Alert);
		assertEquals(Strings.noSessionTitle, ((Alert) current()).getTitle());
		// The alert replaced the menu, so the menu is made current again before choosing Back.
		Display.getDisplay(MiniCommander.instance).setCurrent(menu);
		Emulator.await("the menu", () -> current() instanceof ActionMenu);
		choose(menu, Strings.back);
		Emulator.await("main screen", () -> current() == app);
	}

	@Test
	public void folderPickerShowsTheChosenFolderInItsParent() throws Exception {
		file("one/x", "");
		file("two/x", "");
		show("/c/one/");
		show("/c/two/");
		command(Strings.foldersLabel);
		Emulator.await("the picker", () -> current() instanceof FolderPicker);
		FolderPicker picker = (FolderPicker) current();
		// The picker lists the folders shown, most recent first.
		assertEquals("/c/two/", picker.items.elementAt(0));
		assertEquals("/c/one/", picker.items.elementAt(1));
		// Picking a folder opens its parent with the cursor on that folder.
		choose(picker, "/c/one/");
		Emulator.await("main screen", () -> current() == app);
		assertEquals("/c/", panel().path);
		assertEquals("/c/one/", panel().cursorEntry().path);

		// A pick in a panel that shows a session ends the session and shows the phone's folder.
		boolean[] closed = { false };
		// A stub session that only records whether it was closed.
		Session s = new Session() {
			public String top() { return "/"; }
			public Vector list(String folder) { return new Vector(); }
			public java.io.InputStream openRead(String path, boolean binary) { return null; }
			public java.io.OutputStream openWrite(String path, boolean binary) { return null; }
			public void makeFolder(String path) {}
			public void close() { closed[0] = true; }
		};
		// localPath holds the phone folder the panel returns to when the session ends.
		panel().localPath = panel().path;
		// Recreates the state a connect leaves: app and panel share the session, and the panel
		// shows a remote path.
		app.session = panel().session = s;
		panel().path = "/";
		command(Strings.foldersLabel);
		Emulator.await("the picker", () -> current() instanceof FolderPicker);
		choose((FolderPicker) current(), "/c/two/");
		Emulator.await("main screen", () -> current() == app);
		assertTrue(closed[0]);
		assertEquals(null, panel().session);
		assertEquals("/c/", panel().path);
		assertEquals("/c/two/", panel().cursorEntry().path);
	}

	static OptionsForm attributes() throws Exception {
		Emulator.await("main screen", () -> current() == app);
		command(Strings.attributesTitle);
		Emulator.await("the form", () -> current() instanceof OptionsForm);
		return (OptionsForm) current();
	}

	static String text(OptionsForm form) {
		StringBuilder sb = new StringBuilder();
		// Only StringItem texts count; other form items, such as choice groups, are skipped.
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof StringItem)
				sb.append(((StringItem) form.get(i)).getText());
		return sb.toString();
	}

	@Test
	public void attributesOfOneFileOneFolderAndSeveral() throws Exception {
		File f = file("attr/f.txt", "hello");
		file("attr/sub/x", "");
		show("/c/attr/");
		// Row 2 is f.txt, since the listing is .., sub/, f.txt.
		panel().cursor = 2;
		OptionsForm form = attributes();
		// Mode 0 is the form for one file, 1 for one folder and 2 for several entries, as this
		// test asserts.
		assertEquals(0, form.mode);
		// Expects the name, a yyyy-MM-dd HH:mm time and the size, each ending a line; the size is
		// 5 B for the five bytes of hello.
		assertTrue(text(form), text(form).matches("(?s).*f\\.txt\n.*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n.*5 B\n"));
		// Item 1 of the main group is checked for a writable file; unchecking it and pressing OK
		// removes the owner write bit.
		assertTrue(form.mainGroup.isSelected(1));
		form.mainGroup.setSelectedIndex(1, false);
		form.commandAction(new Command(Strings.okLabel, Command.OK, 1), form);
		idle();
		assertFalse(writable(f));
		Emulator.await("main screen", () -> current() == app);
		panel().cursor = 1;
		form = attributes();
		assertEquals(1, form.mode);
		assertEquals(Strings.thisFolderOption, form.mainGroup.getString(form.mainGroup.getSelectedIndex()));
		form.commandAction(new Command(Strings.backLabel, Command.BACK, 1), form);
		Emulator.await("main screen", () -> current() == app);
		// Marking sub/ and f.txt switches the form to the several-entries mode.
		panel().toggleMark();
		panel().cursor = 2;
		panel().toggleMark();
		form = attributes();
		assertEquals(2, form.mode);
		assertTrue(text(form).startsWith("2" + Strings.selectedSuffix));
		assertEquals(Strings.allOption, form.mainGroup.getString(form.mainGroup.getSelectedIndex()));
	}

	@Test
	public void severalEntriesApplyToFoldersFilesOrAll() throws Exception {
		// Targets 0, 1 and 2 change only folders, only files, or all entries. Folders mode leaves
		// d's file f untouched, while all mode goes into d.
		String[] expected = { "d/", "g", "d/,d/f,g" };
		for (int target = 0; target < 3; target++) {
			// A new folder per pass keeps files made read-only in earlier passes out of this
			// pass's check.
			File d = file("apply" + target + "/d/f", "").getParentFile();
			File[] all = { d, new File(d, "f"), file("apply" + target + "/g", "") };
			show("/c/apply" + target + "/");
			panel().cursor = 1;
			panel().toggleMark();
			panel().cursor = 2;
			panel().toggleMark();
			OptionsForm form = attributes();
			form.mainGroup.setSelectedIndex(target, true);
			// Index 1 of the writable group turns writing off, so the changed entries are those no
			// longer writable.
			form.writableGroup.setSelectedIndex(1, true);
			form.commandAction(new Command(Strings.okLabel, Command.OK, 1), form);
			idle();
			StringBuilder changed = new StringBuilder();
			for (File x : all)
				if (!writable(x))
					changed.append(changed.length() == 0 ? "" : ",").append(x.getName().equals("d") ? "d/" : x == all[1] ? "d/f" : "g");
			assertEquals(expected[target], changed.toString());
		}
	}

	@Test
	public void aKeyStopsTheRunOfSeveralEntries() throws Exception {
		// 1500 files inside m make the run long enough for the key below to land while it is still
		// busy.
		for (int i = 0; i < 1500; i++)
			file("stop/m/f" + i, "");
		file("stop/n", "");
		show("/c/stop/");
		panel().cursor = 1;
		panel().toggleMark();
		panel().cursor = 2;
		panel().toggleMark();
		OptionsForm form = attributes();
		form.writableGroup.setSelectedIndex(1, true);
		form.commandAction(new Command(Strings.okLabel, Command.OK, 1), form);
		Emulator.await("busy", () -> app.busy);
		assertEquals(13, app.stage);
		// FIRE during the run stops it: m, marked and processed first, is already read-only, while
		// n is left writable.
		key(Canvas.FIRE);
		idle();
		assertTrue(writable(new File(Emulator.root("c"), "stop/n")));
		assertFalse(writable(new File(Emulator.root("c"), "stop/m")));
	}

	@Test
	public void transferCopiesMarkedFilesAndFoldersLocally() throws Exception {
		file("from/d/inner.txt", "inner");
		file("from/top.txt", "top");
		file("to/old", "");
		show("/c/from/");
		command(Strings.transferTitle);
		Emulator.await("the transfer form", () -> current() instanceof TransferForm);
		((TransferForm) current()).commandAction(new Command(Strings.cancel, Command.BACK, 1), current());
		Emulator.await("main screen", () -> current() == app);
		assertEquals(null, app.markedSource);
		panel().cursor = 1;
		panel().toggleMark();
		panel().cursor = 2;
		panel().toggleMark();
		transfer(true);
		// OK marks the two entries for a later copy and reports their count.
		assertEquals("2" + Strings.markedSuffix, app.notice);
		show("/c/to/");
		// Complete mark copies into the folder shown, folders recursively, then clears the marked
		// source and re-reads the listing.
		complete();
		assertEquals("inner", read("to/d/inner.txt"));
		assertEquals("top", read("to/top.txt"));
		assertEquals(null, app.markedSource);
		assertEquals("..,/c/to/d/,/c/to/old,/c/to/top.txt", names(panel()));
	}

	@Test
	public void configFileAndSeekableStreamReadRealFiles() throws Exception {
		// Blank lines are skipped, words split on spaces and tabs, and a quoted phrase stays one
		// word.
		file("conf.txt", "\n\n  name \"two words\"  x\n\n\tlast line \n");
		ConfigFile conf = new ConfigFile();
		assertTrue(conf.load("/c/conf.txt"));
		assertEquals(2, conf.sections.size());
		assertEquals("[name, two words, x]", java.util.Arrays.toString((String[]) conf.sections.elementAt(0)));
		assertEquals("[last, line]", java.util.Arrays.toString((String[]) conf.sections.elementAt(1)));
		file("empty.txt", "");
		// Loading an empty file must end in an exception.
		try {
			new ConfigFile().load("/c/empty.txt");
			throw new AssertionError("an empty file loaded");
		} catch (Exception expected) {
		}
		file("seek.bin", "0123456789");
		FileHandle h = new FileHandle();
		h.open("/c/seek.bin", javax.microedition.io.Connector.READ);
		SeekableStream s = new SeekableStream(h);
		// Skips to 6 and reads 6 and 7. It then seeks back to 3 and reads 3 to 6, leaving the
		// position at 7.
		assertEquals(6, s.skipBytes(6));
		byte[] b = new byte[4];
		assertEquals(2, s.readInto(b, 0, 2));
		assertEquals("67", new String(b, 0, 2));
		s.seekTo(3);
		assertEquals(3, s.position);
		s.readInto(b, 0, 4);
		assertEquals("3456", new String(b));
		// With accessMode 0, skipping 100 from position 7 stops at the 10-byte end and returns 3.
		// A read after seeking to 20 gives -1, and the position stays 10.
		FileHandle.accessMode = 0;
		assertEquals(3, s.skipBytes(100));
		s.seekTo(20);
		assertEquals(-1, s.readInto(b, 0, 4));
		// accessMode is static, so it is restored before anything else uses FileHandle.
		FileHandle.accessMode = 1;
		assertEquals(10, s.position);
		s.close();
		h.close();
		h.open("/c/missing.bin", javax.microedition.io.Connector.READ);
		try {
			// Building a stream on a missing file must throw.
			new SeekableStream(h);
			throw new AssertionError("a missing file opened");
		} catch (Exception expected) {
		}
		h.close();
	}
}
