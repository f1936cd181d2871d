package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 * Automation library for clicking rich text widgets in test scripts.
 */
public final class RichTextLib implements Library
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
				KonyApplication.C().c(1, "JSAutomationRichTextLib", "ENTER richtext.click ");
				// Expects exactly one argument, a Lua table holding the widget path; anything else
				// raises LuaError 202. The click goes through the same clickWidget used for links.
				if(args.length == 1 && args [0] != LuaNil.nil && args [0] instanceof LuaTable)
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					AutomationCommands.clickWidget(widgetPath);
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "richtext.click Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				KonyApplication.C().c(1, "JSAutomationRichTextLib", " EXIT " + "richtext.click");
				break;
			}
			
		}
		// Completed calls sleep for the default wait time set through defaultWaitTime; a thrown
		// LuaError skips it.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
    }
			
	@Override
	public final String getNameSpace()
	{
		return "kony.automation";
	}	
}
