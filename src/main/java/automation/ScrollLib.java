/*
 * Backs four scroll calls: "scroll" drags along a path through ViewAutomation.swipeAlongPath,
 * "scrollToWidget" passes a path to ViewAutomation.chainWidgets, and "scrollToTop" and
 * "scrollToEnd" go to AutomationCommands. Unlike the other automation libraries, a bad argument
 * shape raises no error: the case does nothing, and execute still sleeps for the default timeout
 * and returns null.
 */
package automation;

import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

public final class ScrollLib implements Library {

	private static String[] methodNames = { "scroll", "scrollToWidget", "scrollToTop", "scrollToEnd" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, Object[] args) {
		switch (methodIndex) {
		case 0:
			// "scroll" expects exactly four tables: the widget path, the first point, the path
			// data, and the second point.
			if (args.length == 4 && args[0] != LuaNil.nil && args[0] instanceof LuaTable && args[1] != LuaNil.nil
					&& args[1] instanceof LuaTable && args[2] != LuaNil.nil && args[2] instanceof LuaTable
					&& args[3] != LuaNil.nil && args[3] instanceof LuaTable) {
				String[] widgetPath = AutomationUtil.toStringArray(args[0]);
				Vector firstList = ((LuaTable) args[1]).list;
				Vector secondList = ((LuaTable) args[3]).list;
				float[] firstPoint = new float[2];
				float[] secondPoint = new float[2];

				// The widget scrolls from the first point along the path data to the second.
				for (int index = 0; index < 2; ++index) {
					// Only the first two entries of each point list are read, and each must be a
					// Double, so {0, 300} becomes 0.0f, 300.0f.
					firstPoint[index] = ((Double) firstList.get(index)).floatValue();
					secondPoint[index] = ((Double) secondList.get(index)).floatValue();
				}
				// The path table is reduced to its list and passed without conversion.
				ViewAutomation.swipeAlongPath(widgetPath, firstPoint, ((LuaTable) args[2]).list, secondPoint);
			}
			break;
		case 1:
			// These three cases need only a table as the first argument; extra arguments are
			// ignored.
			if ((args.length > 0 && args[0] != LuaNil.nil && args[0] instanceof LuaTable)) {
				ViewAutomation.chainWidgets(AutomationUtil.toStringArray(args[0]));
			}
			break;
		case 2:
			if ((args.length > 0 && args[0] != LuaNil.nil && args[0] instanceof LuaTable)) {
				AutomationCommands.scrollSegmentToTop(AutomationUtil.toStringArray(args[0]));
			}

			break;
		case 3:
			if ((args.length > 0 && args[0] != LuaNil.nil && args[0] instanceof LuaTable)) {
				AutomationCommands.scrollSegmentToEnd(AutomationUtil.toStringArray(args[0]));
			}

			break;
		}
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
