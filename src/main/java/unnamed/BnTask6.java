package unnamed;

import multime.MultiME;

	public final class BnTask6 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("dk");
		}

		public BnTask6(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runAction();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("dk");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
