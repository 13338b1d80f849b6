/*
 * Builds a form from one FtpEntry and, on OK, either writes the fields back into that entry or
 * removes it from the list's entries, then has the list save and redraw. Back and OK alike return
 * the display to the list.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import multime.FakeDisplay;
import multime.MultiME;

/** Edits an FTP site of FtpListScreen: mode 0 a new one, 1 the given one, 2 asks to delete it. */
public final class EntryEditor extends Form implements CommandListener
{
	private final FtpListScreen list;
	private final FtpEntry entry;
	private final int mode;
	public TextField name;
	public TextField host;
	public TextField port;
	public TextField user;
	public TextField password;
	public TextField directory;
	public ChoiceGroup passive;

	static
	{
		MultiME.classLoaded("iy");
	}

	public EntryEditor(FtpListScreen list, FtpEntry entry, int mode)
	{
		super("FTP");
		this.list = list;
		// Mode 0 ignores the entry passed and starts from FtpEntry defaults, so it may be null
		// there; modes 1 and 2 need it non-null.
		this.entry = mode == 0 ? new FtpEntry() : entry;
		this.mode = mode;
		// In mode 2 no fields are made and they stay null, so commandAction must not read them in
		// that mode, and it does not.
		if (mode == 2)
			append(Strings.deleteQuestion + entry.name + "?");
		else
		{
			name = field(Strings.siteNameLabel, this.entry.name, TextField.ANY);
			host = field(Strings.hostLabel, this.entry.host, TextField.URL);
			// The port is shown as text, for example the default 21 as "21".
			port = field(Strings.portLabel, String.valueOf(this.entry.port), TextField.NUMERIC);
			user = field(Strings.userLabel, this.entry.user, TextField.ANY);
			password = field(Strings.passwordLabel, this.entry.password, TextField.PASSWORD);
			directory = field(Strings.pathLabel, this.entry.directory, TextField.ANY);
			passive = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
			passive.append(Strings.passiveLabel, null);
			passive.setSelectedIndex(0, this.entry.passive);
			append(passive);
		}
		addCommand(new Command(Strings.back, Command.BACK, 1));
		addCommand(new Command(mode == 2 ? Strings.deleteEntry : Strings.ok, Command.OK, 1));
		setCommandListener(this);
	}

	private TextField field(String label, String value, int constraints)
	{
		// Each field holds at most 200 characters.
		TextField f = new TextField(label, value, 200, constraints);
		append(f);
		return f;
	}

	public final void commandAction(Command command, Displayable d)
	{
		// When MultiME handles the command first, the method returns without saving or switching
		// screens.
		if (MultiME.previewCommandAction(this, command, d))
			return;
		if (command.getCommandType() == Command.OK)
		{
			if (mode == 2)
				list.entries.removeElement(entry);
			else
			{
				entry.name = name.getString();
				entry.host = host.getString();
				entry.port = StringUtil.parseInt(port.getString());
				entry.user = user.getString();
				entry.password = password.getString();
				entry.directory = directory.getString();
				entry.passive = passive.isSelected(0);
				// Only a new entry is appended; in mode 1 the entry already in the vector is
				// changed in place.
				if (mode == 0)
					list.entries.addElement(entry);
			}
			list.saveEntries();
			list.refreshList();
		}
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(list);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iy");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
