/*
 * Finishes a pin tap after a camera animation. onFinish projects the marker's position to screen
 * pixels on the map and taps there through TapInjector, while onCancel only releases the lock.
 * Both notify AutomationCommands.lock however the animation ends.
 */
package automation;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.konylabs.api.ui.eh;

final class MapAnimateCallback implements GoogleMap.CancelableCallback {
	private eh map;
	private Marker marker;

	MapAnimateCallback(MapAnimateToPinTask task, eh map,
			Marker marker) {
		this.map = map;
		this.marker = marker;
	}

	public final void onFinish() {
		synchronized (AutomationCommands.lock) {
			// The projection is read after the animation, so the point reflects the final camera
			// position.
			Point point = map.km()
					.getProjection().toScreenLocation(marker.getPosition());
			TapInjector.tapAt(map, point.x, point.y);
			AutomationCommands.lock.notify();
		}
	}

	public final void onCancel() {
		synchronized (AutomationCommands.lock) {
			AutomationCommands.lock.notify();
		}
	}
}
