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
		try
		{
			if(this.stream==null)
				this.stream=from.openInputStream();
		}catch(IOException e){throw e;}
		this.stream=this.stream;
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

	public final long skipBytes(long offset) throws IOException
	{
	    long b2=0;
		if (offset<0) throw new IllegalArgumentException();
		if(offset==0) return 0;
		long index=offset;

		if(FileHandle.accessMode==1)
		{
			 b2=this.stream.skip(offset);
			 this.position+=(int)b2;
			 if(b2<offset && b2>0)
			 {
				 b2+=skipBytes(offset-(int)b2);
			 }
			 return b2;
		}
		else
		{
			// the stream cannot skip, so the bytes are read and dropped
			byte[] barr=null;
			if(offset>=20*1024)
				barr=new byte[20*1024];
			while(offset>0)
			{
				if(offset<20*1024)
				{
					barr=new byte[(int)offset];
				}
				b2=this.stream.read(barr,0,(int)barr.length);
				if(b2<0) break;
				offset-=b2;
			}
			this.position+=index-offset;
			return index-offset;
		}
	}

	public final int readInto(byte[] buff,int off,int lines) throws IOException
	{
		byte[] o=new byte[lines];
		int bytesread=this.stream.read(o,0,lines);
		System.arraycopy(o,0,buff,off,lines);
		if(bytesread>0) this.position+=bytesread;
		return bytesread;
	}

	public final long seekTo(int offset) throws IOException
	{
		if(offset==this.position)
			return 0l;
		long bytesSkipped2=0l;
		long bytesSkipped=0l;
		int off=0;
		byte[] bytearr=null;

		if(FileHandle.accessMode==1)
		{
			if(offset<this.position)
			{
				this.stream.close();
				this.stream=this.source.openInputStream();
				this.position=0;
			}
			bytesSkipped2=this.stream.skip(offset-this.position);
			int b=this.position;
			this.position+=(int)bytesSkipped2;
			if(this.position!=b && this.position!=offset)
				seekTo(offset);
			return bytesSkipped2;
		}
		else
		{
			bytearr=new byte[20*1024];
			int a=0;
			int g=0;
			if(offset>this.position)
			{
				while((off=offset-this.position)>0)
				{
					int off2=(off>bytearr.length)? bytearr.length : off;
					if(off2<bytearr.length)
					{
						bytearr=new byte[off2];
					}
					bytesSkipped2=this.stream.read(bytearr,0,off2);
					if(bytesSkipped2<0) break;
					this.position+=(int)bytesSkipped2;
					bytesSkipped+=bytesSkipped2;
				}
				return bytesSkipped;
			}
			else
			{
				// seeking backwards: reopen and read up to the target
				this.stream.close();
				this.stream=this.source.openInputStream();
				this.position=0;
				while((off=offset-this.position)>0)
				{
					int off2=(off>bytearr.length)? bytearr.length : off;
					if(off2<bytearr.length)
					{
						bytearr=new byte[off2];
					}
					bytesSkipped2=this.stream.read(bytearr,0,off2);
					this.position+=(int)bytesSkipped2;
					bytesSkipped+=bytesSkipped2;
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
