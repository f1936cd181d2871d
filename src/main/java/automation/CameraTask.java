/*
 * Checks that the widget is a Camera, opens its camera under the shared lock and notifies the
 * lock, also just before throwing on a null or mismatched widget.
 */
package automation;

import static automation.AutomationCommands.lock;

import com.konylabs.api.ui.CameraWidget;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

/**
 * Runnable that opens the camera of a Camera widget.
 */
final class CameraTask implements Runnable {
	private LuaWidget widget;

	CameraTask(final LuaWidget camera) {
		widget = camera;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			if (widget == null || widget.getType().intern() != "Camera") {
				lock.notify();
				throw new LuaError(208,
						"jasmineException",
						"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
			}
			CameraWidget cameraWidget = (CameraWidget) widget;
			// openCamera() runs before the notify, so the waiter resumes only after the call has
			// returned.
			cameraWidget.openCamera();
			lock.notify();
		}
	}
}
