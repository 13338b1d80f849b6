/*
 * Shows the saved FTP connection entries as an implicit list and lets the user connect to, add,
 * edit or delete them. The constructor loads entries once from a record store into the entries
 * Vector, and refreshList mirrors that Vector into list rows. saveEntries writes the whole Vector
 * back as a single record. commandAction stores the selected entry in selectedEntry before
 * dispatching, and EntryEditor and ListActionThread read it from there. Connecting switches back
 * to the owner screen and runs the connection on a separate thread.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import multime.FakeDisplay;
import multime.MultiME;

public final class FtpListScreen extends List implements CommandListener
{
    public AppState owner;

    /**
     * Index i here matches list row i, because refreshList appends one row per entry in Vector
     * order; commandAction relies on this when it maps getSelectedIndex.
     */
    public Vector entries = new Vector();
    /**
     * Not cleared when nothing is selected, so it can still hold an entry picked earlier.
     */
    public FtpEntry selectedEntry = null;

    static
    {
        MultiME.classLoaded("hg");
    }

    public FtpListScreen(AppState appState)
    {
	super("FTP", List.IMPLICIT);

        this.owner = appState;

        try
        {
            buildMenu();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void buildMenu() throws Exception
    {
        // The listener is set first, then entries are loaded, then the rows are rebuilt from them,
        // because refreshList reads the filled Vector.
        setCommandListener(this);
        loadEntries();
	refreshList();

	addCommand(new Command(Strings.back, Command.BACK, 1));
	addCommand(new Command(Strings.connect, Command.ITEM, 1));
	addCommand(new Command(Strings.newEntry, Command.ITEM, 1));
	addCommand(new Command(Strings.editEntry, Command.ITEM, 1));
	addCommand(new Command(Strings.deleteEntry, Command.ITEM, 1));
    }


    public final void commandAction(Command command, Displayable screen)
    {
        if(multime.MultiME.previewCommandAction(this, command, screen))return;

	int selectedIndex;

	// getSelectedIndex gives -1 on an empty list, so selectedEntry changes only when a row is
	// selected.
	if((selectedIndex = getSelectedIndex()) >= 0)
	{
	    selectedEntry = ((FtpEntry)entries.elementAt(selectedIndex));
	}

	if(command.getCommandType() == Command.BACK)
        {
	    FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(owner);

	}
	else
	if(command.getLabel().equals(Strings.newEntry))
	{
	    // The editor gets mode 0 with no entry; edit and delete below pass the selected entry with
	    // modes 1 and 2.
	    FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(new EntryEditor(this, null, 0));
	}
	else
	if(command.getLabel().equals(Strings.editEntry))
	{
	    if(selectedIndex >= 0)
	    {
	        FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(new EntryEditor(this, selectedEntry, 1));
	    }
	}
	else
	if(command.getLabel().equals(Strings.deleteEntry))
	{
	    if(selectedIndex >= 0)
	    {
	        FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(new EntryEditor(this, selectedEntry, 2));
	    }
	}
	else
	if(command.getLabel().equals(Strings.connect) || command.getCommandType() == Command.SCREEN)
	{
	    // The owner is shown before the thread starts, and yield gives the new thread an early
	    // chance to run.
	    if(this.size() > 0)
	    {
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(owner);

		new ListActionThread(this).start();
                Thread.yield();
	    }
	}
    }


    public final void refreshList()
    {
	this.deleteAll();
        
	for(int i = 0; i < entries.size(); i++)
	{
	    FtpEntry entry = (FtpEntry)entries.elementAt(i);
	    this.append(entry.name, null);
	}
    }

    /**
     * Only the first record is read, and it packs every entry in sequence as name, host, port,
     * user, password length, masked password bytes, directory and passive flag. Reading stops at
     * the first failure, normally the end of the data. An entry cut off partway is dropped.
     * Returns false after deleting the store if opening or reading the store fails.
     */
    private boolean loadEntries()
    {
	entries.removeAllElements();

	try
	{
    	    String listName = new String();

	    RecordStore store = MultiME.openRecordStore("MiniCommanderFTPList", true, "hg");
	    RecordEnumeration recordEnum;

	    // An empty store leaves entries empty, and the method still returns true.
	    if ((recordEnum = store.enumerateRecords(null, null, false)).hasNextElement())
	    {
		byte[] data = recordEnum.nextRecord();
		ByteArrayInputStream is = new ByteArrayInputStream(data);
		DataInputStream ds = new DataInputStream(is);
		int passwordLength;

		try
		{
		    // entries are read until the stream runs out
		    while(true)
		    {
			FtpEntry entry = null;
			
			try
			{
			    entry = new FtpEntry();

			    entry.name = ds.readUTF();
			    entry.host = ds.readUTF();
			    entry.port = ds.readInt();
			    entry.user = ds.readUTF();

			    // The password is length-prefixed; for example, a stored length of 3 is followed
			    // by exactly three masked bytes.
			    byte[] pass = new byte[passwordLength = ds.readInt()];

			    // the password is stored XOR-masked
			    for (int i = 0; i < passwordLength; i++)
			    {
				// XOR with the same constant used in saveEntries, so applying it twice gives back
				// each original byte.
				pass[i] = (byte)(ds.readByte() ^ 0x75);
			    }

			    entry.password = new String(pass, "UTF-8");
			    entry.directory = ds.readUTF();
			    entry.passive = ds.readBoolean();
			    
			    entries.addElement(entry);
			}
			catch(Exception ex)
			{
			    ds.close();
			    is.close();
			    break;
			}

			append(listName, null);
		    }
		}
		catch (Exception e)
		{
		}
	    }

	    store.closeRecordStore();
	}
	catch (Exception e)
	{
	    // After a store failure the whole store is deleted, so the next load starts from an empty
	    // list.
	    try
	    {
		MultiME.deleteRecordStore("MiniCommanderFTPList", "hg");
	    }
	    catch (Exception ee)
	    {
	    }

	    return false;
	}

	return true;
    }

    /**
     * Deletes the store first, so afterwards a single record holds the full list. A failed delete,
     * such as when no store exists yet, is ignored. The write order must match loadEntries field
     * by field, or loading will misread the data.
     */
    public final boolean saveEntries()
    {
	try
	{
	    MultiME.deleteRecordStore("MiniCommanderFTPList", "hg");
	}
	catch(RecordStoreException ex)
	{
	}

	try
	{

	    FtpEntry entry;
	    RecordStore store = MultiME.openRecordStore("MiniCommanderFTPList", true, "hg");

	    ByteArrayOutputStream os = new ByteArrayOutputStream();
	    DataOutputStream ds = new DataOutputStream(os);

	    try
	    {
		for (int i = 0; i < entries.size(); i++)
		{
		    entry = (FtpEntry)entries.elementAt(i);
		    ds.writeUTF(entry.name);
		    ds.writeUTF(entry.host);
		    ds.writeInt(entry.port);
		    ds.writeUTF(entry.user);

		    // The length written is the UTF-8 byte count, not the character count; a character
		    // that encodes to two bytes counts as 2.
		    byte[] pass = entry.password.getBytes("UTF-8");

		    ds.writeInt(pass.length);

		    // the password is stored XOR-masked
		    for (int j = 0; j < pass.length; j++)
		    {
			ds.writeByte(pass[j] ^ 0x75);
		    }

		    ds.writeUTF(entry.directory);
		    ds.writeBoolean(entry.passive);

		}

		ds.close();
		os.close();
	    }
	    catch(IOException ex)
	    {
	    }

	    byte buf[] = os.toByteArray();
	    try
	    {
		store.addRecord(buf, 0, buf.length);
	    }
	    finally
	    {
		// The store is closed even if addRecord throws; a RecordStoreException then falls through
		// to return false.
		store.closeRecordStore();
	    }

	    return true;

	}
	catch (RecordStoreException e1)
	{
	}

	return false;
    }

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("hg");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
