package unnamed;

import multime.MultiME;

	public final class BnTask14 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("hp");
		}

		public BnTask14(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runUpdate();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("hp");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
