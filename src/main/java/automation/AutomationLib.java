/*
 * Exposes five script-callable methods under the "kony.automation" namespace. The methodIndex
 * passed to execute is a position in the methodNames array, and the switch cases follow the same
 * order. Each case checks its arguments and then either forwards them to AutomationUtil,
 * DeviceActions or ViewAutomation, or posts a report task. The static controller is set on
 * construction and is read by JasmineEventTask to reach the socket client.
 */
package automation;

import android.os.Looper;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 * Automation library controlling the flow of test scripts, exposed under the "kony.automation" namespace.
 */
public final class AutomationLib implements Library
{
	/**
	 * The order here must match the case numbers in execute, because the same index selects both
	 * the name and the case. Reordering one without the other would run the wrong method.
	 */
	private static String methodNames [] = { "defaultWaitTime", "capture", "report", "endAutomationContext", "scrollToWidget"};
	
	/**
	 * This field is static and package-visible, so every construction overwrites it.
	 * JasmineEventTask reads AutomationLib.controller directly, which means an instance must exist
	 * before any report task runs.
	 */
	static AutomationController controller = null;
	
	/**
	 * Constructor of AutomationLib
	 */
	public AutomationLib()
	{
		controller = KonyApplication.F();
	}

	@Override
	public final String[] getMethods() 
	{
		return methodNames;
	}

	/**
	 * Dispatches a call from the test script to the method at the given index.
	 * 
	 * @param args the arguments passed from the test script
	 */
	@Override
	public final Object[] execute(int methodIndex, Object args[])
    {
		// methodIndex must be between 0 and 4, because it indexes methodNames here before the
		// switch runs.
		KonyApplication.C().c(1, "JSAutomationLib", " ENTER " + "automation." + methodNames [methodIndex]);		
	
		switch(methodIndex)
		{
			/*
			 * defaultWaitTime(timeout)
			 */
			case 0:
			{
				// Lua numbers arrive as Double, so exactly one Double is accepted and anything
				// else raises error 202.
				if(args.length != 1 || args [0] == LuaNil.nil || !(args [0] instanceof Double))
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "automation." + methodNames [methodIndex] + " Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				// intValue truncates toward zero, so a timeout of 2.9 is stored as 2.
				AutomationUtil.setDefaultTimeout(((Double) args[0]).intValue());
				KonyApplication.C().c(1, "JSAutomationLib", " EXIT " + "automation." + methodNames [methodIndex]);
				break;
			}

			/*
			 * capture([widgetPath])
			 */
			case 1:
			{
				// With no arguments, capture receives null. With one argument, that argument must
				// be a path table, which is turned into strings.
				if(args.length == 0)
				{
					DeviceActions.capture(null);
					KonyApplication.C().c(1, "JSAutomationLib", " EXIT " + "automation." + methodNames [methodIndex] + " empty args");	
				}
				else
				{
					if(args.length != 1 || args [0] == LuaNil.nil || !(args [0] instanceof LuaTable))
					{
						KonyApplication.C().c(1, "AutomationThread", " EXIT " + "automation." + methodNames [methodIndex] + " Invalid number of arguments passed");
						throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
					}
					DeviceActions.capture(AutomationUtil.toStringArray(args [0]));
					KonyApplication.C().c(1, "JSAutomationLib", " EXIT " + "automation." + methodNames [methodIndex] + " widgetpath");	
				}
				
				break;
			}

			/*
			 * report(event, ...)
			 */
			case 2:
			{
				// Reports go one of three ways. In run mode 3 with an open socket they become a
				// JasmineEventTask. Otherwise "jasmineStatusReport" writes args[1], which must be
				// a String. Any other report becomes a UserReporterTask. For example,
				// report("specDone", r) goes over the socket in mode 3, and otherwise calls
				// userReporter.specDone.
				if(AutomationController.getRunMode() == 3 && controller.getSocketClient() != null && controller.getSocketClient().isOpen())
				{
					Runnable reporterTask = new JasmineEventTask(this, args);
					KonyMain.V().post(reporterTask);
				}
				else if(args[0].equals("jasmineStatusReport"))
				{
					KonyApplication.F().writeResults((String) args[1]);
				}
				else
				{					
					Runnable task = new UserReporterTask(this, args);
					KonyMain.V().post(task);
				}
				break;
			}

			/*
			 * endAutomationContext()
			 */
			case 3:
			{
				//exit jasmine vm
				AutomationController.AutomationThread automationThread = controller.getAutomationThread();
				// With no automation thread this case does nothing. Looper.myLooper gives the
				// calling thread's Looper, or null if that thread has none, and quit stops that
				// loop.
				if(automationThread != null)
				{
					automationThread.scriptVm.b(null);
					Looper looper = Looper.myLooper();
					if(looper != null)
					{
						looper.quit();
					}
				}
				
				break;
			}

			/*
			 * scrollToWidget(widget path)
			 */
			case 4:
			{
				// Unlike cases 0 and 1, bad arguments here are ignored without an error.
				if(args.length == 1 && args [0] != LuaNil.nil && args [0] instanceof LuaTable)
				{
					String widgetPath [] = AutomationUtil.toStringArray(args [0]);		
					// When indexOfBracketPath gives -1, the whole path is chained. Otherwise only
					// the first element returned by parseWidgetPath is converted and chained.
					int bracketIndex = AutomationUtil.indexOfBracketPath(widgetPath);
					if(bracketIndex == -1)
					{
						ViewAutomation.chainWidgets(widgetPath);
					}
					else {
						Object list[] = AutomationUtil.parseWidgetPath(widgetPath, bracketIndex);
						ViewAutomation.chainWidgets(AutomationUtil.toStringArray(list[0]));	
					}
				}
			
				break;
			}
		}
		
        // Every case ends here, so none of these methods returns a value to the script.
        return null;
    }
			
	@Override
	public final String getNameSpace()
	{
		// The Library classes here all return this same namespace string.
		return "kony.automation";
	}	
}
