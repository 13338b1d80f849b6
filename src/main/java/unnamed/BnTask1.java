package unnamed;

import multime.MultiME;

	public final class BnTask1 extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("bx");
		}

		public BnTask1(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.runOperation();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("bx");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
