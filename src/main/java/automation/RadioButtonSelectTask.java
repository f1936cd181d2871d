/*
 * Checks a RadioButtonGroup option by calling setChecked(true) on what kD returns for the chosen
 * fn.a entry from hm. The entry is picked either by a Double index or by a String matched against
 * each entry's key.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.fn;
import com.konylabs.vm.LuaError;

import java.util.ArrayList;

/**
 * Sets a radio button while holding AutomationCommands.lock, and notifies the lock on both the
 * success and the type-mismatch paths so a waiting caller is released.
 */
final class RadioButtonSelectTask implements Runnable {
	private LuaWidget widget;
	private Object value;

	RadioButtonSelectTask(LuaWidget widget, Object value) {
		this.widget = widget;
		this.value = value;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "RadioButtonGroup")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				fn radioButton = (fn) widget
						.getViewForAutomation();
				ArrayList<fn.a> list = radioButton.hm();
				if (value instanceof Double) {
					// A Double index is truncated, so 2.5 picks entry 2. An index at or past
					// list.size() checks nothing.
					int position = ((Double) value).intValue();
					if (list.size() > position) {
						(list.get(position)).kD().setChecked(true);
					}
				}

				else if (value instanceof String) {
					String str = (String) value;
					// There is no break, so every entry with a matching key is checked, in list
					// order.
					for (int i = 0; i < list.size(); i++) {
						if ((list.get(i)).key.equals(str)) {
							(list.get(i)).kD().setChecked(true);
						}
					}
				}
				AutomationCommands.lock.notify();
			}
		}
	}
}
