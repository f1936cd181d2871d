/*
 * Calls toggle once on a Switch widget's gv view under AutomationCommands.lock. The lock is
 * notified after the toggle, or before the LuaError when the widget is null or of another type.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.gv;
import com.konylabs.vm.LuaError;

final class SwitchToggleTask implements Runnable {
	private LuaWidget widget;

	SwitchToggleTask(LuaWidget widget) {
		this.widget = widget;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "Switch")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				gv switchbox = (gv) widget
						.getViewForAutomation();
				switchbox.toggle();
				AutomationCommands.lock.notify();
			}
		}
	}

}
