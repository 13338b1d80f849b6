package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import multime.MultiME;

/** Files of the phone for the browser. */
public final class FileStore {
	static {
		MultiME.classLoaded("ja");
	}

	/** Writes the content of the file at path ("/c/dir/a.txt") into out. */
	public static void copyFile(String path, OutputStream out) throws IOException {
		FileHandle h = new FileHandle();
		h.open(path, javax.microedition.io.Connector.READ);
		try {
			// The handle is closed even when the copy fails. out stays open for the caller.
			copy(h.openInputStream(), out);
		} finally {
			h.close();
		}
	}

	/** Copies the rest of in into out and closes in. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
		// in is closed only when the copy ends without error.
		in.close();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ja");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
