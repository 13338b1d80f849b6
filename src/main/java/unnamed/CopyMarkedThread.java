/*
 * Runs AppState.copyMarked on a separate thread; unlike most sibling threads, a failure is shown
 * as an error alert, with the state as the screen to return to.
 */
package unnamed;

import multime.MultiME;

	public final class CopyMarkedThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("bx");
		}

		public CopyMarkedThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.copyMarked();
			}
			catch (Exception e)
			{
				unnamed.Alerts.showError(unnamed.Strings.errorTitle, e.getMessage(), state);
			}
		}

		/**
		 * Makes the same class-load report as the static block.
		 */
		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("bx");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
