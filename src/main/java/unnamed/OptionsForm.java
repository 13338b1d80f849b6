/*
 * Shows and changes the readable, writable and hidden flags of the active panel's selection. The
 * constructor builds the form from that selection: one file shows its size and date with three
 * checkboxes preset to its current flags; one directory shows its recursive size, an apply-to
 * choice and three unchanged/off/on groups; any other count shows the number selected and the same
 * groups. OK starts ApplyChangesThread, which calls applyChanges off the UI thread; that method
 * writes flags through FileHandle and then reloads the panels. During a bulk pass it drives the
 * owner's busy, cancelled and stage fields and draws progress on the shared screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import multime.FakeDisplay;
import multime.MultiME;

	public final class OptionsForm extends Form implements CommandListener
	{
		public AppState owner;
		/** 0 = single file, 1 = single directory, 2 = several entries */
		public int mode = 0;
		/**
		 * The active panel's selected entries at build time; the bulk pass empties it, so it is
		 * not reused after a directory-wide apply.
		 */
		public Vector items;
		/**
		 * Holds the three flag checkboxes in mode 0, or the apply-to choice in modes 1 and 2.
		 */
		public ChoiceGroup mainGroup;
		public ChoiceGroup readableGroup;
		public ChoiceGroup writableGroup;
		public ChoiceGroup hiddenGroup;

		static
		{
			MultiME.classLoaded("bo");
		}

		public OptionsForm(AppState owner)
		{
			super(unnamed.Strings.attributesTitle);
			this.owner = owner;
			try
			{
				// A failure here is only printed, leaving a partly built form.
				buildLayout();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		private void buildLayout() throws Exception
		{
			setCommandListener(this);
			addCommand(new Command(unnamed.Strings.backLabel, Command.BACK, 1));
			addCommand(new Command(unnamed.Strings.okLabel, Command.OK, 1));
			// A selection of zero entries also goes to the several-entries branch and shows "0"
			// with the count suffix.
			items = owner.panels[owner.activePanel].selectedEntries();
			if (items.size() == 1)
			{
				unnamed.FileEntry file = (unnamed.FileEntry) items.elementAt(0);
				// kind 0 marks a directory
				if (file.path.length() == 0 || file.path.compareTo("..") == 0 || file.kind == 0)
				{
					// An empty or ".." entry passes the outer test but fails this one, so nothing
					// is appended and mode stays 0.
					if (file.kind == 0 && file.path.length() != 0 && file.path.compareTo("..") != 0)
					{
						mode = 1;
						try
						{
							FileHandle h = new FileHandle();
							h.open(file.path, javax.microedition.io.Connector.READ);
							try
							{
								// Summed before anything is appended; the finally block closes the
								// handle even if sizing or formatting throws.
								long size = h.directorySize(true);
								append(file.path + "\n");
								append(unnamed.Strings.sizeLabel + unnamed.Alerts.formatSize(size, true) + "\n");
								append(unnamed.Strings.dateLabel + "\n" + unnamed.Alerts.formatDate(h.lastModified()) + "\n");
							}
							finally
							{
								h.close();
							}
							mainGroup = new ChoiceGroup(unnamed.Strings.applyToLabel, ChoiceGroup.EXCLUSIVE);
							mainGroup.append(unnamed.Strings.thisFolderOption, null);
							mainGroup.append(unnamed.Strings.filesOption, null);
							mainGroup.append(unnamed.Strings.allOption, null);
							append(mainGroup);
							addFlagGroups();
							// Defaults to index 0, the folder itself, which applyChanges handles
							// without listing entries.
							mainGroup.setSelectedIndex(0, true);
						}
						catch (Exception e)
						{
							unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), this);
						}
					}
				}
				else
				{
					mode = 0;
					try
					{
						FileHandle h = new FileHandle();
						h.open(file.path, javax.microedition.io.Connector.READ);
						try
						{
							long size = h.fileSize();
							long modified = h.lastModified();
							append(unnamed.Strings.fileLabel + "\n");
							append(unnamed.Alerts.fileName(file.path) + "\n");
							append(unnamed.Strings.dateLabel + "\n");
							append(unnamed.Alerts.formatDate(modified) + "\n");
							append(unnamed.Strings.sizeLabel + unnamed.Alerts.formatSize(size, true) + "\n");
							mainGroup = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
							mainGroup.append(unnamed.Strings.readableLabel, null);
							mainGroup.append(unnamed.Strings.writableLabel, null);
							mainGroup.append(unnamed.Strings.hiddenLabel, null);
							// Presetting from the current flags means OK with no edits writes the
							// same values back.
							if (h.isReadable())
								mainGroup.setSelectedIndex(0, true);
							if (h.isWritable())
								mainGroup.setSelectedIndex(1, true);
							if (h.isHidden())
								mainGroup.setSelectedIndex(2, true);
							append(mainGroup);
							setCommandListener(this);
						}
						finally
						{
							h.close();
						}
					}
					catch (Exception e)
					{
						unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), owner);
					}
				}
			}
			else
			{
				mode = 2;
				append(items.size() + unnamed.Strings.selectedSuffix);
				mainGroup = new ChoiceGroup(unnamed.Strings.applyToLabel, ChoiceGroup.EXCLUSIVE);
				mainGroup.append(unnamed.Strings.foldersOption, null);
				mainGroup.append(unnamed.Strings.filesOption, null);
				mainGroup.append(unnamed.Strings.allOption, null);
				append(mainGroup);
				addFlagGroups();
				// Defaults to index 2, all entries.
				mainGroup.setSelectedIndex(2, true);
			}
		}

		private void addFlagGroups()
		{
			readableGroup = new ChoiceGroup(unnamed.Strings.readableLabel, ChoiceGroup.EXCLUSIVE);
			readableGroup.append(unnamed.Strings.unchangedOption, null);
			readableGroup.append(unnamed.Strings.offOption, null);
			readableGroup.append(unnamed.Strings.onOption, null);
			append(readableGroup);
			writableGroup = new ChoiceGroup(unnamed.Strings.writableLabel, ChoiceGroup.EXCLUSIVE);
			writableGroup.append(unnamed.Strings.unchangedOption, null);
			writableGroup.append(unnamed.Strings.offOption, null);
			writableGroup.append(unnamed.Strings.onOption, null);
			append(writableGroup);
			hiddenGroup = new ChoiceGroup(unnamed.Strings.hiddenLabel, ChoiceGroup.EXCLUSIVE);
			hiddenGroup.append(unnamed.Strings.unchangedOption, null);
			hiddenGroup.append(unnamed.Strings.offOption, null);
			hiddenGroup.append(unnamed.Strings.onOption, null);
			append(hiddenGroup);
			// Every flag starts at index 0, unchanged, so OK without edits leaves the files
			// untouched.
			readableGroup.setSelectedIndex(0, true);
			writableGroup.setSelectedIndex(0, true);
			hiddenGroup.setSelectedIndex(0, true);
		}

		public final void commandAction(Command command, Displayable disp)
		{
			// When the preview call returns true the command is consumed and nothing below runs.
			if (multime.MultiME.previewCommandAction(this, command, disp))
				return;
			if (command.getCommandType() == Command.OK)
			{
				new unnamed.ApplyChangesThread(this).start();
			}
			// The owner is shown again for both Back and OK, straight away, while any apply is
			// still running on its thread.
			FakeDisplay.getDisplay(unnamed.MiniCommander.instance).setCurrent(owner);
		}

		public final void applyChanges()
		{
			if (mode == 0)
			{
				try
				{
					// Mode 0 writes all three flags unconditionally from the checkbox states.
					boolean readable = mainGroup.isSelected(0);
					boolean writable = mainGroup.isSelected(1);
					boolean hidden = mainGroup.isSelected(2);
					unnamed.FileEntry file = (unnamed.FileEntry) items.elementAt(0);
					FileHandle h = new FileHandle();
					h.openForWrite(file.path);
					try
					{
						h.setReadable(readable);
						h.setWritable(writable);
						h.setHidden(hidden);
					}
					finally
					{
						h.close();
					}
				}
				catch (Exception e)
				{
					unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), owner);
				}
			}
			else
			{
				int target = mainGroup.getSelectedIndex();
				// flag choices: 0 = leave unchanged, 1 = clear, 2 = set
				int readableChoice = readableGroup.getSelectedIndex();
				int writableChoice = writableGroup.getSelectedIndex();
				int hiddenChoice = hiddenGroup.getSelectedIndex();
				// If all three groups are unchanged no file is opened, though the panels below are
				// still reloaded.
				if (readableChoice != 0 || writableChoice != 0 || hiddenChoice != 0)
					if (mode == 1 && target == 0)
					{
						try
						{
							unnamed.FileEntry file = (unnamed.FileEntry) items.elementAt(0);
							FileHandle h = new FileHandle();
							h.openForWrite(file.path);
							try
							{
								if (readableChoice != 0)
									h.setReadable(readableChoice != 1);
								if (writableChoice != 0)
									h.setWritable(writableChoice != 1);
								if (hiddenChoice != 0)
									h.setHidden(hiddenChoice != 1);
							}
							finally
							{
								h.close();
							}
						}
						catch (Exception e)
						{
							unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), owner);
						}
					}
					else
					{
						items.removeAllElements();
						// The argument is true for every target except 1, the files-only choice.
						Vector entries = owner.listEntries(target != 1);
						owner.busy = true;
						// The cancel flag is cleared first so a cancel left from an earlier job
						// doesn't stop this loop at once.
						owner.cancelled[0] = false;
						owner.stage = 13;
						// Stops early once the cancel flag is set elsewhere while the loop runs.
						for (int index = 0; index < entries.size() && !owner.cancelled[0]; index++)
						{
							String path = (String) entries.elementAt(index);
							boolean isFile = true;
							// A path ending in "/" counts as a directory; every other path counts
							// as a file.
							if (path.endsWith("/"))
								isFile = false;
							// Grouped as (file and target 1) or target 2 or (directory and target
							// 0); for example "docs/" with target 1 is skipped, and with target 2
							// it is processed.
							if (isFile && target == 1 || target == 2 || !isFile && target == 0)
							{
								// The current path is cut to the dialog width and drawn, and a
								// repaint follows for each processed entry.
								unnamed.AppState.screen.drawTwo(unnamed.Strings.attributesTitle, unnamed.AppState.formatter.fitToWidth(path,
									unnamed.AppState.screen.dialogWidth), 4);
								owner.repaint();
								try
								{
									FileHandle h = new FileHandle();
									h.openForWrite(path);
									try
									{
										if (readableChoice != 0)
											h.setReadable(readableChoice != 1);
										if (writableChoice != 0)
											h.setWritable(writableChoice != 1);
										if (hiddenChoice != 0)
											h.setHidden(hiddenChoice != 1);
									}
									finally
									{
										h.close();
									}
								}
								catch (Exception e)
								{
									// One failing entry raises an alert but the loop goes on to
									// the next.
									unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), owner);
								}
							}
						}
						// busy and stage are only restored after a loop that finishes without
						// throwing.
						owner.busy = false;
						owner.stage = 0;
					}
			}
			unnamed.AppState.reloadPanel(owner.panels[owner.activePanel]);
			owner.panels[owner.activePanel].refresh();
			// When both panels show the same folder the other one is reloaded too, otherwise it
			// would keep the old attributes.
			if (owner.panels[0].path.equals(owner.panels[1].path))
			{
				unnamed.AppState.reloadPanel(owner.panels[1 - owner.activePanel]);
				owner.panels[1 - owner.activePanel].refresh();
			}
			owner.updateCursor(-1);
			owner.repaint();
		}

		/**
		 * Makes the same class-load report as the static block.
		 */
		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("bo");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
