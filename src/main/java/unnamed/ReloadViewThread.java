/*
 * Runs AppState.reloadView on a separate thread; any exception it throws is dropped without an
 * alert.
 */
package unnamed;

import multime.MultiME;

	public final class ReloadViewThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("hp");
		}

		public ReloadViewThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.reloadView();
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
			MultiME.classLoaded("hp");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
