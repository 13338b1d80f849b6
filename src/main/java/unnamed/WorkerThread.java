/*
 * Thread that reports a connector's outcome to its sender, calling onSuccess or onFailure once the
 * connector is finished.
 */
package unnamed;

import multime.MultiME;

final class WorkerThread extends Thread {
	
	private final Connector connector;

	static {
		MultiME.classLoaded("ai");
	}

	WorkerThread(final Connector connector) {
		this.connector = connector;
	}

	public final void run() {
		// Connector.finish runs in both branches before the sender callback, so the sender is
		// notified only after finishing.
		if (Connector.succeeded(connector)) {
			Connector.finish(connector);
			connector.sender.onSuccess();
			return;
		}
		Connector.finish(connector);
		connector.sender.onFailure();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ai");
	}

	public static void staticSuperCleaningRoutine() {}
}
