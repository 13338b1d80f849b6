package unnamed;

import multime.MultiME;

	public final class BnTask9 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("gi");
		}

		public BnTask9(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runScheduled();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("gi");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
