/*
 * Backs a "click" call that selects an item in a horizontal image strip: execute converts a
 * widget-path table, truncates a numeric index, passes both to
 * AutomationCommands.selectImageStripItem, then sleeps for the default timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class HorizontalImageStripClickLib implements Library {

	private static String[] methodNames = { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationHorizontalImageStrip", "ENTER horizontalimagestrip.click ");
			// The second argument must be a Double. It is truncated to int, e.g. 2.9 -> 2, before
			// being passed to selectImageStripItem.
			if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil
					&& args[1] instanceof Double) {
				// Validation runs first, so a rejected call builds neither the path nor the index;
				// it logs and raises error 202 instead.
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				int index = (int) (double) (Double) args[1];
				AutomationCommands.selectImageStripItem(widgetPath, index);
				KonyApplication.C().log(1, "JSAutomationHorizontalImageStrip", "EXIT horizontalimagestrip.click ");
			} else {
				KonyApplication.C().log(1, "AutomationThread",
						" EXIT horizontalimagestrip.click Invalid number of arguments passed");
				throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
			}
			break;
		}
		}
		// Reached only when no error was thrown; an unknown method index comes straight here.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
