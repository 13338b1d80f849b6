package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class AppState extends Canvas implements CommandListener
{
	public static FontMetrics formatter;
	public static DialogBox screen;
	public static Image menuLayout;
	public static int[] menuStyle;
	public static int[] menuTheme;
	public FilePanel[] panels;
	public Object pendingTarget;
	public boolean busy;
	public boolean[] cancelled = new boolean[1];
	public int activePanel;
	public int homePanel;
	public int stage;
	public String currentPath;
	public Object markedSource;
	public Object markedTarget;
	public Object session;
	public boolean visible;

	protected void paint(Graphics g) { throw new RuntimeException("not yet"); }
	public void commandAction(Command c, Displayable d) { throw new RuntimeException("not yet"); }
	public static void reloadPanel(FilePanel panel) { throw new RuntimeException("not yet"); }
	public Vector listEntries(boolean recursive) { throw new RuntimeException("not yet"); }
	public void connect(FtpEntry entry) { throw new RuntimeException("not yet"); }
	public void openSession(BluetoothSession session) { throw new RuntimeException("not yet"); }
	public void openTarget(Object target) { throw new RuntimeException("not yet"); }
	public void processTarget(Object target) { throw new RuntimeException("not yet"); }
	public void refreshPanel(int index) { throw new RuntimeException("not yet"); }
	public void runAction() { throw new RuntimeException("not yet"); }
	public void runBatch() { throw new RuntimeException("not yet"); }
	public void runCommand() { throw new RuntimeException("not yet"); }
	public void runDeferred() { throw new RuntimeException("not yet"); }
	public void runJob() { throw new RuntimeException("not yet"); }
	public void runOperation() { throw new RuntimeException("not yet"); }
	public void runProcess() { throw new RuntimeException("not yet"); }
	public void runQueued() { throw new RuntimeException("not yet"); }
	public void runScheduled() { throw new RuntimeException("not yet"); }
	public void runStep(int step) { throw new RuntimeException("not yet"); }
	public void runUpdate() { throw new RuntimeException("not yet"); }
	public void startTransfer(boolean binary) { throw new RuntimeException("not yet"); }
	public void updateCursor(int position) { throw new RuntimeException("not yet"); }
	public void openPath(Object path, boolean flag) { throw new RuntimeException("not yet"); }
	public void switchView(int view, boolean flag) { throw new RuntimeException("not yet"); }
	public void completeMark() { throw new RuntimeException("not yet"); }
	public void closeMenu() { throw new RuntimeException("not yet"); }

	static
	{
		MultiME.classLoaded("iu");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iu");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
