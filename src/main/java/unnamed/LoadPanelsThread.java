/*
 * Runs AppState.loadPanels with argument 0 on a separate thread; any exception is dropped without
 * an alert.
 */
package unnamed;

import multime.MultiME;

	public final class LoadPanelsThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("co");
		}

		public LoadPanelsThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.loadPanels(0);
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
			MultiME.classLoaded("co");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
