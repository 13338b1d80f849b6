package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.MultiME;
import multime.misc.PublicKeys;

/**
 * A menu screen drawn over the image of the screen it was opened from. Fire
 * on an item calls handleCommand (mode 1) or chooseItem.
 */
public abstract class BaseScreen extends Canvas implements PublicKeys, CommandListener
{
	public AppState app;
	public AppState parent;
	public CommandMenu menu;
	public Image icon;
	public Image previousImage;
	public int layoutMode;
	public int selectMode;
	public int mode;

	static
	{
		MultiME.classLoaded("iw");
	}

	/** Builds a screen that chooses among items; its Back command returns to the main screen. */
	public final void init()
	{
		// Back is the only command added here; commandAction treats any command as a return to the
		// main screen.
		addCommand(new Command(Strings.back, Command.BACK, 1));
		setCommandListener(this);
		populateList();
	}

	public final void initialize()
	{
		buildCommands();
	}

	/** Fills the menu of a screen that chooses among items. */
	public void populateList()
	{
	}

	/** Fills the menu of a screen of commands. */
	public void buildCommands()
	{
	}

	public void chooseItem(int itemIndex, String label)
	{
	}

	public void handleCommand(int command, String label)
	{
	}

	public final void returnTo(AppState screen)
	{
		FakeDisplay.getDisplay(MiniCommander.instance).setCurrent(screen);
	}

	public void commandAction(Command command, Displayable d)
	{
		if (MultiME.previewCommandAction(this, command, d))
			return;
		// menuBackground is cleared and the main screen repainted before it is shown again.
		app.closeMenu();
		returnTo(app);
	}

	protected void paint(Graphics g)
	{
		menu.paint(g, getWidth(), getHeight());
	}

	public void keyPressed(int keyCode)
	{
		MultiME.globalKeyPressed(this, keyCode);
	}

	public void keyRepeated(int keyCode)
	{
		MultiME.globalKeyRepeated(this, keyCode);
	}

	public void keyReleased(int keyCode)
	{
		MultiME.globalKeyReleased(this, keyCode);
	}

	public void __keyPressed(int k)
	{
		int action = getGameAction(k);
		// Fire on an empty menu does nothing. Mode 1 passes the item's id, the other modes the
		// cursor index.
		if (action == FIRE && menu.size() > 0)
		{
			if (mode == 1)
				handleCommand(menu.id(), menu.label());
			else
				chooseItem(menu.cursor, menu.label());
			return;
		}
		if (action == UP || action == DOWN)
			menu.moveCursor(action == UP ? -1 : 1);
		repaint();
	}

	public void __keyRepeated(int k)
	{
		// A held fire key does not repeat the choice.
		if (getGameAction(k) != FIRE)
			__keyPressed(k);
	}

	public void __keyReleased(int k)
	{
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("iw");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
