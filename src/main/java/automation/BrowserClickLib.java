/*
 * Backs a "click" call in the kony.automation namespace that taps a browser widget at a point:
 * execute checks for two tables, converts them to a widget path and a float point, calls
 * AutomationCommands.clickBrowser, then sleeps for the default timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

public final class BrowserClickLib implements Library {

	private static String[] methodNames = { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(final int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationBrowserLib", "ENTER browser.click via widget path");
			if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil
					&& args[1] instanceof LuaTable) {
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				Vector pointList = ((LuaTable) args[1]).list;
				// Only the first two list entries are read and each must be a Double, so {10,
				// 20.5} becomes the point 10.0f, 20.5f.
				float[] point = new float[] { ((Double) pointList.get(0)).floatValue(),
						((Double) pointList.get(1)).floatValue() };
				AutomationCommands.clickBrowser(widgetPath, point);
				KonyApplication.C().log(1, "JSAutomationBrowserLib", "EXIT browser.click via widgetpath and point");
			} else {
				KonyApplication.C().log(1, "AutomationThread",
						"EXIT browser.click Invalid number of arguments passed");

				throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
			}
			break;
		}

		}
		// An unknown method index skips the switch but still sleeps.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
