package unnamed;

import java.io.File;
import java.nio.file.Files;

import org.microemu.app.Headless;

/** Starts a MIDlet of the bundle in MicroEmulator, headless and in this JVM, over a fresh home folder. */
final class Emulator {
	/** The home folder; the JSR-75 roots are its .microemulator/filesystem/c and /e. */
	static File home;

	static void start(String midletClass) throws Exception {
		home = Files.createTempDirectory("emulator").toFile();
		// The emulator finds its JSR-75 roots under user.home, so this is set before the roots are
		// made and before Headless.main runs.
		System.setProperty("user.home", home.getPath());
		root("c").mkdirs();
		root("e").mkdirs();
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--impl",
				"org.microemu.cldc.file.FileSystem", midletClass });
	}

	/** The host folder behind a JSR-75 root. */
	static File root(String name) {
		return new File(home, ".microemulator/filesystem/" + name);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to ten seconds for the condition. */
	static void await(String what, Condition c) throws Exception {
		await(what, 10, c);
	}

	/**
	 * The condition is always tested at least once, even with zero seconds, and is tested again
	 * after each 5 ms sleep until the deadline passes.
	 */
	static void await(String what, int seconds, Condition c) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(5);
		}
	}
}
