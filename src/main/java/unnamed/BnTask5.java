package unnamed;

import multime.MultiME;

	public final class BnTask5 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("df");
		}

		public BnTask5(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runProcess();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("df");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
