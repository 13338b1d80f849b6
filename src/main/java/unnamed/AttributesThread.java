/*
 * Runs AppState.showAttributes on a separate thread; any exception it throws is dropped without an
 * alert.
 */
package unnamed;

import multime.MultiME;

	public final class AttributesThread extends Thread
	{
		private final unnamed.AppState state;

		static
		{
			MultiME.classLoaded("cp");
		}

		public AttributesThread(unnamed.AppState state)
		{
			this.state = state;
		}

		public final void run()
		{
			try
			{
				state.showAttributes();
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
			MultiME.classLoaded("cp");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
	}
