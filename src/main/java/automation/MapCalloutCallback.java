/*
 * Runs after the camera has moved toward a pin and checks that a callout is showing for it. If one
 * is, the pin is passed to j on the map's kd object. A callout counts as shown when the marker's
 * info window is open, the kn dialog is showing, or kh on the pin returns true. Otherwise the lock
 * is notified and a LuaError thrown.
 */
package automation;

import android.app.Dialog;

import com.google.android.gms.maps.GoogleMap;
import com.konylabs.api.ui.ec;
import com.konylabs.api.ui.eh;
import com.konylabs.vm.LuaError;

final class MapCalloutCallback implements GoogleMap.CancelableCallback {
	private ec.i pin;
	private eh map;

	MapCalloutCallback(MapSelectPinTask task,
			ec.i pin, eh map) {
		this.pin = pin;
		this.map = map;
	}

	public final void onFinish() {
		synchronized (AutomationCommands.lock) {
			if ((!pin.kf().isInfoWindowShown())
					&& ((map.kn() == null) || (!((Dialog) map
							.kn()).isShowing()))
					&& (!pin.kh())) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"No callout is shown for the specified co-ordinates");
			}
			map.kd().j(pin);
			AutomationCommands.lock.notify();
		}
	}

	/**
	 * A cancelled animation skips the callout check and only releases the waiting thread.
	 */
	public final void onCancel() {
		synchronized (AutomationCommands.lock) {
			AutomationCommands.lock.notify();
		}
	}
}
