/*
 * Background thread that calls the owner's startTransfer with the mode chosen in the form. It
 * reads binarySelected when it runs, and any exception is shown as an error alert over the owner
 * screen.
 */
package unnamed;

import multime.MultiME;

public final class TransferThread extends Thread
{
    private final TransferForm form;

    static
    {
        MultiME.classLoaded("cc");
    }
    
    public TransferThread(TransferForm form)
    {        
        this.form = form;
    }


    public final void run()
    {
        try
        {
	    form.owner.startTransfer(form.binarySelected);
	}
	catch(Exception ex)
	{
	    Alerts.showError(Strings.errorTitle, ex.toString(), form.owner);
	}
    }

    public static void staticClinitSuperClone()
    {
        MultiME.classLoaded("cc");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
