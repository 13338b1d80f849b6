package unnamed;

import multime.MultiME;

	public final class BnTask10 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("gu");
		}

		public BnTask10(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.processTarget(state.pendingTarget);
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("gu");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
