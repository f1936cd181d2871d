/*
 * Sets the selection of a ComboBox widget's bq view from either a numeric index or a string key,
 * looking both up in the ArrayAdapter returned by hD. A value of any other type leaves the
 * selection unchanged.
 */
package automation;

import android.widget.ArrayAdapter;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.bq;
import com.konylabs.vm.LuaError;

/**
 * Selects a combo box entry by index or key while holding AutomationCommands.lock. The lock is
 * notified on both the success and the type-mismatch paths.
 */
final class ComboBoxSelectTask implements Runnable {
	private LuaWidget widget;
	private Object value;

	ComboBoxSelectTask(LuaWidget widget, Object value) {
		this.widget = widget;
		this.value = value;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "ComboBox")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				bq comboBox = (bq) widget
						.getViewForAutomation();
				ArrayAdapter<bq.b> adp = comboBox
						.hD();
				// A Double index is truncated by intValue, so 1.7 selects position 1. An index at
				// or past getCount() is ignored.
				if (value instanceof Double) {
					int position = ((Double) value).intValue();
					if (adp.getCount() > position) {
						comboBox.setSelection(position);
					}
				}

				else if (value instanceof String) {
					String str = (String) value;
					// The loop does not stop at a match, so when several entries share the key the
					// last one ends up selected.
					for (int i = 0; i < adp.getCount(); i++) {
						if (adp.getItem(i).key.equals(str)) {
							comboBox.setSelection(i);
						}
					}
				}
				AutomationCommands.lock.notify();
			}
		}
	}

}
