package automation;

import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 *   Automation library with the wait methods used in test scripts.
 */
public final class WaitLib implements Library
{
	/**
	 * Positions must match the case numbers in execute.
	 */
	private static String methodNames [] = { "wait", "waitFor", "waitForAlert", "waitForAnimationToComplete", "waitForMapToLoad" };
	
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
		// The one-slot array is always returned. Its slot stays null unless a timed wait stores
		// its result.
		Object params[] = new Object[1];
		
		switch(methodIndex)
		{
			
			/*
			 * wait(duration)																									
			 */
			case 0:
			{
				// At least one argument is required. The duration is truncated by intValue, so 1.9
				// sleeps for 1.
				if(args.length == 0 || args[0] == LuaNil.nil || !(args[0] instanceof Double))
				{
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				AutomationWaiter.sleep(((Double)args[0]).intValue());
				break;
			}	
			
		   /*
			* waitFor(accessPath[,timeout])
			*/
			case 1:
			{
				// A path alone waits with no timeout and leaves the result null. A path plus a
				// Double waits with that timeout, truncated to long, and returns the outcome in
				// params[0].
				if(args.length == 1 && args [0] != LuaNil.nil && args [0] instanceof LuaTable)
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					AutomationWaiter.waitForWidget(widgetPath);
				}
				else if(args.length == 2 && args[0] != LuaNil.nil && args [0] instanceof LuaTable && args[1] != LuaNil.nil && args [1] instanceof Double)
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					long timeout = ((Double)args[1]).longValue(); 
					params[0] = AutomationWaiter.waitForWidgetWithTimeout(widgetPath, timeout);
				}
				else
				{
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				break;
			}
			
		   /*
			* waitForAlert([timeout])
			*/
			case 2:
			{
				// No arguments wait without a timeout; any other argument shape that is not a
				// single Double returns with no wait.
				if(args == null || args.length == 0)
				{
					AutomationWaiter.waitForAlert();
				}
				else if(args.length == 1 && args[0] != LuaNil.nil && args [0] instanceof Double)
				{	
					params[0] = AutomationWaiter.waitForAlertWithTimeout(((Double)args[0]).longValue());
				}
				break;
			}
			
			/*
			 * waitForAnimationToComplete(accessPath)																									
			 */
			case 3:
			{
				// Requires at least one argument, and it must be a widget path table.
				if(args.length == 0 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable))
				{
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				
				String widgetPath []=AutomationUtil.toStringArray(args[0]);
				AutomationWaiter.waitForAnimation(widgetPath);
				break;
			}	
			
		}

		return params;
    }
			
	@Override
	public final String getNameSpace()
	{
		return "kony.automation";
	}	
}
