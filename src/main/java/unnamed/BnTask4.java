package unnamed;

import multime.MultiME;

	public final class BnTask4 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("cp");
		}

		public BnTask4(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runJob();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("cp");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
