package automation;

import android.content.pm.ActivityInfo;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.LuaError;

/**
 * Device actions of the script: the back key and rotating the screen. Each runs on the UI thread
 * while the caller waits.
 */
public final class WidgetPathStore {
    static final Object lock = new Object();

    public static void deviceBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KonyMain.getActContext().onBackPressed();
            }
        });
    }

    /**
     * Degrees clockwise from portrait: 0, 90, 180 or 270.
     */
    public static void rotate(int degrees) {
        final int orientation;
        switch (degrees) {
            case 90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KonyMain.getActContext().setRequestedOrientation(orientation);
            }
        });
    }

    /**
     * Runs an action on the UI thread while the caller waits; DeviceActions.capture uses it too.
     */
    static void runOnUiThread(final Runnable action) {
        try {
            synchronized (lock) {
                KonyMain.a(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            try {
                                action.run();
                            } finally {
                                lock.notify();
                            }
                        }
                    }
                });
                lock.wait();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }
}
