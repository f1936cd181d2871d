package automation;

import static automation.AutomationCommands.lock;

/**
 * Runnable that simply notifies the automation lock.
 */
final class LockReleaseTask implements Runnable {

	@Override
	public final void run() {
		// The caller must already hold the lock's monitor, otherwise notify throws
		// IllegalMonitorStateException.
		lock.notify(); // do not synch here
	}
}
