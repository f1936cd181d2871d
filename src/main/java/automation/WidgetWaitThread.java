package automation;

final class WidgetWaitThread extends Thread{

	private Object[] result;
	private Object[] args;
	
	WidgetWaitThread(Object[] result, Object[] args){
		this.result = result;
		this.args = args;
		
	}
	
	@Override
	public final void run(){
		// Waits without AutomationWaiter.lock, so the caller's timed wait can end, then wakes the
		// caller of waitForWidgetWithTimeout.
		result[0] = AutomationWaiter.waitForWidget(args);
		synchronized(AutomationWaiter.lock){
				AutomationWaiter.lock.notify();
			}
	}
}
