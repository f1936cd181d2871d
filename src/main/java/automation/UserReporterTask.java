/*
 * Calls a script-side reporter function for a report event. args[0] is the event name, which is
 * appended to "userReporter.", and the remaining arguments are passed as metadata.
 */
package automation;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;

final class UserReporterTask implements Runnable
{
	
private Object args[];
	
	UserReporterTask(AutomationLib jasmineLib, Object args[])
	{
		this.args = args;
	}
	
	@Override
	public final void run()
	{
		try {
			Object metadata[] = new Object[args.length - 1];
		System.arraycopy(args, 1, metadata, 0, (args.length - 1));
	    // args[0] must be a String. Any exception from the lookup or the call is caught below and
	    // only printed.
	    final Function callback = KonyMain.ar().du("userReporter." + (String) args[0]);
	    callback.a(callback.getJSCallback(), metadata, 0L);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	   
	
	}
}
