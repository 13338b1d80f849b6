package unnamed;

import multime.MultiME;

	public final class BnTask2 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("cf");
		}

		public BnTask2(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runCommand();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("cf");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
