/*
 * Runs AppState.showBluetoothDevices on a separate thread; any exception it throws is dropped
 * without an alert.
 */
package unnamed;

import multime.MultiME;

	public final class BluetoothThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("gi");
		}

		public BluetoothThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.showBluetoothDevices();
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
			MultiME.classLoaded("gi");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
