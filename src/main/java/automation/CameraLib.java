/*
 * Backs the camera calls "launch", "capture" and "retake", which are execute's cases 0, 1 and 2 in
 * that order. Each takes one widget-path table; capture opens the camera before capturing, while
 * retake calls closeApplication with the path. Every successful call ends with a default-timeout
 * sleep and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class CameraLib implements Library {
	
	private static String[] methodNames = { "launch", "capture", "retake" };
	
	@Override
	public final String[] getMethods() {
		return methodNames;
	}


	@Override
	public final Object[] execute(final int methodIndex, final Object[] args) {
		// The path is converted once before the switch and stays null when the argument shape is
		// wrong, but each case rejects that shape with error 202 before the path is used.
		String[] widgetPath = (args.length == 1 && args[0] instanceof LuaTable)
				? AutomationUtil.toStringArray(args[0]) : null;

		switch (methodIndex) {
			case 0: {
				if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
					AutomationCommands.openCamera(widgetPath);
				} else {
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
			}
			
			break;
			
			case 1: {
				KonyApplication.C().log(1, "JSAutomationCameraLib", "ENTER camera.capture");
				if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
					AutomationCommands.openCamera(widgetPath);
					AutomationCommands.captureCamera(widgetPath);
				} else {
					KonyApplication.C().log(1, "AutomationThread",
							"EXIT camera.capture Invalid number of arguments passed");
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
			}
			
			break;
			
			case 2: {
				if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
					AutomationCommands.closeApplication(widgetPath);
				} else {
					throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
				}
			}
			
			break;
		}

		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		
		return "kony.automation";
	}
}
