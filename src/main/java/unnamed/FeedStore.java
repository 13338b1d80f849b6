/*
 * Keeps history, favourite and feed lists of FeedItem records, plus lists of folder and saved-page
 * strings, in memory and mirrors each in its own RMS record store. The constructor fills them
 * through loadRecords. Callers change the lists and set a dirty flag, and each save method
 * rewrites its whole store through saveRecords only when that flag is set. Entries pass through
 * serializeEntry and readEntry, which must agree on one binary layout. The class also holds a
 * growable name/value parameter list and shared images loaded once into static fields.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import multime.MultiME;

public final class FeedStore {
	Vector historyItems = new Vector();
	Vector favoriteItems = new Vector();
	Vector feedItems = new Vector();
	boolean historyDirty = false;
	boolean favoritesDirty = false;
	boolean feedsDirty = false;
	boolean folderDirty = false;
	public static String basePath = "/";
	public static Vector savedPages = new Vector();
	public static boolean persistEnabled = true;
	static Image favIcon = null;
	static Image rssIcon = null;
	static Image favIconAlt = null;
	static Image mastheadImage = null;
	static Image mastheadBorderImage = null;
	static Image tabImage = null;
	Vector favFolders = new Vector();
	public static String lastTitle = "";

	public String[] paramNames;
	public String[] paramValues;
	public int paramCount;
	public boolean feedMissing;

	static {
		MultiME.classLoaded("bh");
		rssIcon = ImageLoader.load("/rss.png");
		favIcon = favIconAlt = ImageLoader.load("/fav.png");
		mastheadImage = ImageLoader.load("/masthead.png");
		mastheadBorderImage = ImageLoader.load("/mhboarder.png");
		tabImage = ImageLoader.load("/tf.png");
	}

	FeedStore() {
		if (persistEnabled) {
			loadRecords("History", this.historyItems, false);
			this.historyDirty = false;
			loadRecords("Favorites", this.favoriteItems, false);
			this.favoritesDirty = false;
			clearParams();
			loadRecords("Feeds", this.feedItems, false);
			this.feedsDirty = false;
			loadRecords("FavFolders", this.favFolders, false);
			this.folderDirty = false;
		} else {
			// With persistence off nothing is loaded, and all four flags are raised so the next
			// save of each list rewrites its store.
			this.feedsDirty = this.folderDirty = this.favoritesDirty = this.historyDirty = true;
		}

		if (THJava.savePageEnabled)
			loadRecords("Save Page", savedPages, true);
	}

	/**
	 * Reads records 1 to getNumRecords in order, relying on saveRecords recreating the store so
	 * IDs start at 1 with no gaps. FavFolders records are raw strings; other stores hold
	 * serialized FeedItems, and any that fail to parse or lack a url or title are skipped. Any
	 * exception ends the read silently and keeps what was added so far; the store is closed either
	 * way.
	 */
	private static void loadRecords(String storeName, Vector items, boolean savePages) {
		RecordStore rstore = null;
		byte[] buf = null;
		int count = 0;
		int numRecords = 0;
		try {
			rstore = MultiME.openRecordStore(storeName, true, "bh");
			count = 0;
			numRecords = rstore.getNumRecords();

			if (!savePages) {
				while (count < numRecords) {
					buf = rstore.getRecord(count + 1);

					if (storeName.equals("FavFolders")) {
						items.addElement(new String(buf));
					} else {
						FeedItem entry;

						if ((entry = readEntry(buf)) != null && entry.url != null && entry.title != null) {
							items.addElement(entry);
						}
					}
					count++;
				}
			} else if (THJava.savePageEnabled) {
				// the first record of the saved pages store holds the base path
				if (count < numRecords) {
					buf = rstore.getRecord(1);
					basePath = new String(buf);
					count++;
				}
				while (count < numRecords) {
					buf = rstore.getRecord(count + 1);
					items.addElement(new String(buf));
					count++;
				}
			}
		}

		catch (Exception ex) {
		}

		try {
			if (rstore != null) {
				rstore.closeRecordStore();
			}
		}

		catch (Exception ex) {
		}
	}

	/**
	 * History is marked dirty even when the URL is empty and nothing is added. A title longer than
	 * 256 characters is cut to 253 plus three dots, 256 in all.
	 */
	public final void addHistory(String title, String url, String source, byte[] data) {
		this.historyDirty = true;
		if (url == null || url.length() == 0)
			return;
		if (title.length() == 0 && url != null)
			title = url;
		if (title.length() > 256)
			title = new StringBuffer().append(title.substring(0, 253)).append("...").toString();

		int count = this.historyItems.size();

		FeedItem item = new FeedItem();
		item.title = title;
		item.url = url;
		item.source = source;
		item.data = data;
		item.timestamp = Clock.now();

		try {
			int i;
			// A URL already in the history is moved to the front as the new item instead of being
			// added twice, and no trimming happens in that case.
			for (i = 0; i < count; ++i) {
				FeedItem storedEntry = (FeedItem) this.historyItems.elementAt(i);

				if (storedEntry.url.equals(url)) {
					this.historyItems.removeElementAt(i);
					this.historyItems.insertElementAt(item, 0);
					break;
				}
			}

			// The estimate uses the new item's raw lengths, without the 9 that entrySize adds per
			// entry. Example: stored entries totalling 8000 plus a 300-character new item give
			// 8300, so the last entry is dropped. If that entry measured 150, the total falls to
			// 8150 and the loop stops.
			if (i >= count) {
				int bytes = ((title != null) ? title.length() : 0) + ((url != null) ? url.length() : 0)
						+ (((source != null) ? source.length() : 0) + ((data != null) ? data.length : 0)) + totalSize();

				// drop the oldest entries until the history fits in 8 KB
				while (bytes > 8192 && count > 0) {
					bytes -= entrySize((FeedItem) this.historyItems.elementAt(count - 1));
					this.historyItems.removeElementAt(count - 1);
					count = this.historyItems.size();
				}
				this.historyItems.insertElementAt(item, 0);
			}
		}

		catch (Exception ex) {
		}
	}

	/**
	 * Counts characters rather than encoded bytes: 9 per entry, plus each field's length or 2 for
	 * a missing field.
	 */
	private static int entrySize(FeedItem item) {
		return 9
				+ ((((item.title != null) ? item.title.length() : 2) + ((item.url != null) ? item.url.length() : 2))
						+ ((item.source != null) ? item.source.length() : 2) + ((item.data != null) ? item.data.length : 2));
	}

	private int totalSize() {
		int size = 0;
		int count = this.historyItems.size();

		for (int i = 0; i < count; ++i) {
			size += entrySize((FeedItem) this.historyItems.elementAt(i));
		}

		return size;
	}

	public final void saveHistory() {
		if (this.historyDirty) {
			saveRecords("History", this.historyItems, false);
			this.historyDirty = false;
		}
	}

	public static void saveSavedPages() {
		saveRecords("Save Page", savedPages, true);
	}

	/**
	 * Deletes the whole store and writes the list back from record 1, so record order follows list
	 * order. An empty list leaves no store at all, except for saved pages, whose store always gets
	 * basePath as its first record for loadRecords to read back. Failures are swallowed, so a
	 * store may end up partly written.
	 */
	private static synchronized void saveRecords(String storeName, Vector items, boolean savePages) {
		try {
			MultiME.deleteRecordStore(storeName, "bh");
		}

		catch (Exception ex) {
		}

		if (items.size() == 0 && !savePages)
			return;

		byte[] data = null;
		RecordStore rstore = null;
		int size;

		try {
			rstore = MultiME.openRecordStore(storeName, true, "bh");
			size = items.size();

			if (savePages) {
				if (THJava.savePageEnabled) {
					data = basePath.getBytes();
					rstore.addRecord(data, 0, data.length);

					for (int i = 0; i < size; ++i) {
						data = items.elementAt(i).toString().getBytes();
						rstore.addRecord(data, 0, data.length);
					}
				}
			} else {
				for (int i = 0; i < size; ++i) {
					if (storeName.equals("FavFolders")) {
						String folder = (String) items.elementAt(i);
						data = folder.getBytes();
						rstore.addRecord(data, 0, data.length);
					} else {
						data = serializeEntry((FeedItem) items.elementAt(i));
						rstore.addRecord(data, 0, data.length);
					}
				}
			}
		}

		catch (Exception ex) {
		}

		try {
			if (rstore != null) {
				rstore.closeRecordStore();
			}
		}

		catch (Exception ex) {
		}
	}

	public final void addFavorite(String title, String url, byte[] data, boolean draw) {
		this.favoritesDirty = true;

		FeedItem item = new FeedItem();
		item.title = title;
		item.url = url;
		item.data = data;
		item.timestamp = Clock.now();
		this.favoriteItems.addElement(item);
	}

	public final void saveFavorites() {
		if (this.favoritesDirty) {
			saveRecords("Favorites", this.favoriteItems, false);
			this.favoritesDirty = false;
		}
	}

	public final void saveFavFolders() {
		if (this.folderDirty) {
			saveRecords("FavFolders", this.favFolders, false);
			this.folderDirty = false;
		}
	}

	public final void saveFeeds() {
		if (this.feedsDirty)
			saveRecords("Feeds", this.feedItems, false);
		this.feedsDirty = false;
	}

	/**
	 * Requires a non-empty history, since the front entry is given status 1 without a check. The
	 * first feed whose url matches gets a fresh timestamp and status 0. If none matches,
	 * feedMissing is set and stays set until clearParams.
	 */
	public final void markFeedRead(String url) {
		((FeedItem) this.historyItems.elementAt(0)).status = 1;

		int count = this.feedItems.size();

		for (int i = 0; i < count; ++i) {
			FeedItem entry = (FeedItem) this.feedItems.elementAt(i);
			if (url.equals(entry.url)) {
				entry.timestamp = Clock.now();
				entry.status = 0;
				this.feedsDirty = true;
				return;
			}
		}
		this.feedMissing = true;
	}

	/**
	 * The arrays start at three slots and grow by three when full, copying the existing pairs. For
	 * example, the fourth add finds paramCount 3 equal to the length and moves to arrays of six.
	 */
	public final void addParam(String name, String value) {
		if (this.paramNames == null) {
			this.paramNames = new String[3];
			this.paramValues = new String[3];
		} else if (this.paramCount == this.paramNames.length) {
			String[] newNames = new String[this.paramCount + 3];
			String[] newValues = new String[this.paramCount + 3];

			for (int i = 0; i < this.paramCount; ++i) {
				newNames[i] = this.paramNames[i];
				newValues[i] = this.paramValues[i];
			}
			this.paramNames = newNames;
			this.paramValues = newValues;
		}
		this.paramNames[this.paramCount] = name;
		this.paramValues[this.paramCount++] = value;
	}

	public final void clearParams() {
		this.paramNames = null;
		this.paramValues = null;
		this.paramCount = 0;
		this.feedMissing = false;
	}

	public final void setFeedStatus(String url, int status) {
		int count = this.feedItems.size();

		for (int i = 0; i < count; ++i) {
			FeedItem entry = (FeedItem) this.feedItems.elementAt(i);
			// Only the first feed with this url changes, and status is narrowed to a byte.
			if (url.equals(entry.url)) {
				entry.status = (byte) status;
				this.feedsDirty = true;
				return;
			}
		}
	}

	/**
	 * Layout: title, url, source and category as writeUTF strings with null written as empty, then
	 * a short length and the data bytes, the long timestamp, the status byte, and an int that ORs
	 * the title and url hash codes. Returns null if writing fails.
	 */
	private static byte[] serializeEntry(FeedItem item) {
		byte[] buf = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(item.title != null ? item.title : "");
			dos.writeUTF(item.url != null ? item.url : "");
			dos.writeUTF(item.source != null ? item.source : "");
			dos.writeUTF(item.category != null ? item.category : "");

			if (item.data == null) {
				dos.writeShort(0);
			} else {
				dos.writeShort(item.data.length);
				dos.write(item.data);
			}
			dos.writeLong(item.timestamp);
			dos.writeByte(item.status);

			// checksum over title and url
			dos.writeInt(((item.title != null) ? item.title.hashCode() : 0)
					| (item.url != null ? item.url.hashCode() : 0));
			dos.flush();
			buf = baos.toByteArray();
			dos.close();
		}

		catch (Exception ex) {
		}

		return buf;
	}

	/**
	 * Input of 8 bytes or fewer is rejected. With Settings.legacyRecords set, the layout has no
	 * category and no trailing check int, and category becomes empty. Otherwise a check that
	 * differs from the recomputed hash OR, or any read error, yields null.
	 */
	private static FeedItem readEntry(byte[] serialized) {
		if (serialized != null && serialized.length <= 8)
			return null;

		FeedItem item = new FeedItem();

		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(serialized));
			item.title = dis.readUTF();
			item.url = dis.readUTF();
			item.source = dis.readUTF();
			if (!Settings.legacyRecords) {
				item.category = dis.readUTF();
			} else {
				item.category = "";
			}
			int size;
			if ((size = dis.readUnsignedShort()) > 0) {
				item.data = new byte[size];
				dis.read(item.data);
			}
			item.timestamp = dis.readLong();
			item.status = dis.readByte();

			if (!Settings.legacyRecords
					&& dis.readInt() != ((item.title != null ? item.title.hashCode() : 0) | (item.url != null ? item.url
							.hashCode() : 0))) {
				dis.close();
				return null;
			}

			dis.close();
		}

		catch (Exception ex) {
			return null;
		}

		return item;
	}

	/**
	 * Puts every static field back to its initializer value and reloads the images, as the static
	 * block does.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("bh");
		basePath = "/";
		savedPages = new Vector();
		persistEnabled = true;
		favIcon = null;
		rssIcon = null;
		favIconAlt = null;
		mastheadImage = null;
		mastheadBorderImage = null;
		tabImage = null;
		lastTitle = "";
		rssIcon = ImageLoader.load("/rss.png");
		favIcon = favIconAlt = ImageLoader.load("/fav.png");
		mastheadImage = ImageLoader.load("/masthead.png");
		mastheadBorderImage = ImageLoader.load("/mhboarder.png");
		tabImage = ImageLoader.load("/tf.png");
	}

	/**
	 * Clears the statics, leaving savedPages null and persistence off.
	 */
	public static void staticSuperCleaningRoutine() {
		basePath = null;
		savedPages = null;
		persistEnabled = false;
		favIcon = null;
		rssIcon = null;
		favIconAlt = null;
		mastheadImage = null;
		mastheadBorderImage = null;
		tabImage = null;
		lastTitle = null;
	}
}
