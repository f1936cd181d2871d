/*
 * Selects and clicks one item of a HorizontalImageStrip2 widget while holding
 * AutomationCommands.lock, and notifies the lock before returning or throwing. The cu view is
 * reached through ot on the widget cast to mw, and its ji adapter sets the upper bound for the
 * index.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.cu;
import com.konylabs.api.ui.mw;
import com.konylabs.vm.LuaError;

final class HorizontalImageStripSelectTask implements Runnable {
	private LuaWidget widget;
	private int index;

	HorizontalImageStripSelectTask(LuaWidget widget, int index) {
		this.widget = widget;
		this.index = index;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "HorizontalImageStrip2")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				cu horizontalGallery = (cu) ((mw) widget)
						.ot();
				com.konylabs.api.ui.cu.a adp = horizontalGallery
						.ji();
				if (adp.getCount() > index) {
					// setSelection moves to the item first. performItemClick then runs item-click
					// handling with a view built fresh from the adapter, passing the index as both
					// position and id.
					horizontalGallery.setSelection(index);
					horizontalGallery.performItemClick(
							adp.getView(index, null, null), index, index);
				}
				AutomationCommands.lock.notify();
			}
		}
	}

}
