package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 * Automation library for clicking radio button group widgets in test scripts.
 */
public final class RadioGroupLib implements Library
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
			 * click(widgetPath,selectedItems)
			 * selectedItems is a mandatory field
			 */
			case 0:
			{
				KonyApplication.C().c(1, "JSAutomationRadioGroupLib", "ENTER radiobuttongroup.click ");
				// selectedItems must be present and non-nil. Its type is not checked here, and it
				// goes to selectRadioButton unchanged.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil )
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					AutomationCommands.selectRadioButton(widgetPath, args [1]);
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "radiobuttongroup.click Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				KonyApplication.C().c(1, "JSAutomationRadioGroupLib", " EXIT " +"radiobuttongroup.click");
				break;
			}
			
		}
		// Completed calls sleep for the default wait time set through defaultWaitTime; a thrown
		// LuaError returns before this delay.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
    }
			
	@Override
	public final String getNameSpace()
	{
		return "kony.automation";
	}	
}
