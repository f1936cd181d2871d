/*
 * Exposes one script-callable method, click, under the kony.automation namespace. It taps an alert
 * button chosen by index and then pauses for the default automation timeout before returning.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;

public final class AlertAutomationLib implements Library {
	/**
	 * Each method's position in this array is the methodIndex that execute receives, so click is
	 * index 0.
	 */
	private static String[] methodNames = new String[] { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, Object[] params) {
		if (methodIndex == 0) {
			KonyApplication.C().c(1,
					"JSAutomationAlertLib", "ENTER alert.click");
			// A single numeric argument is cut to an int button index, so 1.7 selects button 1.
			// With no arguments the call falls back to button 0, and any other argument shape
			// raises error 202.
			if (params.length == 1 && (params[0] != LuaNil.nil)
					&& (params[0] instanceof Double)) {
				AutomationCommands.clickAlertButton(((Double) params[0]).intValue());	
				KonyApplication.C().c(1,
						"JSAutomationAlertLib", " EXIT alert.click via input value");
			} else if (params.length == 0) {
				AutomationCommands.clickAlertButton(0);
				KonyApplication.C().c(1,
						"JSAutomationAlertLib", " EXIT alert.click via zero params");
			} else {
				KonyApplication.C().c(1,
						"AutomationThread", " EXIT alert.click Invalid number of arguments passed");
				throw new LuaError(202,
						"Jasmine Exception",
						"Invalid number of arguments passed");
			}
		}
		// Runs for every methodIndex that gets this far without throwing, so each call waits the
		// default timeout before returning null.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
