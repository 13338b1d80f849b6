/*
 * Opens the state's pendingTarget on a separate thread, dropping any exception without an alert.
 */
package unnamed;

import multime.MultiME;

	public final class OpenEntryThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("hn");
		}

		public OpenEntryThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				// pendingTarget is read only when run starts, so it must be set before start and
				// left alone until then.
				state.openTarget(state.pendingTarget);
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("hn");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
