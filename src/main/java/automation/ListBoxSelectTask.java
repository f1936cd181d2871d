/*
 * Clicks a ListBox entry through performItemClick on the dy view, so the view's item-click
 * listener runs rather than only the selection changing. The entry is chosen by a Double index or
 * by a String key, matched against the key of each adapter item from hD.
 */
package automation;

import android.view.View;
import android.widget.ArrayAdapter;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.dy;
import com.konylabs.vm.LuaError;

/**
 * Clicks a list box item chosen by index or key while holding AutomationCommands.lock. The lock is
 * notified on both the success and the type-mismatch paths.
 */
final class ListBoxSelectTask implements Runnable {
	private LuaWidget widget;
	private Object value;

	ListBoxSelectTask(LuaWidget widget, Object value) {
		this.widget = widget;
		this.value = value;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "ListBox")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				dy listBox = (dy) widget
						.getViewForAutomation();
				ArrayAdapter<dy.b> adp = listBox
						.hD();
				if (value instanceof Double) {
					// A Double is truncated, so 0.9 clicks item 0. An index at or past getCount()
					// clicks nothing.
					int position = ((Double) value).intValue();
					if (adp.getCount() > position) {
						View view = adp.getView(position, null, null);
						listBox.performItemClick(view, position, position);
					}
				}

				else if (value instanceof String) {
					String str = (String) value;
					// The loop does not break, so every item whose key matches is clicked, in
					// adapter order.
					for (int i = 0; i < adp.getCount(); i++) {
						if (adp.getItem(i).key.equals(str)) {
							View view = adp
									.getView(i, null, null);
							listBox.performItemClick(view, i, i);
						}
					}
				}
				AutomationCommands.lock.notify();
			}
		}
	}
}
