package unnamed;

import multime.MultiME;

final class WorkerThread extends Thread {
	
	private final Connector owner;

	static {
		MultiME.classLoaded("ai");
	}

	WorkerThread(final Connector s) {
		owner = s;
	}

	public final void run() {
		if (Connector.succeeded(owner)) {
			Connector.finish(owner);
			owner.sender.onSuccess();
			return;
		}
		Connector.finish(owner);
		owner.sender.onFailure();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ai");
	}

	public static void staticSuperCleaningRoutine() {}
}
