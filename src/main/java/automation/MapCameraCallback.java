/*
 * Completion callback for the camera move started by MapCameraTask. On finish it fires the map's
 * click handler at the task's latitude and longitude; on finish or cancel it notifies the shared
 * lock.
 */
package automation;

import static automation.AutomationCommands.lock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.konylabs.api.ui.MapWidgetView;

final class MapCameraCallback implements GoogleMap.CancelableCallback {

	private MapCameraTask cameraTask;
	private MapWidgetView mapView;

	MapCameraCallback(final MapCameraTask task, final MapWidgetView mapView) {
		cameraTask = task;
		this.mapView = mapView;
	}

	@Override
	public final void onFinish() {
		synchronized (lock) {
			mapView.onMapClick(new LatLng(cameraTask.latitude, cameraTask.longitude));
			lock.notify();
		}
	}

	@Override
	public final void onCancel() {
		// A cancelled move skips the click but still notifies, so the waiting thread is released
		// either way.
		synchronized (lock) {
			lock.notify();
		}
	}

}
