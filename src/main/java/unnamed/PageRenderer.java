package unnamed;

import java.util.Vector;

import multime.MultiME;

public final class PageRenderer
{
	public int openForm(byte[] action, byte[] enctype, byte[] acceptCharset, byte method, byte b1) { throw new RuntimeException("not yet"); }
	public int openImageLink(int i1, boolean b1, boolean b2, byte kind, byte[] tag) { throw new RuntimeException("not yet"); }
	public int openLink(int i1, int i2, boolean b1, boolean b2, byte kind, byte[] href) { throw new RuntimeException("not yet"); }
	public void addAnchor(String name) { throw new RuntimeException("not yet"); }
	public void addButton(byte[] name, byte[] value, int formId, int kind, byte[] id) { throw new RuntimeException("not yet"); }
	public void addCheckbox(byte[] name, byte[] value, int formId, boolean checked, int kind, byte[] id, boolean b1, boolean b2) { throw new RuntimeException("not yet"); }
	public void addFileInput(byte[] name, int formId, byte[] id) { throw new RuntimeException("not yet"); }
	public void addHiddenInput(byte[] name, byte[] value, int formId, byte[] id) { throw new RuntimeException("not yet"); }
	public void addImage(byte[] src, int width, int height, boolean b1, int linkId, byte[] alt) { throw new RuntimeException("not yet"); }
	public void addImageInput(int formId, byte[] name, byte[] id, byte[] src, byte[] alt, int width, int height, boolean b1) { throw new RuntimeException("not yet"); }
	public void addSelect(byte[] name, byte[] id, boolean multiple, boolean b1, int formId, int i1, byte kind, Vector options, int width) { throw new RuntimeException("not yet"); }
	public void addTextInput(byte[] name, byte[] value, byte[] id, int i1, int i2, int maxLength, int kind, int formId, int i3, boolean b1, boolean b2, boolean b3) { throw new RuntimeException("not yet"); }
	public void beginStyle(int style) { throw new RuntimeException("not yet"); }
	public void dispose() { throw new RuntimeException("not yet"); }
	public void emitChars(char[] chars, int linkId, String style, int alignment) { throw new RuntimeException("not yet"); }
	public void endBlock(boolean flag) { throw new RuntimeException("not yet"); }
	public void endStyle() { throw new RuntimeException("not yet"); }
	public void horizontalRule() { throw new RuntimeException("not yet"); }
	public void lineBreak() { throw new RuntimeException("not yet"); }
	public void resetFontColor() { throw new RuntimeException("not yet"); }
	public void setBlockMargin(int m1, int m2, int m3) { throw new RuntimeException("not yet"); }
	public void setColor(int color, boolean flag) { throw new RuntimeException("not yet"); }
	public void setFontSize(int size) { throw new RuntimeException("not yet"); }
	public void setFontStyle(int style) { throw new RuntimeException("not yet"); }
	public void setTitle(byte[] title) { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("jd");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("jd");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
