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
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("br");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
