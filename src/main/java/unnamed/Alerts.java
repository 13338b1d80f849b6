package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import multime.MultiME;

/** Alerts that return to a given screen, and the path and number texts the screens show. */
public final class Alerts
{
	static
	{
		MultiME.classLoaded("ib");
	}

	public static void show(String title, String message, Displayable next)
	{
		alert(title, message, AlertType.INFO, next);
	}

	public static void showError(String title, String message, Displayable next)
	{
		alert(title, message, AlertType.ERROR, next);
	}

	private static void alert(String title, String message, AlertType type, Displayable next)
	{
		Alert a = new Alert(title, message, null, type);
		a.setTimeout(Alert.FOREVER);
		// MiniCommander's instance is used when it is set, otherwise THJava's.
		MIDlet midlet = MiniCommander.instance;
		if (midlet == null)
			midlet = THJava.instance;
		// both through the display's queue: MicroEmulator shows setCurrent(a, next) at once, so a screen
		// still queued (Connect's main screen, when its thread fails fast) would cover the alert
		Display.getDisplay(midlet).setCurrent(next);
		Display.getDisplay(midlet).setCurrent(a);
	}

	/** The folder that holds a file: "/c/dir/a.txt" gives "/c/dir/". */
	public static String parentPath(String path)
	{
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/** The folder that holds a folder: "/c/dir/" gives "/c/", "/c/" gives "/". */
	public static String parentFolderPath(String path)
	{
		// The trailing slash is dropped first, so parentPath finds the slash before the last
		// folder; this expects path to end with "/".
		return parentPath(path.substring(0, path.length() - 1));
	}

	/** The last part of a path, a folder keeping its slash. */
	public static String fileName(String path)
	{
		// "/c/dir/" gives "dir/", and "/c/dir/a.txt" gives "a.txt".
		return path.substring((path.endsWith("/") ? parentFolderPath(path) : parentPath(path)).length());
	}

	/**
	 * The value is truncated, not rounded, to one decimal: 1536 gives 15360 / 1024 = 15, so "1.5
	 * KB"; 1023 gives "1023 B"; with units false it gives the plain number.
	 */
	public static String formatSize(long size, boolean units)
	{
		if (!units || size < 1024)
			return size + (units ? " B" : "");
		if (size < 1024 * 1024)
			return (size * 10 / 1024) / 10.0 + " KB";
		return (size * 10 / (1024 * 1024)) / 10.0 + " MB";
	}

	public static String formatDate(long time)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		// Local time, as "YYYY-MM-DD HH:MM"; Calendar counts months from 0, hence the + 1.
		return c.get(Calendar.YEAR) + "-" + twoDigits(c.get(Calendar.MONTH) + 1) + "-" + twoDigits(c.get(Calendar.DAY_OF_MONTH)) + " "
			+ twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
	}

	private static String twoDigits(int n)
	{
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ib");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
