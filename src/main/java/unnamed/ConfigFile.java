package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import multime.MultiME;

public final class ConfigFile
{
	public String text=null;
	public Vector sections=new Vector();
	public Vector lines=new Vector();

	static
	{
		MultiME.classLoaded("cw");
	}

	public ConfigFile()
	{
	}

	private void parseContent()
	{
		text=text.trim();
		text=text.replace('\t',' ');
		text=text.replace('\u00ff',' ');
		int f=0,z=0;
		char c=0;
		for(f=0;;f++)
		{
			if(f>=text.length()) break;
			c=text.charAt(f);
			if(c=='\r' || c=='\n') continue;
			break;
		}
		if(f>=text.length())
		{
			return;
		}
		z=f;
		// split the text into non-empty trimmed lines
		while(true)
		{
			for(f++;;f++)
			{
				if(f>=text.length()) break;
				c=text.charAt(f);
				if(c=='\r' || c=='\n') break;
				continue;
			}
			String st=new String(text.substring(z,f).trim());
			if(st.length()>0)
				lines.addElement(st);
			if(f>=text.length()) break;
			for(f++;;f++)
			{
				if(f>=text.length()) break;
				c=text.charAt(f);
				if(c=='\r' || c=='\n') continue;
				break;
			}
			if(f>=text.length()) break;
			z=f;
		}
		// split each line into space-separated words, quoted parts kept whole
		for(int l=0;l<lines.size();l++)
		{
			Vector v=new Vector();
			String st=(String)lines.elementAt(l);
			int g=0;
			z=0;
			while(true)
			{
				if(z< st.length() && (c=st.charAt(z))!=' ' && c!='"')
				{
					z++;
					continue;
				}
				if(z>g)
					v.addElement(new String(st.substring(g,z)));
				if(z>= st.length()) break;
				if(c=='"')
				{
					z++;
					if(z>= st.length()) break;
					f=z;
					while(true)
					{
						if(z>= st.length()) break;
						c= st.charAt(z);
						if(c=='"')
						{
							break;
						}
						z++;
						continue;
					}
					v.addElement(new String(st.substring(f,z)));
					z++;
					if(z>= st.length()) break;
				}
				for(;z< st.length();z++)
				{
					c= st.charAt(z);
					if(c!=' ') break;
				}
				g=z;
			}
			if(v.size()>0)
			{
				String[] l2=new String[v.size()];
				for(int k=0;k<v.size();k++)
				{
					l2[k]=(String)v.elementAt(k);
				}
				sections.addElement(l2);
			}
		}
	}

	public final boolean load(String textFile) throws Exception
	{
		FileHandle file=new FileHandle();
		DataInputStream is=null;
		try
		{
			file.open(textFile,
                           1);
			byte[] barr=null;
			int bytesRead=-1;
			if((bytesRead=(int)file.size())==0) throw new Exception();
			is=file.openDataInputStream();
			barr=new byte[bytesRead];
			is.readFully(barr);
			text=new String(barr,"UTF-8");
			is.close();
			file.close();
			parseContent();
			return true;
		}
		catch(Exception e)
		{
			try
			{
				if(is!=null) is.close();
			}catch(Exception m){}
			try
			{
				file.close();}
			catch(Exception m){}
			throw e;
		}
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cw");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
