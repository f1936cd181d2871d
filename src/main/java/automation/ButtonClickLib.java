/*
 * Backs a "click" call that clicks the widget named by a path table: execute checks for exactly
 * one non-nil table, converts it with AutomationUtil.toStringArray, passes it to
 * AutomationCommands.clickWidget, then waits for the default timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class ButtonClickLib implements Library {

    private static String[] methodNames = new String[]{"click"};

    @Override
    public final String[] getMethods() {
        return methodNames;
    }

    @Override
    public final Object[] execute(final int methodIndex, final Object[] args) {
        switch (methodIndex) {
            case 0: {
                // The ENTER message is logged only after the argument check passes, so a bad call
                // logs only the EXIT message before error 202.
                if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
                    KonyApplication.C().log(1, "JSAutomationButtonLib", "ENTER button.click via widget path");
                    String[] widgetPath = AutomationUtil.toStringArray(args[0]);
                    AutomationCommands.clickWidget(widgetPath);
                    KonyApplication.C().log(1, "JSAutomationButtonLib", "EXIT button.click");
                    break;
                } else {
                    KonyApplication.C().log(1, "AutomationThread",
                            "EXIT button.click Invalid number of arguments passed");

                    throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
                }
            }

        }
        // Reached after a successful click or an unknown method index; a thrown error skips the
        // wait.
        AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
        return null;
    }

    @Override
    public final String getNameSpace() {
        return "kony.automation";
    }
}
