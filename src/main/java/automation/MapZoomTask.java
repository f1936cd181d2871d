/*
 * Applies a zoom value to a Map widget by calling f on its eh view, under AutomationCommands.lock.
 * The lock is notified after the call and also before the type-mismatch LuaError. The zoom is
 * passed on unchanged, with no range check here.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.eh;
import com.konylabs.vm.LuaError;

final class MapZoomTask implements Runnable {
	private LuaWidget widget;
	private int zoom;

	MapZoomTask(LuaWidget widget, int zoom) {
		this.widget = widget;
		this.zoom = zoom;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "Map")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				eh map = (eh) widget
						.getViewForAutomation();
				map.f(zoom);
				AutomationCommands.lock.notify();
			}
		}
	}
}
