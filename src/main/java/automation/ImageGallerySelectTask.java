/*
 * Works the same way for an ImageGallery2 widget: under AutomationCommands.lock it selects the
 * index on the ds view and performs an item click. Both happen only when the index is below the
 * count of the adapter from jM.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ds;
import com.konylabs.vm.LuaError;

final class ImageGallerySelectTask implements Runnable {
	private LuaWidget widget;
	private int index;

	ImageGallerySelectTask(LuaWidget widget, int index) {
		this.widget = widget;
		this.index = index;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {

			if ((widget == null)
					|| (widget.getType().intern() != "ImageGallery2")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				ds imgGallery2 = (ds) widget.getViewForAutomation();
				ds.a adp = imgGallery2.jM();
				// An out-of-range index skips both calls; the lock is notified either way.
				if (adp.getCount() > index) {
					imgGallery2.setSelection(index);
					imgGallery2.performItemClick(
							adp.getView(index, null, null), index, index);
				}
				AutomationCommands.lock.notify();
			}
		}
	}

}
