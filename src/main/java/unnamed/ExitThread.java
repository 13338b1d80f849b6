/*
 * Runs AppState.exit on a separate thread; any exception it throws is dropped without an alert.
 */
package unnamed;

import multime.MultiME;

	public final class ExitThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("dk");
		}

		public ExitThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.exit();
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		/**
		 * Makes the same class-load report as the static block.
		 */
		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("dk");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
