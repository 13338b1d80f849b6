/*
 * Runs AppState.showMenu on a separate thread; any exception it throws is dropped without an
 * alert.
 */
package unnamed;

import multime.MultiME;

	public final class MenuThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("cf");
		}

		public MenuThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.showMenu();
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
			MultiME.classLoaded("cf");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
