/*
 * Backs a "click" call on a flex container in the same way as the button library: one widget-path
 * table goes to AutomationCommands.clickWidget, then execute sleeps for the default timeout and
 * returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class FlexContainerClickLib implements Library {

	private static String[] methodNames = { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationFlexContainerLib", "ENTER flexContainer.click ");
			// Any argument count other than one, or a nil or non-table path, logs and raises error
			// 202.
			if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				AutomationCommands.clickWidget(widgetPath);
				KonyApplication.C().log(1, "JSAutomationFlexContainerLib", " EXIT flexContainer.click");
			} else {
				KonyApplication.C().log(1, "AutomationThread",
						" EXIT flexContainer.click Invalid number of arguments passed");
				throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
			}
			break;
		}
		}
		// Not reached when error 202 is thrown.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
