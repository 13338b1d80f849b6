/*
 * Wraps a forward-only input stream from a FileHandle and tracks the byte position so callers can
 * skip, read and seek. When FileHandle.accessMode is 1, the stream's skip is used; otherwise bytes
 * are read and dropped in chunks of at most 20 KB. Seeking backwards reopens the stream from the
 * FileHandle and moves forward from zero.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import multime.MultiME;

public final class SeekableStream
{
	private InputStream stream;
	private FileHandle source;
	public int position;

	static
	{
		MultiME.classLoaded("ct");
	}

	public SeekableStream(FileHandle from) throws IOException
	{
		super();
		if(this.stream==null)
			this.stream=from.openInputStream();
		this.source=from;
		this.position=0;
	}

	public final void close()
	{
		try
		{
			if(this.stream!=null)
				this.stream.close();
		}
		catch(IOException e) {}
		this.stream=null;
	}

	/**
	 * Negative offsets throw and zero returns 0. In skip mode a partial skip that moved forward is
	 * retried for the rest, while a skip of 0 ends the call. In read mode, skipping 50000 bytes
	 * reads 20480, 20480 and then 9040. End of stream stops early, and only the bytes actually
	 * consumed are added to position and returned.
	 */
	public final long skipBytes(long offset) throws IOException
	{
	    long skipped=0;
		if (offset<0) throw new IllegalArgumentException();
		if(offset==0) return 0;
		long requested=offset;

		if(FileHandle.accessMode==1)
		{
			 skipped=this.stream.skip(offset);
			 this.position+=(int)skipped;
			 if(skipped<offset && skipped>0)
			 {
				 skipped+=skipBytes(offset-(int)skipped);
			 }
			 return skipped;
		}
		else
		{
			// the stream cannot skip, so the bytes are read and dropped
			byte[] buffer=null;
			if(offset>=20*1024)
				buffer=new byte[20*1024];
			while(offset>0)
			{
				if(offset<20*1024)
				{
					buffer=new byte[(int)offset];
				}
				skipped=this.stream.read(buffer,0,buffer.length);
				if(skipped<0) break;
				offset-=skipped;
			}
			this.position+=requested-offset;
			return requested-offset;
		}
	}

	/**
	 * Returns the stream's read count, which is -1 at end of stream; position grows only when
	 * bytes were read.
	 */
	public final int readInto(byte[] buff,int off,int length) throws IOException
	{
		byte[] chunk=new byte[length];
		int bytesread=this.stream.read(chunk,0,length);
		if(bytesread>0)
		{
			System.arraycopy(chunk,0,buff,off,bytesread);
			this.position+=bytesread;
		}
		return bytesread;
	}

	public final long seekTo(int offset) throws IOException
	{
		if(offset==this.position)
			return 0l;
		long count=0l;
		long bytesSkipped=0l;
		int remaining=0;
		byte[] bytearr=null;

		if(FileHandle.accessMode==1)
		{
			if(offset<this.position)
			{
				this.stream.close();
				this.stream=this.source.openInputStream();
				this.position=0;
			}
			count=this.stream.skip(offset-this.position);
			int before=this.position;
			this.position+=(int)count;
			if(this.position!=before && this.position!=offset)
				seekTo(offset);
			return count;
		}
		else
		{
			bytearr=new byte[20*1024];
			if(offset>this.position)
			{
				while((remaining=offset-this.position)>0)
				{
					int chunk=(remaining>bytearr.length)? bytearr.length : remaining;
					// The buffer shrinks to the last partial chunk so read never asks for more
					// than remains.
					if(chunk<bytearr.length)
					{
						bytearr=new byte[chunk];
					}
					count=this.stream.read(bytearr,0,chunk);
					if(count<0) break;
					this.position+=(int)count;
					bytesSkipped+=count;
				}
				return bytesSkipped;
			}
			else
			{
				// seeking backwards: reopen and read up to the target
				this.stream.close();
				this.stream=this.source.openInputStream();
				this.position=0;
				while((remaining=offset-this.position)>0)
				{
					int chunk=(remaining>bytearr.length)? bytearr.length : remaining;
					if(chunk<bytearr.length)
					{
						bytearr=new byte[chunk];
					}
					count=this.stream.read(bytearr,0,chunk);
					this.position+=(int)count;
					bytesSkipped+=count;
				}

				return bytesSkipped;
			}
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ct");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
