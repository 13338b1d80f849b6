/*
 * Stand-in for the MultiME runtime (the tool that packs several MIDlets into
 * one jar). It is not served anywhere; this file keeps only the members the
 * bundle calls and hands each one to the plain MIDP API.
 */
package multime;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import multime.misc.PublicKeys;

public final class MultiME
{
	/** Ids of the classes loaded so far, in load order. */
	public static final Vector loadedClasses = new Vector();

	public static void classLoaded(String classId)
	{
		if (!loadedClasses.contains(classId))
			loadedClasses.addElement(classId);
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary, String classId) throws RecordStoreException
	{
		return RecordStore.openRecordStore(name, createIfNecessary);
	}

	public static void deleteRecordStore(String name, String classId) throws RecordStoreException
	{
		RecordStore.deleteRecordStore(name);
	}

	/** No global command exists here, so every command goes to its screen. */
	public static boolean previewCommandAction(CommandListener listener, Command command, Displayable displayable)
	{
		return false;
	}

	public static void globalKeyPressed(PublicKeys target, int keyCode)
	{
		target.__keyPressed(keyCode);
	}

	public static void globalKeyRepeated(PublicKeys target, int keyCode)
	{
		target.__keyRepeated(keyCode);
	}

	public static void globalKeyReleased(PublicKeys target, int keyCode)
	{
		target.__keyReleased(keyCode);
	}
}
