package unnamed;

import multime.MultiME;

	/**
	 * 32 KB circular buffer holding LZ77 decompression history.
	 */
	public final class SlidingWindow
	{
		/**
		 * The size is a power of two, so masking with WINDOW_MASK wraps any position: 32768 &
		 * 32767 is 0.
		 */
		private static final int WINDOW_SIZE = 32768;
		private static final int WINDOW_MASK = 32767;

		private byte[] buffer;
		private int writePos;

		/** Number of bytes held in the window and not yet read out */
		public int count;

		static
		{
			MultiME.classLoaded("bp");
		}

		public SlidingWindow()
		{
			buffer = new byte[WINDOW_SIZE];
			writePos = 0;
			count = 0;
		}

		/**
		 * Write a single byte to the window.
		 */
		public final void writeByte(int value)
		{
			// Compares the old count, so a write while 32768 bytes are held throws.
			if (count++ == WINDOW_SIZE)
				throw new IllegalStateException("Window full");
			buffer[writePos++] = (byte) value;
			writePos &= WINDOW_MASK;
		}

		/**
		 * Copy bytes from a previous position in the window (LZ77 back-reference).
		 *
		 * @param len    number of bytes to copy
		 * @param offset how far back to copy from
		 */
		public final void copyMatch(int len, int offset)
		{
			if ((count += len) > WINDOW_SIZE)
				throw new IllegalStateException("Window full");

			// Wraps backwards past zero: writePos 2 with offset 5 gives src 32765.
			int src = (writePos - offset) & WINDOW_MASK;

			// Non-overlapping fast path: source and destination don't cross
			// the circular buffer boundary and don't overlap
			if (src <= (WINDOW_SIZE - len) && writePos < (WINDOW_SIZE - len)
				&& len <= offset)
			{
				System.arraycopy(buffer, src, buffer, writePos, len);
				writePos += len;
				return;
			}

			// Slow path for overlapping or wrapping cases (e.g., run-length encoding)
			copyOverlapping(src, len);
		}

		/**
		 * Byte-by-byte copy handling overlapping ranges and buffer wrap-around.
		 * This is needed when len > offset (e.g., repeating "ABC" for len=9).
		 */
		private void copyOverlapping(int src, int len)
		{
			while (len-- > 0)
			{
				buffer[writePos++] = buffer[src++];
				writePos &= WINDOW_MASK;
				src &= WINDOW_MASK;
			}
		}

		/**
		 * Fill the window directly from an input stream.
		 *
		 * @param source    stream to read from
		 * @param maxBytes  maximum bytes to read
		 * @return actual number of bytes read
		 */
		public final int fillFrom(BitStream source, int maxBytes)
		{
			int avail = Math.min(maxBytes, WINDOW_SIZE - count);
			int read = Math.min(avail, source.availableBytes());

			int spaceAtEnd = WINDOW_SIZE - writePos;
			int copied;
			// Splits at the buffer end; the second copy from index 0 runs only if the first chunk
			// was copied whole.
			if (read > spaceAtEnd)
			{
				copied = source.copyBytes(buffer, writePos, spaceAtEnd);
				if (copied == spaceAtEnd)
					copied += source.copyBytes(buffer, 0, read - spaceAtEnd);
			}
			else
			{
				copied = source.copyBytes(buffer, writePos, read);
			}

			writePos = (writePos + copied) & WINDOW_MASK;
			count += copied;
			return copied;
		}

		/**
		 * How many more bytes can be written to the window.
		 */
		public final int freeSpace()
		{
			return WINDOW_SIZE - count;
		}

		/**
		 * Read decompressed data from the window into a byte array.
		 * The bytes read are consumed and no longer counted as held.
		 *
		 * @param result  destination byte array
		 * @param offset  starting offset in result
		 * @param maxLen  maximum number of bytes to read
		 * @return number of bytes actually read
		 */
		public final int readInto(byte[] result, int offset, int maxLen)
		{
			// readStart is the exclusive end of the oldest held bytes being read, so output is
			// oldest first.
			int readStart = writePos;
			int readable = maxLen;
			if (readable > count)
			{
				readable = count;
			}
			else
			{
				readStart = writePos - count + readable;
				readStart &= WINDOW_MASK;
			}

			int toRead = readable;
			int firstChunk;
			// A slice crossing index 0 is copied in two parts: writePos 100, count 150, maxLen 150
			// copies 32718..32767, then 0..99.
			if ((firstChunk = (toRead - readStart)) > 0)
			{
				System.arraycopy(buffer, WINDOW_SIZE - firstChunk, result, offset, firstChunk);
				offset += firstChunk;
				toRead = readStart;
			}
			System.arraycopy(buffer, readStart - toRead, result, offset, toRead);

			count -= readable;
			if (count < 0)
				throw new IllegalStateException();
			return readable;
		}

		/**
		 * Reset the window for reuse.
		 */
		public final void reset()
		{
			writePos = 0;
			count = 0;
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("bp");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
