/*
 * Exposes open (index 0) and click (index 1) under kony.automation. open opens the menu, and click
 * selects the menu item named by a string argument; both then wait the default timeout.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;

public final class MenuAutomationLib implements Library {

	private static String[] methodNames = new String[] { "open", "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, Object[] params) {
		if (methodIndex == 0) { //open
			KonyApplication.C().c(1,
					"JSAutomationAlertLib", "ENTER menu.open");
			AutomationCommands.openMenu();
		} else if (methodIndex == 1) { //click
			KonyApplication.C().c(1,
					"JSAutomationAlertLib", "ENTER menu.click");
			// click needs a String as its first argument; nil, a number or a table raises error
			// 202, and extra arguments are ignored.
			if ( (params[0] == LuaNil.nil) ||!(params[0] instanceof String)) {
				KonyApplication.C().c(1,
						"AutomationThread", "EXIT menu.click via syntaxError");
				throw new LuaError(202,
						"Jasmine Exception",
						"Invalid number of arguments passed");
			} else {
				AutomationCommands.selectMenuItem((String) params[0]);
				KonyApplication.C().c(1,
						"JSAutomationAlertLib",
						"EXIT menu.click via String param");
		}
		}
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
