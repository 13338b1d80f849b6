package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.MultiME;

/**
 * The main screen of MiniCommander: two file panels drawn into an off-screen
 * image, the keys that move through them and the commands that open the
 * other screens.
 *
 * Each of these threads runs one of its operations off the key-event
 * thread: LoadPanelsThread the start (both panels list the roots),
 * OpenEntryThread the entry under the cursor, OpenFolderThread a path from
 * the menu, ReloadViewThread the panels of a new view, CopyMarkedThread the
 * marked transfer (Complete mark), ToggleMarkThread a mark, and one for each
 * command, which shows its screen or exits.
 */
public final class AppState extends Canvas implements CommandListener
{
	/**
	 * Set by each new AppState and read by the menus and dialogs; it must exist before sizeChanged
	 * builds the DialogBox.
	 */
	public static FontMetrics formatter;
	/** Messages of long runs, drawn on the off-screen image. */
	public static DialogBox screen;
	/** The snapshot of the main screen that the open menu is drawn over. */
	public static Image menuBackground;
	/** Colours of ActionMenu and FolderPicker: background, text, cursor. */
	public static int[] menuStyle = { 0xE0E0E0, 0, 0x3366CC };
	public static int[] menuTheme = { 0xFFFFFF, 0, 0x3366CC };
	public FilePanel[] panels = { new FilePanel(this), new FilePanel(this) };
	public int activePanel;
	public int homePanel;
	/** 1 the left panel alone, 2 the right alone, 3 both side by side. */
	public int view = 3;
	/**
	 * Set before OpenEntryThread or OpenFolderThread starts; that thread reads it.
	 */
	public Object pendingTarget;
	public boolean busy;
	/**
	 * The shared cancel flag: a key pressed while busy sets it, and the copy loops check it
	 * between entries.
	 */
	public boolean[] cancelled = new boolean[1];
	public int stage;
	public String currentPath;
	public Object markedSource;
	public Object markedTarget;
	public boolean binaryTransfer;
	/** Where the marked entries and the target folder are: a session, or null for the phone. */
	public Session sourceSession;
	public Session targetSession;
	public Session session;
	/** False once the program ends. */
	public boolean visible = true;
	/** Folders the panels showed in this run, newest first. */
	public Vector recentFolders = new Vector();
	/** What to do next, shown over the panels until a key is pressed. */
	public String notice;
	private Image buffer;
	final Command[] commands = { new Command(Strings.menuLabel, Command.SCREEN, 1),
		new Command(Strings.attributesTitle, Command.SCREEN, 2), new Command(Strings.transferTitle, Command.SCREEN, 3),
		new Command("FTP", Command.SCREEN, 4), new Command("Bluetooth", Command.SCREEN, 5),
		new Command(Strings.foldersLabel, Command.SCREEN, 6), new Command(Strings.exitLabel, Command.EXIT, 7) };

	static
	{
		MultiME.classLoaded("iu");
	}

	public AppState()
	{
		formatter = new FontMetrics(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// Needs formatter set on the line above, because DialogBox takes it.
		sizeChanged(getWidth(), getHeight());
		for (int i = 0; i < commands.length; i++)
			addCommand(commands[i]);
		setCommandListener(this);
		// Listing runs on its own thread, so the constructor returns before the panels are filled.
		new LoadPanelsThread(this).start();
	}

	protected final void sizeChanged(int w, int h)
	{
		// The buffer and the DialogBox that draws into it are replaced together; the new image is
		// filled on the next paint.
		buffer = Image.createImage(w, h);
		screen = new DialogBox(buffer.getGraphics(), formatter);
	}

	protected final void paint(Graphics g)
	{
		// While busy the buffer is left as showMessage drew it, and paint only copies it to the
		// screen.
		if (!busy)
		{
			Graphics b = buffer.getGraphics();
			b.setColor(0xFFFFFF);
			b.fillRect(0, 0, getWidth(), getHeight());
			// In view 3 each panel gets half the width and the right one starts at w; otherwise
			// the one panel shown starts at 0.
			int w = view == 3 ? getWidth() / 2 : getWidth();
			for (int i = 0; i < panels.length; i++)
				if (view == 3 || view == i + 1)
					panels[i].paint(b, view == 3 ? i * w : 0, w, getHeight(), i == activePanel);
			if (notice != null)
				screen.drawThree(notice, Strings.targetHint, Strings.completeHint, 4);
		}
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws a message of a long run on the main screen. */
	public final void showMessage(String title, String text)
	{
		screen.drawTwo(title, formatter.fitToWidth(text, screen.dialogWidth), 4);
		repaint();
	}

	protected final void keyPressed(int keyCode)
	{
		// While busy, a key only asks for the run to stop.
		if (busy)
		{
			cancelled[0] = true;
			return;
		}
		// A key while the notice is shown only clears it.
		if (notice != null)
		{
			notice = null;
			repaint();
			return;
		}
		FilePanel p = panels[activePanel];
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
		{
			new ToggleMarkThread(this).start();
			return;
		}
		int action = getGameAction(keyCode);
		if (action == FIRE)
		{
			pendingTarget = p.cursorEntry();
			new OpenEntryThread(this).start();
			return;
		}
		if (action == UP || action == DOWN)
			p.moveCursor(action == UP ? -1 : 1);
		else if (view == 3 && (action == LEFT || action == RIGHT))
			activePanel = action == LEFT ? 0 : 1;
		repaint();
	}

	/**
	 * Only up and down repeat, so a held fire or digit key does not open or mark again.
	 */
	protected final void keyRepeated(int keyCode)
	{
		int action = getGameAction(keyCode);
		if (!busy && (action == UP || action == DOWN))
			keyPressed(keyCode);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (MultiME.previewCommandAction(this, c, d))
			return;
		// The index follows the order of commands, and the cases below must match it; index 6,
		// Exit, falls to default.
		int i = 0;
		while (commands[i] != c)
			i++;
		switch (i)
		{
			case 0:
				new MenuThread(this).start();
				break;
			case 1:
				new AttributesThread(this).start();
				break;
			case 2:
				new TransferFormThread(this).start();
				break;
			case 3:
				new FtpSitesThread(this).start();
				break;
			case 4:
				new BluetoothThread(this).start();
				break;
			case 5:
				new FoldersThread(this).start();
				break;
			default:
				new ExitThread(this).start();
		}
	}

	private void show(Displayable d)
	{
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(d);
	}

	private Image snapshot()
	{
		// A copy, so later paints into buffer leave the menu's background unchanged.
		return Image.createImage(buffer);
	}

	public final void loadPanels(int first)
	{
		for (int i = first; i < panels.length; i++)
			panels[i].reload();
		repaint();
	}

	public final void openTarget(Object target)
	{
		panels[activePanel].open((FileEntry) target);
		repaint();
	}

	public final void openFolder(Object target)
	{
		FilePanel p = panels[activePanel];
		p.path = (String) target;
		p.clear();
		p.reload();
		repaint();
	}

	public final void reloadView()
	{
		for (int i = 0; i < panels.length; i++)
			if (view == 3 || view == i + 1)
				panels[i].reload();
		repaint();
	}

	public final void toggleMark()
	{
		panels[activePanel].toggleMark();
		repaint();
	}

	public final void showMenu()
	{
		currentPath = panels[activePanel].path;
		show(new ActionMenu(this, snapshot(), true));
	}

	public final void showAttributes()
	{
		show(new OptionsForm(this));
	}

	public final void showTransferForm()
	{
		show(new TransferForm(this));
	}

	public final void showFtpSites()
	{
		show(new FtpListScreen(this));
	}

	public final void showBluetoothDevices()
	{
		show(new BluetoothDeviceList(this));
	}

	public final void showFolders()
	{
		menuBackground = snapshot();
		show(new FolderPicker(this, menuBackground, recentFolders));
	}

	public final void exit()
	{
		visible = false;
		closeSession();
		MiniCommander.instance.notifyDestroyed();
	}

	public final void visited(String folder)
	{
		// removeElement compares with equals, so each folder appears once and moves to the front.
		recentFolders.removeElement(folder);
		recentFolders.insertElementAt(folder, 0);
	}

	/** Ends the open session; the panel that showed it shows its local folder again. */
	public final void closeSession()
	{
		// Each panel that showed a session returns to the localPath that showSession kept.
		for (int i = 0; i < panels.length; i++)
			if (panels[i].session != null)
			{
				panels[i].session = null;
				panels[i].path = panels[i].localPath;
			}
		if (session != null)
			session.close();
		session = null;
	}

	public static void reloadPanel(FilePanel panel)
	{
		panel.reload();
	}

	public final void refreshPanel(int index)
	{
		panels[index].refresh();
	}

	public final void updateCursor(int position)
	{
		// A negative position leaves the cursor where it is; both panels are clamped either way.
		if (position >= 0)
			panels[activePanel].cursor = position;
		for (int i = 0; i < panels.length; i++)
			panels[i].clampCursor();
	}

	/** The paths of the selected entries, folders with their contents when recursive. */
	public final Vector listEntries(boolean recursive)
	{
		Vector paths = new Vector();
		Vector selected = panels[activePanel].selectedEntries();
		for (int i = 0; i < selected.size(); i++)
		{
			String path = ((FileEntry) selected.elementAt(i)).path;
			if (!path.equals(".."))
				addEntry(paths, path, recursive);
		}
		return paths;
	}

	private void addEntry(Vector paths, String path, boolean recursive)
	{
		paths.addElement(path);
		// Folders end with "/". Each folder comes before its contents; a listing error shows an
		// alert and keeps the paths gathered so far.
		if (!recursive || !path.endsWith("/"))
			return;
		try
		{
			Vector v = FilePanel.list(panels[activePanel].session, path);
			for (int i = 0; i < v.size(); i++)
				addEntry(paths, ((FileEntry) v.elementAt(i)).path, true);
		}
		catch (Exception e)
		{
			Alerts.showError(Strings.errorTitle, e.getMessage(), this);
		}
	}

	public final void openPath(Object path, boolean flag)
	{
		pendingTarget = path;
		new OpenFolderThread(this).start();
	}

	public final void switchView(int view, boolean flag)
	{
		this.view = view;
		// A single view makes its panel active: view 1 gives panel 0, view 2 panel 1.
		if (view != 3)
			activePanel = view - 1;
		new ReloadViewThread(this).start();
	}

	public final void closeMenu()
	{
		menuBackground = null;
		repaint();
	}

	/** Opens an FTP session on the site and shows it in the active panel; a failure leaves the panel as it was. */
	public final void connect(FtpEntry site)
	{
		try
		{
			showSession(new FtpSession(site));
		}
		catch (Exception e)
		{
			Alerts.showError(Strings.errorTitle, e.getMessage(), this);
		}
	}

	/** Shows a connected Bluetooth session in the active panel. */
	public final void openSession(BluetoothSession s)
	{
		if (s.connected())
			showSession(s);
	}

	/** Shows an open session in the active panel, from its first folder, in place of the local folder. */
	private void showSession(Session s)
	{
		// The old session is closed first, so its panel goes back to its local folder before this
		// panel saves its own path.
		closeSession();
		FilePanel p = panels[activePanel];
		p.localPath = p.path;
		p.session = s;
		session = s;
		p.path = s.top();
		p.clear();
		p.reload();
		repaint();
	}
	/** Marks the active panel's selected entries as the source of a transfer, binary or as text. */
	public final void startTransfer(boolean binary)
	{
		FilePanel p = panels[activePanel];
		Vector source = p.selectedEntries();
		// Runs backwards so that a removal does not skip the next entry.
		for (int i = source.size() - 1; i >= 0; i--)
			if (((FileEntry) source.elementAt(i)).path.equals(".."))
				source.removeElementAt(i);
		markedSource = source;
		sourceSession = p.session;
		binaryTransfer = binary;
		markedTarget = null;
		notice = source.size() + Strings.markedSuffix;
		repaint();
	}

	/** Takes the active panel's folder as the target and copies the marked entries into it. */
	public final void completeMark()
	{
		// currentPath is the active panel's folder when showMenu last ran.
		markedTarget = currentPath;
		targetSession = panels[activePanel].session;
		new CopyMarkedThread(this).start();
	}

	public final void copyMarked()
	{
		Vector source = (Vector) markedSource;
		// busy keeps paint from covering the transfer messages; the flag starts cleared for this
		// run.
		busy = true;
		cancelled[0] = false;
		try
		{
			for (int i = 0; i < source.size() && !cancelled[0]; i++)
				copy(((FileEntry) source.elementAt(i)).path, (String) markedTarget);
		}
		catch (Exception e)
		{
			Alerts.showError(Strings.errorTitle, e.getMessage(), this);
		}
		busy = false;
		markedSource = null;
		markedTarget = null;
		reloadView();
	}

	/** Copies a file, or a folder with its contents, from the source side into a folder of the target side. */
	private void copy(String path, String folder) throws IOException
	{
		// folder keeps its slash: "/c/a/" into "/d/" gives "/d/a/", and "/c/x.txt" gives
		// "/d/x.txt".
		String to = folder + Alerts.fileName(path);
		showMessage(Strings.transferTitle, path);
		if (path.endsWith("/"))
		{
			if (targetSession != null)
				targetSession.makeFolder(to);
			else
			{
				FileHandle h = new FileHandle();
				h.openForWrite(to);
				h.mkdir();
				h.close();
			}
			Vector v = FilePanel.list(sourceSession, path);
			for (int i = 0; i < v.size() && !cancelled[0]; i++)
				copy(((FileEntry) v.elementAt(i)).path, to);
			return;
		}
		FileHandle from = new FileHandle();
		FileHandle into = new FileHandle();
		InputStream in;
		if (sourceSession != null)
			in = sourceSession.openRead(path, binaryTransfer);
		else
		{
			from.open(path, javax.microedition.io.Connector.READ);
			in = from.openInputStream();
		}
		OutputStream out;
		if (targetSession != null)
			out = targetSession.openWrite(to, binaryTransfer);
		else
		{
			into.openForWrite(to);
			out = into.openOutputStream();
		}
		FileStore.copy(in, out);
		// For a Bluetooth target, closing out ends the PUT.
		out.close();
		from.close();
		into.close();
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iu");
		// Repeats the static block and sets the colour arrays back to their starting values.
		menuStyle = new int[] { 0xE0E0E0, 0, 0x3366CC };
		menuTheme = new int[] { 0xFFFFFF, 0, 0x3366CC };
	}

	public static void staticSuperCleaningRoutine()
	{
		// Drops the static screen objects; the next AppState makes them again.
		formatter = null;
		screen = null;
		menuBackground = null;
	}
}
