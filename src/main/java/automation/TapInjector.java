/*
 * runPathGesture hands a TouchGestureTask to KonyMain.a and blocks the caller in lock.wait(),
 * while tapAt sends a down event and an up event straight to a view.
 */
package automation;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

import java.util.Vector;

public final class TapInjector {
    static final Object lock = new Object();

    public static void runPathGesture(Object[] widget, float[] startPoint, Vector pathData, float[] endPoint) {
        LuaWidget resolveWidget = AutomationUtil.resolveWidget(widget);
        try {
            // The lock is held while the task is handed over and wait() releases it, so code
            // synchronizing on lock only gets in once this thread waits.
            synchronized (lock) {
                KonyMain.a(new TouchGestureTask(resolveWidget, startPoint, pathData, endPoint));
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e2.toString());
        }
    }

    public static void tapAt(View view, float posX, float posY) {
        long downTime = SystemClock.uptimeMillis();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, both at the same point, sharing downTime and
        // given in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), 0, posX, posY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), 1, posX, posY, 0));
    }
}
