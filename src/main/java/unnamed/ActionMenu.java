/*
 * Builds a popup command menu over the main AppState screen and sends the chosen item back to it.
 * The constructor stores the main screen, parent, icon and extended flag before calling
 * initialize(). buildCommands picks items from the current state. Items 1 and 3 to 5 appear only
 * in extended mode, item 2 only while a mark has a source but no target, item 6 only when there is
 * no session, and item 7 always. handleCommand maps the same numeric ids to calls on the main
 * screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.MultiME;

public final class ActionMenu extends BaseScreen
{
    public boolean extended;
    public AppState mainScreen;

    static
    {
        MultiME.classLoaded("hh");
    }

    /**
     * Any exception from initialize() is printed and swallowed, so construction never fails even
     * if the menu is left unbuilt.
     */
    public ActionMenu(AppState mainScreen, Image icon, boolean extended)
    {
    	this.mainScreen = mainScreen;
        parent = mainScreen;
        this.icon = icon;
        
	this.extended = extended;

        try
        {
            initialize();
	}
	catch(Exception ex)
	{
	    ex.printStackTrace();
	}
    }


    public final void buildCommands()
    {
    	// A new CommandMenu replaces any earlier one on each call, so the items reflect the main
    	// screen's state at that moment.
    	menu = new CommandMenu(this, icon, AppState.menuStyle);
        mode = 1;

        if(extended)
        {        
	    menu.addItem(1, Strings.openItem);
        }
        
        if(extended)
        {
	    menu.addItem(3, Strings.leftPanelItem);
	    menu.addItem(4, Strings.rightPanelItem);
	    menu.addItem(5, Strings.bothPanelsItem);
        }

	// For example, with a marked source and a null target, item 2 is added; once a target exists,
	// it is left out.
	if(mainScreen.markedSource != null && mainScreen.markedTarget == null)
	{
	    menu.addItem(2, Strings.completeMarkItem);
	}

	if(mainScreen.session == null)
	{
	    menu.addItem(6, Strings.sessionItem);
	}
	
	menu.addItem(7, Strings.back);
		
	repaint();
    }


    public final void handleCommand(int command, String label)
    {
	// Id 6 only shows an alert while there is still no session; otherwise choosing it does
	// nothing.
	if(command == 6)
	{
            if(mainScreen.session == null)
            {
        	Alerts.show(Strings.noSessionTitle, Strings.noSessionMessage + (extended ? Strings.noSessionExtendedMessage : ""), mainScreen);
            }
	}
	else
	if (command == 7)
	{
	    mainScreen.closeMenu();

	    if (mainScreen.visible)
	    {
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(mainScreen);
		return;
	    }
	}
	else
	{
    	    // returnTo runs before the switch, so even an id that no case matches restores the
    	    // main screen.
    	    returnTo(mainScreen);

	    switch(command)
	    {
	    	case 1:
		    mainScreen.openPath(mainScreen.currentPath, false);
		    return;

		case 3:
                    mainScreen.switchView(1, false);
		    return;

		case 4:
		    mainScreen.switchView(2, false);
		    return;

		case 5:
		    mainScreen.switchView(3, false);
		    return;

		case 2:
	            mainScreen.completeMark();
	            return;
	    }
	}
    }

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("hh");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
