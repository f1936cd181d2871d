package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 * Automation library for clicking link widgets in test scripts.
 */
public final class LinkLib implements Library
{
	/**
	 * Index 0 of this array is case 0 in execute.
	 */
	private static String methodNames [] = { "click"};
	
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
		
		switch(methodIndex)
		{
			
			/*
			 * click(widgetPath)
			 */
			case 0:
			{
				KonyApplication.C().c(1, "JSAutomationLinkLib", "ENTER link.click ");
				// Expects exactly one argument, a Lua table holding the widget path; anything else
				// raises LuaError 202.
				if(args.length == 1 && args [0] != LuaNil.nil && args [0] instanceof LuaTable)
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					AutomationCommands.clickWidget(widgetPath);
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "link.onclick Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				KonyApplication.C().c(1, "JSAutomationLinkLib", " EXIT " + "link.click");
				break;
			}
			
		}
		// Every completed call sleeps for the default wait time set through defaultWaitTime before
		// returning to the script. A thrown LuaError skips this delay.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
    }
			
	@Override
	public final String getNameSpace()
	{
		return "kony.automation";
	}	
}
