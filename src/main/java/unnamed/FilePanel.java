package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/** One panel of MiniCommander: a folder (local, or of a session), its entries, cursor and marks. */
public final class FilePanel
{
	/** The folder shown: "" the roots, "/c/dir/" a folder. */
	public String path = "";
	/**
	 * Folders come before files, each group ordered by lower-cased path, with ".." first below the
	 * roots.
	 */
	public Vector entries = new Vector();
	public int cursor;
	/**
	 * Each marked FileEntry maps to itself. Keys are entry objects, so a reload, which makes new
	 * entries, must clear them.
	 */
	public Hashtable marks = new Hashtable();
	/** The session this panel shows, or null for the phone's files. */
	public Session session;
	/** The local folder to show again when the session ends. */
	public String localPath = "";
	private final AppState owner;
	/**
	 * The path to put the cursor on at the next reload. Reload always clears it.
	 */
	private String pendingSelect;
	/**
	 * The first entry row shown; paint moves it to keep the cursor in view.
	 */
	private int top;

	static
	{
		MultiME.classLoaded("iv");
	}

	public FilePanel(AppState owner)
	{
		this.owner = owner;
	}

	/** Reads the folder at path, with ".." first below the top, and puts the cursor on the entry asked for. */
	public final void reload()
	{
		Vector read = new Vector();
		try
		{
			Vector v = list(session, path);
			for (int i = 0; i < v.size(); i++)
				insertSorted(read, (FileEntry) v.elementAt(i));
			// Only local folders below the roots are reported as visited.
			if (session == null && path.length() != 0)
				owner.visited(path);
		}
		catch (Exception e)
		{
			// A failed read shows an alert and leaves the panel with only "..", if any.
			Alerts.showError(Strings.errorTitle, e.getMessage(), owner);
		}
		if (path.length() != 0)
			read.insertElementAt(new FileEntry("..", 0), 0);
		marks.clear();
		entries = read;
		// With no match, the cursor keeps its old index and is clamped below.
		for (int i = 0; i < read.size() && pendingSelect != null; i++)
			if (((FileEntry) read.elementAt(i)).path.equals(pendingSelect))
				cursor = i;
		pendingSelect = null;
		clampCursor();
	}

	/** The entries of a folder of a session, or of the phone ("" lists the roots). */
	public static Vector list(Session session, String path) throws IOException
	{
		if (session != null)
			return session.list(path);
		Vector v = new Vector();
		Enumeration e;
		FileHandle h = new FileHandle();
		// The roots are listed as "/" plus each root name.
		if (path.length() == 0)
			e = FileSystemRegistry.listRoots();
		else
		{
			h.open(path, javax.microedition.io.Connector.READ);
			try
			{
				e = h.list();
			}
			catch (IOException x)
			{
				// The handle is closed before rethrowing, so a failed listing does not keep the
				// connection open.
				h.close();
				throw x;
			}
		}
		while (e.hasMoreElements())
		{
			String name = (String) e.nextElement();
			// A name ending in "/" is a folder. Paths are full, for example "/c/dir/" plus
			// "a.txt".
			v.addElement(new FileEntry((path.length() == 0 ? "/" : path) + name, name.endsWith("/") ? 0 : 1));
		}
		h.close();
		return v;
	}

	private static void insertSorted(Vector v, FileEntry e)
	{
		int i = v.size();
		while (i > 0)
		{
			FileEntry before = (FileEntry) v.elementAt(i - 1);
			// Insertion sort: equal keys keep their read order. n entries take up to n*n/2
			// comparisons.
			if (before.kind < e.kind || before.kind == e.kind && before.path.toLowerCase().compareTo(e.path.toLowerCase()) <= 0)
				break;
			i--;
		}
		v.insertElementAt(e, i);
	}

	public final void refresh()
	{
		owner.repaint();
	}

	public final void clear()
	{
		entries = new Vector();
		marks.clear();
		cursor = 0;
	}

	/** Puts the cursor on the entry of that path, now or when the folder is next read. */
	public final void selectEntry(String entry)
	{
		pendingSelect = entry;
	}

	public final FileEntry cursorEntry()
	{
		return entries.size() == 0 ? null : (FileEntry) entries.elementAt(cursor);
	}

	/** The marked entries, else the one under the cursor. */
	public final Vector selectedEntries()
	{
		Vector v = new Vector();
		for (int i = 0; i < entries.size(); i++)
			if (marks.containsKey(entries.elementAt(i)))
				v.addElement(entries.elementAt(i));
		// Without marks this falls back to the cursor entry, which may be "..".
		if (v.size() == 0 && cursorEntry() != null)
			v.addElement(cursorEntry());
		return v;
	}

	public final void moveCursor(int step)
	{
		cursor += step;
		clampCursor();
	}

	public final void clampCursor()
	{
		// An empty list first gives -1, then 0, so cursor is never negative.
		if (cursor >= entries.size())
			cursor = entries.size() - 1;
		if (cursor < 0)
			cursor = 0;
	}

	public final void toggleMark()
	{
		FileEntry e = cursorEntry();
		// ".." cannot be marked. A second toggle removes the mark.
		if (e == null || e.path.equals(".."))
			return;
		if (marks.remove(e) == null)
			marks.put(e, e);
	}

	/** Opens a folder entry: ".." goes up (above the session's top it ends the session), a folder is entered. */
	public final void open(FileEntry e)
	{
		// Files and a null entry do nothing.
		if (e == null || e.kind != 0)
			return;
		String from = path;
		if (!e.path.equals(".."))
		{
			path = e.path;
			cursor = 0;
		}
		else if (session != null && path.equals(session.top()))
		{
			owner.closeSession();
			from = localPath;
		}
		else
		{
			path = Alerts.parentFolderPath(path);
			// Going up from a local root gives "/", which becomes "" so the roots are listed.
			if (path.equals("/") && session == null)
				path = "";
			// After going up, the cursor lands on the folder just left.
			selectEntry(from);
		}
		reload();
	}

	public final void paint(Graphics g, int x, int width, int height, boolean active)
	{
		FontMetrics f = AppState.formatter;
		// One line is the title bar, so a height of 200 with lines of 20 shows 9 entries.
		int rows = height / f.lineHeight - 1;
		if (cursor < top)
			top = cursor;
		if (cursor >= top + rows)
			top = cursor - rows + 1;
		g.setClip(x, 0, width, height);
		g.setColor(active ? 0x3366CC : 0x808080);
		g.fillRect(x, 0, width, f.lineHeight);
		// "@" marks a session folder. The roots, path "", show as "/".
		f.drawString(g, f.fitToWidth((session != null ? "@" : "") + (path.length() == 0 ? "/" : path), width - 2), x + 1, 0, 0, 0xFFFFFF);
		Vector shown = entries;
		for (int i = top; i < shown.size() && i < top + rows; i++)
		{
			FileEntry e = (FileEntry) shown.elementAt(i);
			// Row i is drawn i - top lines below the title bar.
			int y = (i - top + 1) * f.lineHeight;
			if (i == cursor && active)
			{
				g.setColor(0x3366CC);
				g.fillRect(x, y, width, f.lineHeight);
			}
			String name = e.path.equals("..") ? ".." : Alerts.fileName(e.path);
			// The cursor row is white on blue in the active panel. Marked rows are red with "*".
			f.drawString(g, (marks.containsKey(e) ? "*" : " ") + name, x + 1, y, 0, i == cursor && active ? 0xFFFFFF : marks.containsKey(e) ? 0xCC0000 : 0);
		}
		// Restores the full-screen clip before the divider line and later drawing.
		g.setClip(0, 0, owner.getWidth(), owner.getHeight());
		g.setColor(0);
		g.drawLine(x + width - 1, 0, x + width - 1, height);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iv");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
