/*
 * Moves a Slider widget to a given progress under AutomationCommands.lock. It sets the ajQ flag on
 * the widget, calls setProgress on the gc view, and then, when pg() returns non-null, calls
 * onStopTrackingTouch on that result with the same view. The lock is notified after this or before
 * the type-mismatch LuaError.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.gc;
import com.konylabs.api.ui.pm;
import com.konylabs.vm.LuaError;

final class SliderSetProgressTask implements Runnable {
	private LuaWidget widget;
	private int progress;

	SliderSetProgressTask(LuaWidget widget, int progress) {
		this.widget = widget;
		this.progress = progress;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {

			if ((widget == null)
					|| (widget.getType().intern() != "Slider")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				pm slider = (pm) widget;
				slider.ajQ = true;
				gc seekBar = (gc) slider
						.getViewForAutomation();
				seekBar.setProgress(progress);
				if (slider.pg() != null) {
					slider.pg().onStopTrackingTouch((gc) slider
							.getViewForAutomation());
				}
				AutomationCommands.lock.notify();
			}
		}
	}

}
