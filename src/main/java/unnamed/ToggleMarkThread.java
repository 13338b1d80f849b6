/*
 * Runs AppState.toggleMark on a separate thread; any exception it throws is dropped without an
 * alert.
 */
package unnamed;

import multime.MultiME;

	public final class ToggleMarkThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("gz");
		}

		public ToggleMarkThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.toggleMark();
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
			MultiME.classLoaded("gz");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
