/*
 * Runs OptionsForm.applyChanges on its own thread, so the command callback returns before the
 * attribute writes and panel reloads finish; any exception becomes an error alert over the form's
 * owner.
 */
package unnamed;

import multime.MultiME;

	public final class ApplyChangesThread extends Thread
	{
		private final unnamed.OptionsForm form;

		static
		{
			MultiME.classLoaded("br");
		}

		public ApplyChangesThread(unnamed.OptionsForm form)
		{
			this.form = form;
		}

		public final void run()
		{
			try
			{
				form.applyChanges();
			}
			catch (Exception e)
			{
				unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), form.owner);
			}
		}

		/**
		 * Makes the same class-load report as the static block.
		 */
		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("br");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
