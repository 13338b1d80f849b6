/*
 * Reads a UTF-8 text file and splits it into lines and then into words, so callers can walk
 * sections as one String array per non-empty line. load reads the whole file and then calls
 * parseContent, which fills lines and sections. Both vectors are only appended to, so a second
 * load adds to the earlier results.
 */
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

	/**
	 * Tabs and the 0xFF character become spaces, then runs of CR and LF split the text into lines,
	 * with empty lines skipped. Words are split on spaces, and a double-quoted part becomes one
	 * word without its quotes, so copy "my file.txt" /dst gives copy, my file.txt and /dst.
	 */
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
		// Text made only of line breaks leaves both vectors empty.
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
			}
			String line=new String(text.substring(z,f).trim());
			if(line.length()>0)
				lines.addElement(line);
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
			Vector wordList=new Vector();
			String line=(String)lines.elementAt(l);
			int wordStart=0;
			z=0;
			while(true)
			{
				if(z< line.length() && (c=line.charAt(z))!=' ' && c!='"')
				{
					z++;
					continue;
				}
				if(z>wordStart)
					wordList.addElement(new String(line.substring(wordStart,z)));
				if(z>= line.length()) break;
				if(c=='"')
				{
					z++;
					if(z>= line.length()) break;
					f=z;
					while(true)
					{
						if(z>= line.length()) break;
						c= line.charAt(z);
						if(c=='"')
						{
							break;
						}
						z++;
					}
					wordList.addElement(new String(line.substring(f,z)));
					z++;
					if(z>= line.length()) break;
				}
				for(;z< line.length();z++)
				{
					c= line.charAt(z);
					if(c!=' ') break;
				}
				wordStart=z;
			}
			if(wordList.size()>0)
			{
				String[] words=new String[wordList.size()];
				for(int k=0;k<wordList.size();k++)
				{
					words[k]=(String)wordList.elementAt(k);
				}
				sections.addElement(words);
			}
		}
	}

	public final boolean load(String textFile) throws Exception
	{
		FileHandle file=new FileHandle();
		DataInputStream is=null;
		try
		{
			file.open(textFile, javax.microedition.io.Connector.READ);
			byte[] bytes=null;
			int size=-1;
			// An empty file counts as a failure and is rethrown like any other error, after both
			// handles are closed.
			if((size=(int)file.size())==0) throw new Exception();
			is=file.openDataInputStream();
			bytes=new byte[size];
			is.readFully(bytes);
			text=new String(bytes,"UTF-8");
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
