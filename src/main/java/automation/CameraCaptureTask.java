/*
 * Checks that the widget is a Camera, calls capture() on it under the shared lock, notifies the
 * lock and logs the exit.
 */
package automation;

import static automation.AutomationCommands.lock;

import com.konylabs.android.KonyApplication;
import com.konylabs.api.ui.CameraWidget;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

/**
 * Runnable that triggers the capture part of the camera workflow.
 */
final class CameraCaptureTask implements Runnable {
	private LuaWidget widget;

	CameraCaptureTask(final LuaWidget camera) {
		widget = camera;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			// The lock is notified before the LuaError is thrown, so a waiting thread still wakes
			// when the widget is null or of another type.
			if (widget == null || widget.getType().intern() != "Camera") {
				lock.notify();
				throw new LuaError(208,
						"jasmineException",
						"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
			}
			CameraWidget cameraWidget = (CameraWidget) widget;
			cameraWidget.capture();
			// Notifying before logging makes no difference to order, because the woken thread
			// cannot resume until this synchronized block releases the lock.
			lock.notify();
			KonyApplication.getLogger().log(1, "AutomationThread",
					"EXIT camera.capture ");
		}
	}
}
