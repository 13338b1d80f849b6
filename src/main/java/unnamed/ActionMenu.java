package unnamed;

import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.MultiME;

public final class ActionMenu extends BaseScreen
{
    public boolean extended;
    public AppState browser;

    static
    {
        MultiME.classLoaded("hh");
    }

    public ActionMenu(AppState browserForm, Image icon, boolean extended)
    {
    	this.browser = browserForm;
        parent = browserForm;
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
    	menu = new CommandMenu(this, icon, AppState.menuStyle);
        mode = 1;

        if(extended)
        {        
	    menu.addItem(1, Strings.openItem);
        }
        
        if(extended)
        {
	    menu.addItem(3, Strings.firstViewItem);
	    menu.addItem(4, Strings.secondViewItem);
	    menu.addItem(5, Strings.thirdViewItem);
        }

	if(browser.markedSource != null && browser.markedTarget == null)
	{
	    menu.addItem(2, Strings.completeMarkItem);
	}

	if(browser.session == null)
	{
	    menu.addItem(6, Strings.sessionItem);
	}
	
	menu.addItem(7, Strings.back);
		
	repaint();
    }


    public final void handleCommand(int command, String args)
    {
	if(command == 6)
	{
            if(browser.session == null)
            {
        	Alerts.show(Strings.noSessionTitle, Strings.noSessionMessage + (extended ? Strings.noSessionExtendedMessage : ""), browser);
            }
	}
	else
	if (command == 7)
	{
	    browser.closeMenu();

	    if (browser.visible)
	    {
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(browser);
		return;
	    }
	}
	else
	{
    	    returnTo(browser);

	    switch(command)
	    {
	    	case 1:
		    browser.openPath(browser.currentPath, false);
		    return;

		case 3:
                    browser.switchView(1, false);
		    return;

		case 4:
		    browser.switchView(2, false);
		    return;

		case 5:
		    browser.switchView(3, false);
		    return;

		case 2:
	            browser.completeMark();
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
