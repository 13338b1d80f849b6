package unnamed;

import multime.MultiME;

	public final class BnTask8 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("ga");
		}

		public BnTask8(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runDeferred();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("ga");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
