/*
 * Holds MiniCommander's display texts as public static final String constants, so the compiler
 * copies each value into every class that reads it, and a changed text appears there only after
 * those classes are recompiled. The static initializer and staticClinitSuperClone report the same
 * tag to MultiME.classLoaded. staticSuperCleaningRoutine has nothing to reset because no field
 * here can change.
 */
package unnamed;

import multime.MultiME;

/** The texts that MiniCommander shows. */
public final class Strings
{
	public static final String openItem = "Open";
	public static final String completeMarkItem = "Complete mark";
	public static final String leftPanelItem = "Left panel";
	public static final String rightPanelItem = "Right panel";
	public static final String bothPanelsItem = "Both panels";
	public static final String sessionItem = "Session";
	public static final String back = "Back";
	public static final String backLabel = "Return";
	public static final String cancel = "Cancel";
	public static final String cancelLabel = "Stop";
	public static final String ok = "OK";
	public static final String okLabel = "Apply";
	public static final String confirmLabel = "Yes";
	public static final String dismissLabel = "Close";
	public static final String proceedLabel = "Continue";
	public static final String connect = "Connect";
	public static final String connectLabel = "Connect device";
	public static final String newEntry = "New";
	public static final String editEntry = "Edit";
	public static final String deleteEntry = "Delete";
	public static final String deleteLabel = "Remove";
	public static final String searchLabel = "Search";
	public static final String searchingLabel = "Searching...";
	public static final String errorTitle = "Error";
	public static final String bluetoothErrorTitle = "Bluetooth error";
	public static final String noFileTransferMessage = "The device offers no OBEX File Transfer.";
	/**
	 * Ends in "0x", so whatever is appended is read as a hexadecimal number; BluetoothTest checks
	 * only that an alert text starts with this prefix, so the wording can change without breaking
	 * it.
	 */
	public static final String refusedMessage = "The device refused: OBEX response 0x";
	public static final String noSessionTitle = "No session";
	public static final String noSessionMessage = "No FTP or Bluetooth session is open.";
	/**
	 * Starts with a space, so plain concatenation after a sentence needs no separator.
	 */
	public static final String noSessionExtendedMessage = " Open one with the FTP or Bluetooth command.";
	public static final String attributesTitle = "Attributes";
	public static final String fileLabel = "File:";
	/**
	 * Unlike fileLabel and dateLabel it ends in a space, so a value appended to it comes out
	 * separated.
	 */
	public static final String sizeLabel = "Size: ";
	public static final String dateLabel = "Modified:";
	/**
	 * Begins with a space so a count concatenated in front stays apart from the words: 3 +
	 * selectedSuffix gives "3 entries selected".
	 */
	public static final String selectedSuffix = " entries selected";
	public static final String applyToLabel = "Apply to";
	public static final String thisFolderOption = "This folder";
	public static final String foldersOption = "Folders";
	public static final String filesOption = "Files";
	public static final String allOption = "All";
	public static final String readableLabel = "Readable";
	public static final String writableLabel = "Writable";
	public static final String hiddenLabel = "Hidden";
	public static final String unchangedOption = "Unchanged";
	public static final String offOption = "Off";
	public static final String onOption = "On";
	public static final String transferTitle = "Transfer";
	public static final String transferModeLabel = "Mode";
	public static final String transferModeDefault = "Binary";
	public static final String transferModeAlternative = "ASCII";
	public static final String pathLabel = "Folder";
	public static final String menuLabel = "Menu";
	public static final String foldersLabel = "Recent folders";
	public static final String exitLabel = "Exit";
	public static final String siteNameLabel = "Name";
	public static final String hostLabel = "Host";
	public static final String portLabel = "Port";
	public static final String userLabel = "User";
	public static final String passwordLabel = "Password";
	public static final String passiveLabel = "Passive mode";
	public static final String deleteQuestion = "Delete the site ";
	/**
	 * Built the same way as selectedSuffix: 5 + markedSuffix gives "5 entries marked".
	 */
	public static final String markedSuffix = " entries marked";
	/**
	 * These two lines repeat menuLabel and completeMarkItem word for word, so renaming either
	 * constant leaves the hint naming a label that is no longer shown.
	 */
	public static final String targetHint = "Open the target folder,";
	public static final String completeHint = "then Menu, Complete mark";

	static
	{
		MultiME.classLoaded("ia");
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("ia");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
