/*
 * Closes the callout of the pin at the given coordinates on a Map widget, working synchronously
 * under AutomationCommands.lock. An open marker info window is hidden first; otherwise a showing
 * kn dialog is dismissed. With neither, or with no matching pin, the lock is notified and a
 * LuaError thrown. Nothing here opens a callout.
 */
package automation;

import android.app.Dialog;

import com.google.android.gms.maps.model.Marker;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ec;
import com.konylabs.api.ui.eh;
import com.konylabs.vm.LuaError;

import java.util.ArrayList;

final class MapToggleCalloutTask implements Runnable {
	private LuaWidget widget;
	private float latitude;
	private float longitude;

	MapToggleCalloutTask(LuaWidget widget, float latitude, float longitude) {
		this.widget = widget;
		this.latitude = latitude;
		this.longitude = longitude;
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
				ArrayList<ec.i> markers = map.kc();
				int i;
				for (i = 0; i < markers.size(); i++) {
					ec.i pin = markers
							.get(i);
					if ((pin.JN == latitude) && (pin.JO == longitude)) {
						Marker mark = pin.kf();
						// The info window is checked before the dialog, so when both are shown
						// only the info window is hidden.
						if (mark.isInfoWindowShown()) {
							mark.hideInfoWindow();
						} else if ((map.kn() != null)
								&& (((Dialog) map.kn())
										.isShowing())) {
							((Dialog) map.kn()).dismiss();
						} else {
							AutomationCommands.lock.notify();
							throw new LuaError(208,
									"jasmineException",
									"No callout is shown for the specified co-ordinates");
						}
						// break keeps i below markers.size(), so the success path skips the no-pin
						// error and reaches the final notify.
						break;
					}
				}
				if (i == markers.size()) {
					AutomationCommands.lock.notify();
					throw new LuaError(208, "jasmineException",
							"No pin is present for the specified co-ordinates");
				}
				// Only reached after a callout was hidden or dismissed, since every other path has
				// already thrown.
				AutomationCommands.lock.notify();
			}
		}
	}
}
