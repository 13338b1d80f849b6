/*
 * Runs AppState.showFolders on a separate thread; any exception it throws is dropped without an
 * alert.
 */
package unnamed;

import multime.MultiME;

	public final class FoldersThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("ga");
		}

		public FoldersThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.showFolders();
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
			MultiME.classLoaded("ga");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
