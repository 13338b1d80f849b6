/*
 * This is a MIDlet that keeps itself in a static instance. On each start it shows its AppState,
 * which is created only the first time, so resuming after a pause reuses the same state.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

import multime.FakeDisplay;
import multime.MultiME;

/** MiniCommander, the two-panel file manager. */
public final class MiniCommander extends MIDlet
{
	public static MiniCommander instance;
	public AppState app;

	static
	{
		MultiME.classLoaded("is");
	}

	public MiniCommander()
	{
		instance = this;
	}

	protected final void startApp()
	{
		if (app == null)
			app = new AppState();
		FakeDisplay.getDisplay(this).setCurrent(app);
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("is");
	}

	public static void staticSuperCleaningRoutine()
	{
		instance = null;
	}
}
