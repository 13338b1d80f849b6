package unnamed;

import multime.MultiME;

public final class HtmlTokenizer
{
	public String tagName;
	public int attrCount;
	public int type;

	public HtmlTokenizer(boolean lenient) { }
	public String attrName(int i) { throw new RuntimeException("not yet"); }
	public String attrValue(int i) { throw new RuntimeException("not yet"); }
	public String text() { throw new RuntimeException("not yet"); }
	public boolean hasNext() { throw new RuntimeException("not yet"); }
	public void close() { throw new RuntimeException("not yet"); }
	public void emit(int type, String text, Object extra) { throw new RuntimeException("not yet"); }
	public void next() { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("je");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("je");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
