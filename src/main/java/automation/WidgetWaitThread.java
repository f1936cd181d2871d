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
		// Holds AutomationWaiter.lock for the whole wait, then wakes the caller of
		// waitForWidgetWithTimeout.
		synchronized(AutomationWaiter.lock){
				result[0] = AutomationWaiter.waitForWidget(args);
				AutomationWaiter.lock.notify();
			}
	}
}
