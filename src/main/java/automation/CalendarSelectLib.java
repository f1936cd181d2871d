package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

/**
 * Backs "selectDate". It takes a widget-path table and a list of date numbers.
 */
public final class CalendarSelectLib implements Library {

	private static String[] methodNames = { "selectDate" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			KonyApplication.C().log(1, "JSAutomationCalendarLib", "ENTER calender.select ");
			if (args.length == 2 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil
					&& args[1] instanceof LuaTable) {
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				AutomationUtil.indexOfBracketPath(widgetPath);
				Vector dateList = ((LuaTable) args[1]).list;
				// All three parts start at -1. A list that does not hold exactly three entries
				// reaches setCalendarDate with -1, -1, -1.
				int secondPart = -1;
				int firstPart = -1;
				int thirdPart = -1;
				// Date parts are only read when all three are given
				if (dateList.size() == 3) {
					// Each entry must be a Double and is truncated toward zero, e.g. 15.9 -> 15.
					firstPart = (int) ((double) (Double) dateList.get(0));
					secondPart = (int) ((double) (Double) dateList.get(1));
					thirdPart = (int) ((double) (Double) dateList.get(2));
				}

				// The second list entry is passed first. For example, the list {1, 2, 3} reaches
				// setCalendarDate as 2, 1, 3.
				AutomationCommands.setCalendarDate(widgetPath, secondPart, firstPart, thirdPart);
				KonyApplication.C().log(1, "JSAutomationCalendarLib", "EXIT calender.select");

			} else {
				KonyApplication.C().log(1, "AutomationThread",
						"EXIT calender.select Invalid number of arguments passed");

				throw new LuaError(202, "Jasmine Exception", "Invalid number of arguments passed");
			}
			break;
		}

		}

		// The pause runs only after a successful selection.
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
