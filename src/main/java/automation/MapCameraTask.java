/*
 * Animates the Google Map camera of a Map widget to the stored coordinates and hands completion to
 * a MapCameraCallback, which fires the click and notifies the shared lock. On success run() does
 * not notify; that happens later in the callback.
 */
package automation;

import static automation.AutomationCommands.lock;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.MapWidgetView;
import com.konylabs.vm.LuaError;

/**
 * Runnable that performs a map camera animation and fires onMapClick at the
 * target coordinates.
 */
final class MapCameraTask implements Runnable {
	private LuaWidget widget;
	/**
	 * Package-visible so that MapCameraCallback can read the target for onMapClick.
	 */
	final float latitude;
	final float longitude;

	MapCameraTask(LuaWidget map, final float latitude, final float longitude) {
		widget = map;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			if (widget == null || widget.getType().intern() != "Map") {
				lock.notify();
				throw new LuaError(208,
						"jasmineException",
						"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
			}
			MapWidgetView mapView = (MapWidgetView) widget
					.getViewForAutomation();
			GoogleMap googleMap = mapView.getGoogleMap();
			// animateCamera returns before the animation ends. Because no notify happens here, the
			// waiting thread stays blocked until onFinish or onCancel runs.
			googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
					latitude, longitude)), new MapCameraCallback(this, mapView));
		}
	}
}
