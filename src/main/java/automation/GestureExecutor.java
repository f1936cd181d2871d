/*
 * Script entry points for gestures. Each resolves the widget path on the calling thread, builds
 * the matching task and hands it to runTask, which holds GestureActions.lock, passes the task to
 * KonyMain.a and waits. The caller returns only once the lock is notified, or with a LuaError when
 * anything throws.
 */
package automation;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

/**
 * Runs the script's gestures on a widget: each call resolves the widget, posts the gesture task to
 * the UI thread and blocks on GestureActions.lock until the task notifies it.
 */
public final class GestureExecutor {

    public static void applyTap(String[] widgetPath, Double[] point, int fingers, int taps) {
        runTask(new TapTask(AutomationUtil.resolveWidget(widgetPath), fingers, taps, point));
    }

    public static void swipe(String[] widgetPath, Double[] point, int fingers, int swipeDirection) {
        runTask(new SwipeTask(AutomationUtil.resolveWidget(widgetPath), fingers, swipeDirection, point));
    }

    public static void longPress(String[] widgetPath, Double[] point) {
        runTask(new LongPressTask(AutomationUtil.resolveWidget(widgetPath), point));
    }

    public static void pinch(String[] widgetPath, LuaTable start, Vector path, LuaTable end) {
        runTask(new PinchTask(AutomationUtil.resolveWidget(widgetPath), start, path, end));
    }

    public static void pan(String[] widgetPath, LuaTable start, Vector path, LuaTable end, int fingers) {
        runTask(new PanTask(AutomationUtil.resolveWidget(widgetPath), fingers, start, path, end));
    }

    private static void runTask(Runnable task) {
        try {
            synchronized (GestureActions.lock) {
                // Handing off the task while holding the lock means the task cannot take the lock
                // to notify until wait has released it, so the notify cannot come too early and be
                // missed.
                KonyMain.a(task);
                GestureActions.lock.wait();
            }
        } catch (Exception e) {
            // Any exception, including an InterruptedException from wait, is printed and rethrown
            // as LuaError 200 so the script sees it as a script error.
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }
}
