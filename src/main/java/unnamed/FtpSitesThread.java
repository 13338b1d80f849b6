/*
 * Runs AppState.showFtpSites on a separate thread; any exception it throws is dropped without an
 * alert.
 */
package unnamed;

import multime.MultiME;

	public final class FtpSitesThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("fv");
		}

		public FtpSitesThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.showFtpSites();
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
			MultiME.classLoaded("fv");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
