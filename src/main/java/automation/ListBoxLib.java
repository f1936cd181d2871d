package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 * Automation library for selecting items of list box widgets in test scripts.
 */
public final class ListBoxLib implements Library
{
	/**
	 * Index 0 of this array is case 0 in execute.
	 */
	private static String methodNames [] = { "selectItem"};
	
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
			 * selectItem(widgetPath,value)
			 */
			case 0:
			{
				KonyApplication.C().c(1, "JSAutomationListBoxLib", "ENTER listbox.selectItem ");
				// Needs exactly two arguments: a widget path table and a non-nil value. The
				// value's type is not checked and it is handed to selectListBoxItem unchanged.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil )
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					AutomationCommands.selectListBoxItem(widgetPath, args [1]);
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "listbox.selectItem Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				KonyApplication.C().c(1, "JSAutomationListBoxLib", " EXIT " +"listbox.selectItem");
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
