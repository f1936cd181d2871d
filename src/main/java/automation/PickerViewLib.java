package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

/**
 * Automation library for selecting items of picker view widgets in test scripts.
 */
public final class PickerViewLib implements Library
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
				KonyApplication.C().c(1, "JSAutomationPickerViewLib", "ENTER pickerview.selectItem ");
				// The second argument must be a table of indices. Its list vector is passed by
				// reference, not copied, so the touch path reads the script's own table contents.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil && args[1] instanceof LuaTable)
				{
					String widgetPath []=AutomationUtil.toStringArray(args[0]);
					LuaTable indexArray = (LuaTable) args [1];
					Vector indexList = indexArray.list;
					AutomationCommands.selectPickerViewItems(widgetPath, indexList);
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "pickerview.selectItem Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				KonyApplication.C().c(1, "JSAutomationPickerViewLib", " EXIT " +"pickerview.selectItem ");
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
