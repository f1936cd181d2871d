/*
 * Exposes click under kony.automation. It takes a widget path as a table, converts it with
 * AutomationUtil.toStringArray, clicks that widget and then waits the default timeout.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class BoxAutomationLib implements Library {

	private static String[] methodNames = new String[] { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, Object[] params) {
		if (methodIndex == 0) {
			// Anything but a non-nil LuaTable as the first argument raises error 202 before any
			// click happens; extra arguments are ignored.
			if ((params[0] == LuaNil.nil) || !(params[0] instanceof LuaTable)) {
				KonyApplication.C().c(1,
						"AutomationThread",
								"EXIT box.click Invalid number of arguments passed");
				throw new LuaError(202,
						"Jasmine Exception",
						"Invalid number of arguments passed");
			}
			KonyApplication.C().c(1,
					"JSAutomationBoxLib", "ENTER box.click via widget path");
			AutomationCommands
					.clickWidget(AutomationUtil.toStringArray(params[0]));
			KonyApplication.C().c(1,
					"JSAutomationBoxLib", "EXIT box.click ");
		}
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
