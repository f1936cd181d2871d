/*
 * Sets each component of a PickerView widget from a Vector of keys, with one key per component in
 * child order, under AutomationCommands.lock. For each so child it scans rows up to pG() of its
 * adapter. On a key match it records the choice with l(component, row) and then calls a(child,
 * row) on the ez view.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ez;
import com.konylabs.api.ui.so;
import com.konylabs.vm.LuaError;

import java.util.Vector;

final class PickerViewSelectTask implements Runnable {
	private LuaWidget widget;
	private Vector values;

	PickerViewSelectTask(LuaWidget widget,
			Vector values) {
		this.widget = widget;
		this.values = values;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "PickerView")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				so child;
				ez pickerView = (ez) widget.getViewForAutomation();
				// One child per picker component; pick the row whose key matches the value for that component.
				for (int componentIndex = 0; componentIndex < pickerView
						.getChildCount(); componentIndex++) {
					child = ((so) pickerView
							.getChildAt(componentIndex));
					// A null child is skipped, and the value at its index is ignored.
					if (child != null) {
						so.b spinnerAdptr = (so.b) child
								.getAdapter();
						int rowIndex;
						for (rowIndex = 0; rowIndex < spinnerAdptr.pG(); rowIndex++) {
							ez.b row = (ez.b) child.getAdapter()
									.getItem(rowIndex);
							// There is no break, so every row whose key matches is applied in
							// turn. If values has fewer entries than there are children with rows,
							// values.get throws ArrayIndexOutOfBoundsException.
							if (row.key.equals(values.get(componentIndex))) {
								pickerView.l(componentIndex, rowIndex);
								pickerView.a(child, row);
							}
						}
					}
				}
				AutomationCommands.lock.notify();
			}
		}
	}

}
