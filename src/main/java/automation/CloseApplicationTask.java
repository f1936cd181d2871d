package automation;

import static automation.AutomationCommands.lock;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.CameraWidget;

/**
 * Closes the camera application that a Camera widget opened for a capture, discarding it, so the
 * next launch takes the picture again.
 */
final class CloseApplicationTask implements Runnable {
    @Override
    public final void run() {
        synchronized (lock) {
            try {
                KonyMain.getActContext().finishActivity(CameraWidget.CAPTURE_REQUEST);
            } finally {
                lock.notify();
            }
        }
    }
}
