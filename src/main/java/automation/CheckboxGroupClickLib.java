/*
 * Backs a "click" call on a checkbox group: execute takes a widget-path table plus any non-nil
 * second value, passes both to AutomationCommands.toggleCheckBox, then sleeps for the default
 * timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class CheckboxGroupClickLib implements Library {
	
	
	private static String[] methodNames = { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationCheckboxLib", "ENTER checkboxgroup.click ");
			// The second argument's type is not checked here; it goes unchanged to toggleCheckBox.
			// A wrong count or a nil argument raises error 202.
			if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil) {
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				AutomationCommands.toggleCheckBox(widgetPath, args[1]);
				KonyApplication.C().log(1, "JSAutomationCheckboxLib", " EXIT checkboxgroup.click");
			} else {
				KonyApplication.C().log(1, "AutomationThread",
						" EXIT checkboxgroup.click Invalid number of arguments passed");
				throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
			}
			break;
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
