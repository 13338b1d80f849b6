package unnamed;

import multime.MultiME;

	public final class BnTask7 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("fv");
		}

		public BnTask7(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runQueued();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("fv");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
