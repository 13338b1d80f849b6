package unnamed;

import multime.MultiME;

	public final class BnTask3 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("co");
		}

		public BnTask3(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runStep(0);
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("co");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
