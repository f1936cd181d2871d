/*
 * Moves a Map widget's camera to the pin whose JN and JO equal the given coordinates, and hands
 * the rest to a MapCalloutCallback. That callback checks for a callout and notifies
 * AutomationCommands.lock when the animation finishes or is cancelled. Without a matching pin, run
 * notifies at once and throws a LuaError.
 */
package automation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ec;
import com.konylabs.api.ui.eh;
import com.konylabs.vm.LuaError;

import java.util.ArrayList;

final class MapSelectPinTask implements Runnable {
	private LuaWidget widget;
	private float latitude;
	private float longitude;

	MapSelectPinTask(LuaWidget widget, float latitude, float longitude) {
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
				// i is declared outside the loop so the check after it can tell a break from
				// running off the end. An empty list gives i == 0 == size and so the no-pin error.
				for (i = 0; i < markers.size(); i++) {
					ec.i pin = markers
							.get(i);
					// Exact equality on both values is required; a pin that is slightly off is not
					// found.
					if ((pin.JN == latitude) && (pin.JO == longitude)) {
						// The callback notifies the lock once the camera animation ends.
						map.km().animateCamera(CameraUpdateFactory
								.newLatLng(new LatLng(pin.JN, pin.JO)),
								new MapCalloutCallback(this, pin, map));
						break;
					}
				}
				if (i == markers.size()) {
					AutomationCommands.lock.notify();
					throw new LuaError(208, "jasmineException",
							"No pin is present for the specified co-ordinates");
				}
			}
		}
	}
}
