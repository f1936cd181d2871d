/*
 * Sends a fixed step of 100 along one axis to a widget's scroll view, through ab.i or
 * hp.smoothScrollBy, while holding ViewAutomation.lock and notifying it when done.
 */
package automation;

import android.view.View;

import com.konylabs.api.ui.LuaWidget;

final class ScrollDirectionTask implements Runnable {
    private LuaWidget widget;
    private int direction;

    ScrollDirectionTask(LuaWidget widget, int direction) {
        this.widget = widget;
        this.direction = direction;
    }

    public final void run() {
        synchronized (ViewAutomation.lock) {
            View view = this.widget.getWidget();
            if (view instanceof com.konylabs.api.ui.cb) {
                // When the widget view is a cb, the view that receives the step is ip() of
                // getViewForAutomation().
                view = ((com.konylabs.api.ui.cb) this.widget.getViewForAutomation()).ip();
            }
            // 1 scrolls up, 2 down, 3 left, 4 right; anything else does not move
            int dx = -100;
            // With dx preset to -100 and dy to 0, direction 3 passes every test below and keeps dx
            // -100, dy 0. A direction of 5 reaches the last else and ends with dx 0, dy 0.
            int dy = 0;
            if (this.direction == 2) {
                dx = 0;
                dy = 100;
            } else if (this.direction == 1) {
                dx = 0;
                dy = -100;
            } else if (this.direction != 3) {
                if (this.direction == 4) {
                    dx = 100;
                } else {
                    dx = 0;
                }
            }
            if (view instanceof com.konylabs.api.ui.ab) {
                ((com.konylabs.api.ui.ab) view).uB = true;
                ((com.konylabs.api.ui.ab) view).i(dx, dy);
            } else if (view instanceof com.konylabs.api.ui.hp) {
                ((com.konylabs.api.ui.hp) view).smoothScrollBy(dx, dy);
            } else if (view instanceof ViewWrapper) {
                // Inside a ViewWrapper only an ab child receives the step, and any other wrapped
                // view is left as it is.
                View scrollView = ((ViewWrapper) view).getView();
                if (scrollView instanceof com.konylabs.api.ui.ab) {
                    ((com.konylabs.api.ui.ab) scrollView).uB = true;
                    ((com.konylabs.api.ui.ab) scrollView).i(dx, dy);
                }
            }
            ViewAutomation.lock.notify();
        }
    }
}
