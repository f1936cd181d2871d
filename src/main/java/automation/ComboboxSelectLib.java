/*
 * Backs a "selectItem" call for a combobox: execute converts the first argument to a widget path,
 * hands it with the second argument to AutomationCommands.selectComboBoxItem, logs entry and exit,
 * then sleeps for the default timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class ComboboxSelectLib implements Library {
	
	private static String[] methodNames = { "selectItem" };
	
	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {
			switch (methodIndex) {
				case 0: {
					KonyApplication.C().log(1, "JSAutomationComboboxLib", "ENTER combobox.selectItem ");
					// args[1] may be any non-nil value, and selectComboBoxItem receives it unchanged.
					// Any other argument shape raises error 202.
					if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable
							&& args[1] != LuaNil.nil) {
						// Conversion happens only after validation, so a rejected call never
						// builds a path.
						String[] widgetPath = AutomationUtil.toStringArray(args[0]);
						AutomationCommands.selectComboBoxItem(widgetPath, args[1]);
						KonyApplication.C().log(1, "JSAutomationComboboxLib", "EXIT combobox.selectItem ");
					} else {
						KonyApplication.C().log(1, "AutomationThread",
								" EXIT combobox.selectItem Invalid number of arguments passed");
						throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
					}
				}
				
				break;
		}

		// The sleep is skipped when error 202 is thrown, since the exception leaves execute first.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
