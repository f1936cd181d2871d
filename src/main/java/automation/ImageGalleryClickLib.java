/*
 * Backs a "click" call that selects an image gallery item: execute checks for a path table and a
 * Double index, converts them, calls AutomationCommands.selectImageGalleryItem, then waits for the
 * default timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class ImageGalleryClickLib implements Library {
	
	private static String[] methodNames = { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationImageGalleryLib", "ENTER imagegallery.click ");
			// The second argument must be a Double. It is truncated to int, e.g. 4.0 -> 4, before
			// being passed to selectImageGalleryItem.
			if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil
					&& args[1] instanceof Double) {
				// Any other argument count or type has already raised error 202. Negative indexes
				// are not rejected, so -1.0 reaches the call as -1.
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				int index = (int) (double) (Double) args[1];
				AutomationCommands.selectImageGalleryItem(widgetPath, index);
				KonyApplication.C().log(1, "JSAutomationImageGalleryLib", "EXIT imagegallery.click ");
			} else {
				KonyApplication.C().log(1, "AutomationThread",
						 "EXIT imagegallery.click Invalid number of arguments passed");
				throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
			}
			break;
		}
		}
		// An unknown method index skips the switch and only sleeps.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
