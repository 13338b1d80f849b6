/*
 * Shows a form with the active panel's path and a choice of transfer mode, then starts the
 * transfer on a background thread. The path comes from owner.panels[owner.activePanel] when the
 * form is built, shown read-only with at most 200 characters. On OK the form returns to the owner
 * screen, stores the choice in binarySelected and starts a TransferThread, which reads that field.
 * Cancel simply returns to the owner.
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

public final class TransferForm extends Form implements CommandListener
{
    public AppState owner;
    
    public TextField pathField;
    public ChoiceGroup modeChoice = new ChoiceGroup(Strings.transferModeLabel, ChoiceGroup.EXCLUSIVE);
    public boolean binarySelected;

    static
    {
        MultiME.classLoaded("hf");
    }

    public TransferForm(AppState appState)
    {
	super(Strings.transferTitle);
	
        this.owner = appState;

        try
        {
            buildForm();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private void buildForm() throws Exception
    {
	pathField = new TextField(Strings.pathLabel, owner.panels[owner.activePanel].path, 200, TextField.UNEDITABLE);
    	append(pathField);
    	
    	modeChoice.append(Strings.transferModeDefault, null);
    	modeChoice.append(Strings.transferModeAlternative, null);
    	// The first option starts selected, so pressing OK without a change sets binarySelected to
    	// true.
    	modeChoice.setSelectedIndex(0, true);
       	append(modeChoice);

        setCommandListener(this);
        addCommand(new Command(Strings.cancel, Command.BACK, 1));
        addCommand(new Command(Strings.ok, Command.OK, 1));
    }


    public final void commandAction(Command command, Displayable screen)
    {
        if(multime.MultiME.previewCommandAction(this, command, screen))return;
    
        if(command.getCommandType() == Command.BACK)
        {
	    FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(owner);
	}
	else
	if(command.getCommandType() == Command.OK)
	{
	    try
	    {
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(owner);

		// Set before the thread starts, so TransferThread sees the current choice; true only when
		// the first option is selected.
		binarySelected = modeChoice.isSelected(0);

		new TransferThread(this).start();
	    }
	    catch(Exception ex)
	    {
		// This alert covers only failures while starting the thread; errors during the transfer
		// itself are reported by TransferThread.
		Alerts.show(Strings.errorTitle, ex.toString(), this);
	    }
	}
    }

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("hf");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
