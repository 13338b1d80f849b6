/*
 * Runs the FTP connect for the list screen off the UI thread, passing the list's selectedEntry to
 * the owner's connect. The entry is read when run executes, not when the thread is built, and any
 * exception is discarded.
 */
package unnamed;

import multime.MultiME;

public final class ListActionThread extends Thread
{
    private final FtpListScreen screen;

    static
    {
        MultiME.classLoaded("gj");
    }

    public ListActionThread(FtpListScreen listScreen)
    {
        this.screen = listScreen;
    }


    public final void run()
    {
        try
        {
            screen.owner.connect(screen.selectedEntry);
        }
        catch(Exception ex)
        {
        }
    }

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("gj");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
