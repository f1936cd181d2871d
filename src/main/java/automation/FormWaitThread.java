package automation;

final class FormWaitThread extends Thread{

	
	@Override
	public final void run(){
		// Waits without the lock, so the caller's timed wait can end, then wakes
		// waitForAlertWithTimeout.
		AutomationWaiter.waitForAlert();
		synchronized(AutomationWaiter.lock){
			AutomationWaiter.lock.notify();
		}
	}
}
