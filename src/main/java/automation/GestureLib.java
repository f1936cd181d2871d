/*
 * Backs five gesture calls, "applyTapGesture", "swipe", "longPress", "pinch" and "pan", which are
 * execute's cases 0 to 4. execute first requires a widget-path table as the first argument and
 * converts it once. Each case then checks its own argument count and types, unpacks an options
 * table or lists, and hands everything to GestureExecutor. A successful call sleeps for the
 * default timeout and returns null, while any bad shape logs and raises error 202.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

public final class GestureLib implements Library {

	private static String[] methodNames = { "applyTapGesture", "swipe", "longPress", "pinch", "pan" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {

		// The name lookup runs before any check, so an index outside 0..4 throws here.
		KonyApplication.C().log(1, "JSAutomationGestureLib", "ENTER gesture." + methodNames[methodIndex]);
		// This shared check covers only args[0]; counts are checked per case, so a tap with three
		// arguments passes here and then fails in case 0.
		if (args.length > 0 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
			String[] widgetPath = AutomationUtil.toStringArray(args[0]);
			switch (methodIndex) {
				case 0: {
					if (args.length == 2 && args[1] != LuaNil.nil && args[1] instanceof LuaTable) {
						
						LuaTable options = (LuaTable) args[1];
						// Both entries stay null when options has no "point", and applyTap
						// receives that null pair. Otherwise only the first two entries of "point"
						// are read, and each must be a Double.
						Double[] point = new Double[2];
	
						if ((options.getTable("point") != LuaNil.nil)) {
							LuaTable pointTable = (LuaTable) options.getTable("point");
							point[0] = (Double) pointTable.list.get(0);
							point[1] = (Double) pointTable.list.get(1);
						}
						
						// Defaults apply when a key is absent: one finger and one tap, so
						// {point={5,5}} taps once with one finger at 5, 5.
						int fingers = 1;
						if ((options.getTable("fingers") != LuaNil.nil)) {
							fingers = ((Double) options.getTable("fingers")).intValue();
						}
						
						int taps = 1;
						if ((options.getTable("taps") != LuaNil.nil)) {
							taps = ((Double) options.getTable("taps")).intValue();
						}
						
						GestureExecutor.applyTap(widgetPath, point, fingers, taps);
	
					} else {
						KonyApplication.C().log(1, "AutomationThread", " EXIT gesture." + methodNames[methodIndex]
								+ " Invalid number of arguments passed");
						
						throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
					}
				}
				
				break;
				
				case 1: {
					if (args.length == 2 && args[1] != LuaNil.nil && args[1] instanceof LuaTable) {
						
						LuaTable options = (LuaTable) args[1];
						Double[] point = new Double[2];
						
						if ((options.getTable("point") != LuaNil.nil)) {
							LuaTable pointTable = (LuaTable) options.getTable("point");
							point[0] = (Double) pointTable.list.get(0);
							point[1] = (Double) pointTable.list.get(1);
						}
						
						int fingers = 1;
						if ((options.getTable("fingers") != LuaNil.nil)) {
							fingers = ((Double) options.getTable("fingers")).intValue();
						}
						
						int swipeDirection;
						// Direction defaults to 0 when "swipeDirection" is absent; a given value
						// is truncated, so 2.9 becomes 2.
						swipeDirection = 0;
						if ((options.getTable("swipeDirection") != LuaNil.nil)) {
							swipeDirection = ((Double) options.getTable("swipeDirection")).intValue();
		                }
						
						GestureExecutor.swipe(widgetPath, point, fingers, swipeDirection);
						
					} else {
						KonyApplication.C().log(1, "AutomationThread", " EXIT gesture." + methodNames[methodIndex] +
								" Invalid number of arguments passed ");
					
						throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
					}
				}
				
				break;
				
				case 2: {
					if (args.length == 2 && args[1] != LuaNil.nil && args[1] instanceof LuaTable) {
						
						LuaTable options = (LuaTable) args[1];
						Double[] point = new Double[2];
						
						if ((options.getTable("point") != LuaNil.nil)) {
							LuaTable pointTable = (LuaTable) options.getTable("point");
							point[0] = (Double) pointTable.list.get(0);
							point[1] = (Double) pointTable.list.get(1);
						}
						
						// Long press reads only "point" from the options; any other keys are
						// ignored.
						GestureExecutor.longPress(widgetPath, point);
					} else {
						KonyApplication.C().log(1, "AutomationThread", " EXIT gesture." + methodNames[methodIndex] + 
								" Invalid number of arguments passed wrong widgetpath");
						
						throw new LuaError(202, "Jasmine Exception","Invalid number of arguments passed");
					}
				}
				break;
				
				case 3: {
					// Pinch needs exactly four arguments, all tables: the path, then args[1],
					// args[2] and args[3]. Only args[2] is reduced to its list; args[1] and
					// args[3] are passed as whole tables.
					if (args.length == 4 && args[1] != LuaNil.nil && args[1] instanceof LuaTable 
							&& args[2] != LuaNil.nil && args[2] instanceof LuaTable
							&& args[3] != LuaNil.nil && args[3] instanceof LuaTable) {
						
						LuaTable listTable = (LuaTable) args[2];
						Vector values = listTable.list;
						GestureExecutor.pinch(widgetPath, (LuaTable) args[1], values, (LuaTable) args[3]);
						
					} else {
						KonyApplication.C().log(1, "AutomationThread",
								" EXIT gesture." + methodNames[methodIndex] + " Invalid number of arguments passed ");
					
						throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
					}
				}
				
				break;
				
				case 4: {
					// Pan needs exactly five arguments: four tables as for pinch plus a Double in
					// args[4], which is truncated to int, so 3.6 becomes 3.
					if (args.length == 5 && args[1] != LuaNil.nil && args[1] instanceof LuaTable
							&& args[2] != LuaNil.nil && args[2] instanceof LuaTable && args[3] != LuaNil.nil
							&& args[3] instanceof LuaTable && args[4] != LuaNil.nil && args[4] instanceof Double) {
						
						LuaTable listTable = (LuaTable) args[2];
						Vector values = listTable.list;
						GestureExecutor.pan(widgetPath, (LuaTable) args[1], values, (LuaTable) args[3], (int) (double) (Double) args[4]);
						
					} else {
						KonyApplication.C().log(1, "AutomationThread",
								" EXIT gesture." + methodNames[methodIndex] + " Invalid number of arguments passed ");
						
						throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
					}
				}
				
				break;
			}
		} else {
			// Reached when there are no arguments or args[0] is nil or not a table, before any
			// case runs.
			KonyApplication.C().log(1, "AutomationThread", " EXIT gesture." + methodNames[methodIndex]
					+ " Invalid number of arguments passed wrong widgetpath");

			throw new LuaError(202, "Jasmine Exception","Invalid number of arguments passed");
		}
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;

	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
