package unnamed;

import multime.MultiME;

/**
 * Compressed input for the LZ77 window: the bytes of a stored block,
 * copied out as they are.
 */
public final class BitStream
{
	private final byte[] data;
	private int position;
	private final int end;

	static
	{
		MultiME.classLoaded("io");
	}

	public BitStream(byte[] data, int offset, int length)
	{
		this.data = data;
		this.position = offset;
		// end is exclusive: offset 4 and length 10 give end 14.
		this.end = offset + length;
	}

	public final int availableBytes()
	{
		return end - position;
	}

	public final int copyBytes(byte[] dest, int offset, int length)
	{
		// Copies at most what is left and returns the count: 0 once the block is used up.
		int n = Math.min(length, availableBytes());
		System.arraycopy(data, position, dest, offset, n);
		position += n;
		return n;
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("io");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
