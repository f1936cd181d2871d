package automation;

final class FormWaitThread extends Thread{

	
	@Override
	public final void run(){
		// Holds the lock for the whole wait, then wakes waitForFormsLoadedWithTimeout.
		synchronized(AutomationWaiter.lock){
			AutomationWaiter.waitForFormsLoaded();
			AutomationWaiter.lock.notify();
		}
	}
}
