/*
 * Runs AppState.showTransferForm on a separate thread; any exception it throws is dropped without
 * an alert.
 */
package unnamed;

import multime.MultiME;

	public final class TransferFormThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("df");
		}

		public TransferFormThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.showTransferForm();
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
			MultiME.classLoaded("df");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
