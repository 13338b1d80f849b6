package unnamed;

import multime.MultiME;

	public final class BnTask11 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("gz");
		}

		public BnTask11(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runBatch();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("gz");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
