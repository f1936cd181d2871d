/*
 * Replays a touch gesture on the widget's view. It dispatches ACTION_DOWN at the start point,
 * drags through each path point and then to the end point using ViewAutomation.dispatchDragSteps,
 * and finishes with ACTION_UP at the end point. It synchronizes on and notifies TapInjector.lock,
 * not AutomationCommands.lock, so it releases only a thread waiting on that monitor.
 */
package automation;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

final class TouchGestureTask implements Runnable {
    private LuaWidget widget;
    private float[] startPoint;
    private Vector path;
    private float[] endPoint;

    TouchGestureTask(LuaWidget widget, float[] startPoint, Vector path, float[] endPoint) {
        this.widget = widget;
        this.startPoint = startPoint;
        this.path = path;
        this.endPoint = endPoint;
    }

    @Override
    public final void run() {
        synchronized(TapInjector.lock) {
            View view = this.widget.getWidget();
            long time = SystemClock.uptimeMillis();
            long lastTime = SystemClock.uptimeMillis();
            // With no start point, the gesture begins at 0,0 in the view's own coordinates,
            // because the events go straight to view.dispatchTouchEvent.
            float currentX = this.startPoint != null ? this.startPoint[0] : 0.0F;
            float currentY = this.startPoint != null ? this.startPoint[1] : 0.0F;

            view.dispatchTouchEvent(MotionEvent.obtain(time, lastTime, MotionEvent.ACTION_DOWN, currentX, currentY, 0));
            if (this.path != null) {
                for(int i = 0; i < this.path.size(); ++i) {
                    // Each path entry must be a LuaTable whose list holds at least two Doubles, x
                    // then y; any other shape fails the casts.
                    Vector point = ((LuaTable)this.path.get(i)).list;
                    float nextX = ((Double)point.get(0)).floatValue();
                    float nextY = ((Double)point.get(1)).floatValue();
                    // One step per segment, all with the same down time, so every move belongs to
                    // the gesture the ACTION_DOWN started; currentX and currentY then advance so
                    // the next segment starts where this one ended.
                    ViewAutomation.dispatchDragSteps(view, currentX, currentY, nextX, nextY, 1, time);
                    currentX = nextX;
                    currentY = nextY;
                }

                // The final drag to the end point only happens inside the path branch. Without a
                // path, the ACTION_UP lands at the end point with no move events between.
                if (this.endPoint != null) {
                    ViewAutomation.dispatchDragSteps(view, currentX, currentY, this.endPoint[0], this.endPoint[1], 1, time);
                }
            }

            // With no end point, no ACTION_UP is dispatched.
            if (this.endPoint != null) {
                float endX = this.endPoint[0];
                float endY = this.endPoint[1];
                view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, endY, 0));
            }

            TapInjector.lock.notify();
        }
    }
}
