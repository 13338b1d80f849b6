/*
 * Shows a list of folder paths in a CommandMenu and, when one is chosen, points the active panel
 * at that path's parent folder and returns to the main screen. Key events go to MultiME's global
 * handlers first, and the __key methods pass them on to BaseScreen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.MultiME;
import multime.misc.PublicKeys;

public final class FolderPicker extends BaseScreen implements PublicKeys
{
	public Vector items;

	static
	{
		MultiME.classLoaded("cu");
	}

	public FolderPicker(AppState appState,Image prevImage,Vector dirs)
	{
		super();

		app=appState;
		this.previousImage =prevImage;

		items=dirs;

		try{
			init();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public final void populateList()
	{
		menu=new CommandMenu(this,AppState.menuBackground, AppState.menuTheme);
		menu.boxed =false;
		layoutMode=2; selectMode =1;
		for(int i=0;i<items.size();i++)
		{
			String item=(String)items.elementAt(i);
			menu.setItem(i,item);
		}
		repaint();
	}

	/**
	 * A path ending in / uses parentFolderPath and any other path uses parentPath; a result of /
	 * is stored as the empty path. Any open session on the panel is closed before the path
	 * changes, then the panel reloads with the chosen path selected.
	 */
	public final void chooseItem(int itemIndex, String path)
	{
		String folder=Alerts.parentPath(path);
		if(path.endsWith("/")) folder=Alerts.parentFolderPath(path);
		if(folder.equals("/")) folder="";
		if(app.panels[app.activePanel].session!=null) app.closeSession();
		app.panels[app.activePanel].path =folder;
		app.panels[app.activePanel].clear();
		app.panels[app.activePanel].selectEntry (path);
		app.panels[app.activePanel].reload();
		app.refreshPanel(app.activePanel);
		app.repaint();
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(app);
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cu");
	}

	public void keyPressed(int keyCode)
	{
		MultiME.globalKeyPressed(this, keyCode);
	}

	public void __keyPressed(int k)
	{
		super.__keyPressed(k);
	}

	public void keyRepeated(int keyCode)
	{
		MultiME.globalKeyRepeated(this, keyCode);
	}

	public void __keyRepeated(int k)
	{
		super.__keyRepeated(k);
	}

	public void keyReleased(int keyCode)
	{
		MultiME.globalKeyReleased(this, keyCode);
	}

	public void __keyReleased(int k)
	{
		super.__keyReleased(k);
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
