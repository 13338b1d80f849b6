/*
 * Checks the window's literal writes, back-reference copies, filling from a BitStream and reads.
 * It covers copies and fills that cross the wrap point, and a copy larger than the window holds.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlidingWindowTest {
	private static byte[] read(SlidingWindow w, int n) {
		byte[] out = new byte[n];
		assertEquals(n, w.readInto(out, 0, n));
		return out;
	}

	@Test
	public void literalsAndOverlappingBackReference() {
		SlidingWindow w = new SlidingWindow();
		w.writeByte('a');
		w.writeByte('b');
		// copyMatch(5, 1) repeats the last byte five times, giving abbbbbb; copyMatch(3, 7) then
		// copies a, b, b from seven bytes back.
		w.copyMatch(5, 1);
		w.copyMatch(3, 7);
		assertEquals(10, w.count);
		byte[] out = new byte[20];
		assertEquals(10, w.readInto(out, 0, 20));
		assertEquals("abbbbbbabb", new String(out, 0, 10));
		assertEquals(0, w.count);
	}

	@Test
	public void backReferenceAcrossTheWrap() {
		SlidingWindow w = new SlidingWindow();
		// Writing and draining 32760 bytes moves the position so the next 16 bytes cross the wrap.
		for (int i = 0; i < 32760; i++)
			w.writeByte(i);
		read(w, 32760);
		for (int i = 0; i < 10; i++)
			w.writeByte('0' + i);
		// Copies 012345 from ten bytes back.
		w.copyMatch(6, 10);
		assertArrayEquals("0123456789012345".getBytes(), read(w, 16));
	}

	@Test
	public void fillFromBitStreamWrapsAndReadsInOrder() {
		SlidingWindow w = new SlidingWindow();
		for (int i = 0; i < 32766; i++)
			w.writeByte(0);
		read(w, 32766);
		byte[] data = "hello world".getBytes();
		BitStream in = new BitStream(data, 0, data.length);
		assertEquals(5, w.fillFrom(in, 5));
		// Only 6 of the 11 bytes remain, so the larger request returns 6.
		assertEquals(6, w.fillFrom(in, 100));
		assertEquals(0, in.availableBytes());
		byte[] out = new byte[4];
		assertEquals(4, w.readInto(out, 0, 4));
		assertArrayEquals("hell".getBytes(), out);
		assertArrayEquals("o world".getBytes(), read(w, 7));
	}

	@Test(expected = IllegalStateException.class)
	public void fullWindowRefusesMore() {
		SlidingWindow w = new SlidingWindow();
		w.writeByte(1);
		// One byte plus a 32768-byte match exceeds what the window holds.
		w.copyMatch(32768, 1);
	}
}
