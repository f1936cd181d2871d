/*
 * Offers blocking scroll and navigation commands. Each public entry point resolves the target
 * widget, hands a task to KonyMain.a while holding lock and then waits on lock. The tasks built
 * here synchronize on the same lock and call notify as their last step. dispatchDragSteps instead
 * sends a touch move to a view directly.
 */
package automation;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

import java.util.ArrayList;
import java.util.Vector;

public final class ViewAutomation {
    static final Object lock = new Object();

    public static void swipeAlongPath(Object[] widget, float[] startPoint, Vector pathData, float[] endPoint) {
        // Resolution runs before the try, so a failure here is not wrapped in a LuaError.
        LuaWidget resolveWidget = AutomationUtil.resolveWidget(widget);
        try {
            synchronized (lock) {
                KonyMain.a(new ScrollPathTask(resolveWidget, startPoint, pathData, endPoint));
                lock.wait();
            }
        } catch (InterruptedException e) {
            // An interrupt is only printed, and the method then returns normally.
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any other exception becomes a LuaError with code 200 and the exception's text.
            throw new LuaError(200, "Jasmine Exception", e2.toString());
        }
    }

    public static void scrollToEdge(Object[] widget, int direction) {
        LuaWidget resolveWidget = AutomationUtil.resolveWidget(widget);
        try {
            synchronized (lock) {
                KonyMain.a(new ScrollDirectionTask(resolveWidget, direction));
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e2.toString());
        }
    }

    public static Object[] queryScrollable(Object[] widget, int direction) {
        // result[0] stays null if the wait is interrupted before the task writes it.
        Object[] result = new Object[1];
        LuaWidget resolveWidget = AutomationUtil.resolveWidget(widget);
        try {
            synchronized (lock) {
                KonyMain.a(new ScrollableCheckTask(resolveWidget, result, direction));
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e2.toString());
        }
        return result;
    }

    public static void chainWidgets(Object[] widget) {
        // The chain is built before the try, so failures there are not turned into a LuaError.
        ArrayList pathChain = AutomationUtil.getWidgetPathChain(AutomationUtil.resolveWidget(widget));
        try {
            synchronized (lock) {
                KonyMain.a(new NavigateTask(pathChain));
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e2.toString());
        }
    }

    public static void dispatchDragSteps(View view, float startX, float startY, float endX, float endY, int stepCount, long downTime) {
        // Dividing by 1 keeps the whole distance in one step and the loop runs once, so a single
        // ACTION_MOVE lands at the end point. For example, start (10, 20) and end (110, 20) give
        // one move at (110, 20), and equal start and end points send nothing.
        float xSteps = (endX - startX) / 1.0f;
        float ySteps = (endY - startY) / 1.0f;
        if (xSteps != 0.0f || ySteps != 0.0f) {
            for (int i = 0; i <= 0; i++) {
                startX += xSteps;
                startY += ySteps;
                view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), 2, startX, startY, 0));
            }
        }
    }
}
