/*
 * Checks FeedStore's RMS persistence, with THJava started headless so record stores exist. It
 * covers the history size cap and order, favourites, feeds and history with their status surviving
 * a save and a fresh read, and a corrupted record being skipped on reading.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** FeedStore's records in RMS, with THJava running headless for the record stores. */
public class FeedStoreTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start("unnamed.THJava");
	}

	private static FeedItem item(Vector items, int i) {
		return (FeedItem) items.elementAt(i);
	}

	@Test
	public void historyKeepsToEightKilobytesAndMovesARevisitedUrlToTheTop() {
		FeedStore f = new FeedStore();
		// Clears what the constructor read from earlier tests, so counts start at zero.
		f.historyItems.removeAllElements();
		// A 190-character title makes each entry the same size, so the cap gives a fixed count.
		String title = new String(new char[190]).replace('\0', 't');
		for (int i = 10; i < 70; i++)
			f.addHistory(title, "http://h/" + i, null, null);
		// each entry counts 9 + 190 + 11 + 2 + 2 = 214 bytes: 38 of them fit in 8192
		assertEquals(38, f.historyItems.size());
		// Newest first: 69 at the top and 32 at the bottom 37 places later; 10 to 31 were dropped.
		assertEquals("http://h/69", item(f.historyItems, 0).url);
		assertEquals("http://h/32", item(f.historyItems, 37).url);
		// Revisiting /40 moves it to the top under the new title, and the count stays 38.
		f.addHistory("Again", "http://h/40", null, null);
		assertEquals(38, f.historyItems.size());
		assertEquals("Again", item(f.historyItems, 0).title);
		assertEquals("http://h/69", item(f.historyItems, 1).url);
	}

	@Test
	public void favouritesAndFeedsWithTheirStatusAreSavedAndReadBack() {
		FeedStore f = new FeedStore();
		f.favoriteItems.removeAllElements();
		f.feedItems.removeAllElements();
		f.addFavorite("Fav", "http://fav/", new byte[] { 1, 2 }, false);
		for (int i = 1; i <= 2; i++) {
			FeedItem feed = new FeedItem();
			feed.url = "http://feed" + i + "/";
			feed.title = "Feed " + i;
			feed.status = 9;
			f.feedItems.addElement(feed);
		}
		f.addHistory("Page", "http://page/", null, null);
		// Feed 1 reads back with status 0 and a timestamp, feed 2 with the status 30 set here, and
		// the unknown url sets feedMissing.
		f.markFeedRead("http://feed1/");
		f.setFeedStatus("http://feed2/", 30);
		f.markFeedRead("http://nofeed/");
		assertTrue(f.feedMissing);
		f.saveFavorites();
		f.saveFeeds();
		f.saveHistory();
		FeedStore g = new FeedStore();
		assertEquals(1, g.favoriteItems.size());
		assertEquals("http://fav/", item(g.favoriteItems, 0).url);
		assertArrayEquals(new byte[] { 1, 2 }, item(g.favoriteItems, 0).data);
		assertEquals(0, item(g.feedItems, 0).status);
		assertTrue(item(g.feedItems, 0).timestamp > 0);
		assertEquals(30, item(g.feedItems, 1).status);
		assertEquals("Feed 2", item(g.feedItems, 1).title);
		assertEquals(1, item(g.historyItems, 0).status);
	}

	@Test
	public void aRecordWithAWrongChecksumIsDropped() throws Exception {
		FeedStore f = new FeedStore();
		f.favoriteItems.removeAllElements();
		f.addFavorite("A", "http://a/", null, false);
		f.addFavorite("B", "http://b/", null, false);
		f.saveFavorites();
		RecordStore rs = RecordStore.openRecordStore("Favorites", false);
		byte[] r = rs.getRecord(1);
		// Flipping the lowest bit of the first record's last byte makes the reader drop A and keep
		// only B.
		r[r.length - 1] ^= 1;
		rs.setRecord(1, r, 0, r.length);
		rs.closeRecordStore();
		Vector read = new FeedStore().favoriteItems;
		assertEquals(1, read.size());
		assertEquals("http://b/", item(read, 0).url);
	}
}
