/*
 * Opens the state's pendingTarget as a folder on a separate thread, dropping any exception without
 * an alert.
 */
package unnamed;

import multime.MultiME;

	public final class OpenFolderThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("gu");
		}

		public OpenFolderThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				// pendingTarget is read only when run starts, so it must be set before start and
				// left alone until then.
				state.openFolder(state.pendingTarget);
			}
			catch (Exception e)
			{
				/* empty */
			}
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("gu");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
