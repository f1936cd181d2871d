/*
 * Backs a "click" call on a data grid cell: execute reads a widget path and a table with "row" and
 * "col" keys, passes both indexes to AutomationCommands.clickDataGridCell, then sleeps for the
 * default timeout and returns null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

public final class DataGridClickLib implements Library {

	private static String[] methodNames = { "click" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(final int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationDataGridLib", "ENTER datagrid.click ");
			if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil
					&& args[1] instanceof LuaTable) {
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				// Both keys must hold Double values, which intValue truncates, so a row of 2.7
				// becomes 2. A missing key makes this line throw.
				int row = ((Double) (((LuaTable) args[1]).getTable("row"))).intValue();
				int col = ((Double) (((LuaTable) (args[1])).getTable("col"))).intValue();
				AutomationCommands.clickDataGridCell(widgetPath, row, col);
				KonyApplication.C().log(1, "JSAutomationDataGridLib", "EXIT datagrid.click ");
			} else {
				KonyApplication.C().log(1, "AutomationThread",
						"EXIT datagrid.click Invalid number of arguments passed");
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
