/*
 * Drives map widgets from test scripts. Before dispatching, execute requires the first argument to
 * be a widget-path table and converts it once. Each case then requires exactly two arguments and
 * forwards the path and numbers to an AutomationCommands map call. A call that does not throw ends
 * with a sleep of the default timeout.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

/**
 * Automation library for performing map actions in test scripts.
 */
public final class MapLib implements Library
{
	/**
	 * The order must match the case numbers in execute.
	 */
	private static String methodNames [] = { "click", "zoom", "clickOnPin", "clickOnPinCallout", "dismissCallout" };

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
		int index=0;
		
		// This shared check rejects an empty argument list or a non-table first argument with
		// error 202 before the switch. Because of it, the args[0] checks inside each case repeat a
		// condition that already holds.
		if(args.length<=0||!(args [index] instanceof LuaTable))
		{
			throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
		}
		// The path is converted before the method is known, so every case, including an index with
		// no case, pays for the conversion.
		String widgetPath []=AutomationUtil.toStringArray(args[index]);
                
		switch(methodIndex)
		{
			/*
			 * click(widgetPath,position(lua Table with lat and lon values))
			 */
			case 0:
			{
				KonyApplication.C().c(1, "JSAutomationAlertLib", "ENTER map.click ");
				
				// Exactly two arguments are accepted, and a third argument is rejected with error
				// 202.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil && args[1] instanceof LuaTable)
				{
					LuaTable position = (LuaTable) args [1];
					
					// Only the presence of "lat" and "lon" is checked. If either key is missing,
					// error 206 is raised, not 202.
					if(position.getTable("lat")!= LuaNil.nil && position.getTable("lon") != LuaNil.nil)
					{	
						// Each coordinate goes through toString, then parseDouble, then a
						// narrowing to float. For example, 12.5 becomes "12.5" and then 12.5f.
						// Text that is not numeric throws NumberFormatException, and float keeps
						// only about seven significant digits.
						float latitude = (float) Double.parseDouble(position.getTable("lat").toString());
					    float longitude = (float) Double.parseDouble(position.getTable("lon").toString());
					    AutomationCommands.clickMap(widgetPath, latitude, longitude);
					}
					else
					{
						throw new LuaError(206, "Jasmine Exception", "No pin is present for the specified co-ordinates");
					}
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "map.click Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				KonyApplication.C().c(1, "JSAutomationAlertLib", " EXIT " + "map.click via lat & long");
				break;
			}
			
			/*
			 * zoom(widgetPath,value)
			 */
			case 1:
			{
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil && args[1] instanceof Double)
				{
					// The int cast truncates, so a zoom of 3.7 becomes 3.
					AutomationCommands.zoomMap(widgetPath, (int)((Double)args[1]).doubleValue());
				}
				else
				{
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				break;
			}
			
			/*
			 * clickOnPin(widgetPath,position(lua Table with lat and lon values))
			 */
			case 2:
			{
				// The argument and position checks are the same as in case 0, but the call goes to
				// clickMapPin and nothing is logged on success.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil && args[1] instanceof LuaTable)
				{
					LuaTable position = (LuaTable) args [1];
					
					if(position.getTable("lat")!= LuaNil.nil && position.getTable("lon") != LuaNil.nil)
					{	
					    // clickOnPin, clickOnPinCallout and dismissCallout take the same position
					    // format. They map to clickMapPin, clickMapPinCallout and dismissMapCallout respectively.
					    AutomationCommands.clickMapPin(widgetPath,(float)Double.parseDouble(position.getTable("lat").toString()), (float)Double.parseDouble(position.getTable("lon").toString()));
					}
					else
					{
						throw new LuaError(206, "Jasmine Exception", "No pin is present for the specified co-ordinates");
					}
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", " EXIT " + "map.clickOnPin Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				break;
			}
			
			/*
			 * clickOnPinCallout(widgetPath,position(lua Table with lat and lon values))
			 */
			case 3:
			{
				// The checks are the same as in case 0, and the call goes to clickMapPinCallout.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil && args[1] instanceof LuaTable)
				{
					LuaTable position = (LuaTable) args [1];
					
					if(position.getTable("lat")!= LuaNil.nil && position.getTable("lon") != LuaNil.nil)
					{	
						AutomationCommands.clickMapPinCallout(widgetPath,(float)Double.parseDouble(position.getTable("lat").toString()), (float)Double.parseDouble(position.getTable("lon").toString()));
					}
					else
					{
						throw new LuaError(206, "Jasmine Exception", "No pin is present for the specified co-ordinates");
					}
				}
				else
				{
					KonyApplication.C().c(1, "AutomationThread", "EXIT " + "map.clickOnPinCallout Invalid number of arguments passed ");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				
				break;
			}
			
		   /*
			* dismissCallout(widgetPath,position(lua Table with lat and lon values))
			*/
			case 4:
			{
				// The checks are the same as in case 0, and the call goes to dismissMapCallout.
				// Failures here are not logged before the throw.
				if(args.length == 2 && args [0] != LuaNil.nil && args [0] instanceof LuaTable && args[1]!= LuaNil.nil && args[1] instanceof LuaTable)
				{
					LuaTable position = (LuaTable) args [1];
					
					if(position.getTable("lat")!= LuaNil.nil && position.getTable("lon") != LuaNil.nil)
					{	
						AutomationCommands.dismissMapCallout(widgetPath,(float)Double.parseDouble(position.getTable("lat").toString()), (float)Double.parseDouble(position.getTable("lon").toString()));
					}
					else
					{
						throw new LuaError(206, "Jasmine Exception", "No pin is present for the specified co-ordinates");
					}
				}
				else
				{
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
				
				break;
			}
			
		}
		// This sleep runs only when no case threw. An index with no matching case still sleeps
		// here.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
    }
			
	@Override
	public final String getNameSpace()
	{
		return "kony.automation";
	}	
}
