/*
 * Drives MiniCommander headless in MicroEmulator over BlueCove's emulated radio, against an
 * ObexPhone server on a temporary folder and a second local device that offers no OBEX File
 * Transfer. The tests share static state (the app, the device list and the url) and run in name
 * order, so each depends on what earlier ones left. Test a fills list, b stores url, and later
 * tests reuse both, while e empties the saved device store. Key presses and panel reads go through
 * MiniCommanderTest's helpers, and alert() waits for and dismisses alerts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MiniCommanderTest.current;
import static unnamed.MiniCommanderTest.idle;
import static unnamed.MiniCommanderTest.key;
import static unnamed.MiniCommanderTest.names;
import static unnamed.MiniCommanderTest.panel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.intel.bluetooth.BlueCoveImpl;

import phone.ObexPhone;

/** MiniCommander with the stand-in phone and a device without OBEX File Transfer, on BlueCove's emulated radio. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BluetoothTest {
	/**
	 * The host folder ObexPhone serves; awaitTop expects its docs folder and a&b.txt as /docs/ and
	 * /a&b.txt.
	 */
	static File phone;
	static String bare;
	static AppState app;
	static BluetoothDeviceList list;
	/**
	 * The connection URL of the device chosen in b, which g reuses to open a session without a
	 * search.
	 */
	static String url;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("bluecove.stack", "emulator");
		System.setProperty("bluecove.emu.rmiRegistryPort", "0"); // the emulated radio in this JVM, without RMI
		phone = Files.createTempDirectory("phone").toFile();
		new File(phone, "docs").mkdir();
		Files.write(new File(phone, "docs/in.txt").toPath(), "inside".getBytes());
		// awaitTop expects this listed as /a&b.txt, so the ampersand has to survive the device's
		// folder listing.
		Files.write(new File(phone, "a&b.txt").toPath(), "".getBytes());
		ObexPhone.main(new String[] { phone.getPath() });
		// MiniCommander's device: the stack of this thread, the default of the threads that have none
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
		// A thread with its own BlueCove stack gives a second local device, and its friendly name,
		// kept in bare, later turns up in the search.
		Thread t = new Thread(() -> {
			BlueCoveImpl.useThreadLocalBluetoothStack();
			try {
				bare = LocalDevice.getLocalDevice().getFriendlyName();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		// join makes bare set before MiniCommander starts; an IOException in the thread ends only
		// that thread and leaves bare null.
		t.join();
		Emulator.start("unnamed.MiniCommander");
		// Ready once the second panel lists two entries, as the emulator's c and e roots give.
		Emulator.await("the main screen", () -> MiniCommander.instance != null && MiniCommander.instance.app != null
				&& MiniCommander.instance.app.panels[1].entries.size() == 2);
		// Hands the app to MiniCommanderTest as well, whose static helpers read it.
		app = MiniCommanderTest.app = MiniCommander.instance.app;
	}

	/**
	 * Selects each entry whose text equals name, then fires Connect; with no match the selection
	 * stays as it was and Connect still fires.
	 */
	static void connect(BluetoothDeviceList l, String name) {
		for (int i = 0; i < l.size(); i++)
			if (l.getString(i).equals(name))
				l.setSelectedIndex(i, true);
		l.commandAction(l.connectCommand, l);
	}

	static void awaitTop() throws Exception {
		// ".." plus two entries: docs as a folder path ending in /, and a&b.txt as a file.
		Emulator.await("the device's top folder", () -> app.session != null && names(panel()).equals("..,/docs/,/a&b.txt"));
	}

	@Test
	public void a_searchShowsTheGaugeAndListsTheDevices() throws Exception {
		MiniCommanderTest.command("Bluetooth");
		Emulator.await("the device list", () -> current() instanceof BluetoothDeviceList);
		list = (BluetoothDeviceList) current();
		// as MicroEmulator delivers a command: on the thread that also shows screens
		Display.getDisplay(MiniCommander.instance).callSerially(() -> list.commandAction(list.searchCommand, list));
		// The gauge form has to appear while the search runs, which needs the command thread left
		// free.
		Emulator.await("the gauge", () -> current() instanceof Form && ((Form) current()).get(0) instanceof Gauge);
		// Thirty seconds instead of the default ten, for the emulated inquiry to end and the list
		// to return.
		Emulator.await("the devices", 30, () -> current() == list && list.size() == 2);
		// The two names may come in either order, so the concatenation is matched against both
		// orders.
		assertTrue(list.getString(0) + list.getString(1), (list.getString(0) + list.getString(1)).matches(ObexPhone.name + bare + "|" + bare + ObexPhone.name));
	}

	@Test
	public void b_connectShowsTheDevicesFilesAndKeepsItsUrl() throws Exception {
		connect(list, ObexPhone.name);
		awaitTop();
		assertEquals(app, current());
		url = BluetoothDeviceList.selectedDevice.url;
		assertTrue(url, url.startsWith("btgoep://" + ObexPhone.address));
	}

	@Test
	public void c_fireEntersAFolderAndDotDotGoesBackThenEndsTheSession() throws Exception {
		// Trace: DOWN onto /docs/ and FIRE enters it; FIRE on ".." returns with the cursor on
		// /docs/; UP onto ".." and FIRE at the top ends the session and shows the local roots.
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		idle();
		assertEquals("..,/docs/in.txt", names(panel()));
		key(Canvas.FIRE);
		idle();
		assertEquals("/docs/", panel().cursorEntry().path);
		key(Canvas.UP);
		key(Canvas.FIRE);
		idle();
		assertNull(app.session);
		assertEquals("/c/,/e/", names(panel()));
	}

	@Test
	public void d_theSavedListAfterAReloadConnectsWithoutASearch() throws Exception {
		// A fresh list reads the device saved by b from the store, so it holds one entry without
		// searching.
		BluetoothDeviceList reloaded = new BluetoothDeviceList(app);
		assertEquals(1, reloaded.size());
		connect(reloaded, ObexPhone.name);
		awaitTop();
		// Closes the session so the next test starts from the local panel.
		app.closeSession();
	}

	@Test
	public void e_deleteRemovesTheDeviceFromListAndStore() throws Exception {
		BluetoothDeviceList l = new BluetoothDeviceList(app);
		l.setSelectedIndex(0, true);
		l.commandAction(l.deleteCommand, l);
		assertEquals(0, l.size());
		// A second fresh list shows that the delete reached the record store, not only this list.
		assertEquals(0, new BluetoothDeviceList(app).size());
	}

	/** Waits for an alert that stays once the display has done what was asked before, and returns to the main screen. */
	static String alert() throws Exception {
		Emulator.await("an alert", () -> current() instanceof Alert);
		boolean[] done = { false };
		// callSerially runs after the display work already queued, so an alert still current once
		// it has run is the one that stays, not one about to be replaced.
		Display.getDisplay(MiniCommander.instance).callSerially(() -> done[0] = true);
		Emulator.await("the display", () -> done[0]);
		assertTrue(current() instanceof Alert);
		String text = ((Alert) current()).getString();
		Display.getDisplay(MiniCommander.instance).setCurrent(app);
		Emulator.await("the main screen", () -> current() == app);
		return text;
	}

	@Test
	public void f_aDeviceWithoutFileTransferOrRefusingShowsAnAlert() throws Exception {
		// Uses the old list, which still holds both devices though e emptied the store.
		connect(list, bare);
		assertEquals(Strings.noFileTransferMessage, alert());
		// a channel nobody serves, refused while the main screen Connect asked for is still queued
		Display.getDisplay(MiniCommander.instance).callSerially(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
		});
		Display.getDisplay(MiniCommander.instance).setCurrent(app);
		DeviceEntry d = new DeviceEntry();
		d.url = "btgoep://" + ObexPhone.address + ":9";
		// connected() is asked right after construction and must be false, and the alert waited
		// for next must outlast the queued setCurrent(app).
		assertFalse(new BluetoothSession(app, d, list).connected());
		alert();
		assertNull(app.session);
	}

	@Test
	public void g_aTransferCopiesFoldersToTheDeviceAndBackAndReportsARefusal() throws Exception {
		MiniCommanderTest.file("up/x.txt", "up");
		MiniCommanderTest.file("clash/docs", "a file where the device has a folder");
		new File(Emulator.root("c"), "up/empty").mkdir();
		MiniCommanderTest.show("/c/");
		panel().cursor = 2;
		// The mark is taken on the local panel; activePanel becomes 1 before complete(), so the
		// copy goes to the device.
		MiniCommanderTest.transfer(true);
		DeviceEntry d = new DeviceEntry();
		d.url = url;
		app.activePanel = 1;
		// A DeviceEntry carrying only the url from b, so no search is needed.
		app.openSession(new BluetoothSession(app, d, list));
		MiniCommanderTest.complete();
		assertEquals("up", new String(Files.readAllBytes(new File(phone, "up/x.txt").toPath())));
		assertTrue(new File(phone, "up/empty").isDirectory());
		// On the device panel index 1 is /docs/, the first folder after "..", and activePanel 0
		// then sends it to the local side.
		panel().cursor = 1;
		MiniCommanderTest.transfer(true);
		app.activePanel = 0;
		MiniCommanderTest.complete();
		assertEquals("inside", MiniCommanderTest.read("docs/in.txt"));
		MiniCommanderTest.show("/c/clash/");
		panel().cursor = 1;
		// clash/docs is a file while the device has a folder named docs at its top, so the copy is
		// refused and an alert starting with refusedMessage appears.
		MiniCommanderTest.transfer(true);
		app.activePanel = 1;
		MiniCommanderTest.complete();
		assertTrue(alert().startsWith(Strings.refusedMessage));
	}
}
