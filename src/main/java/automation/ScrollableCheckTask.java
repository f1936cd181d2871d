/*
 * Reports whether a widget's scroll view can still move in a direction, writing a Boolean into
 * result[0] while holding ViewAutomation.lock and notifying it when done.
 */
package automation;

import android.view.View;
import android.view.ViewGroup;

import com.konylabs.api.ui.LuaWidget;

final class ScrollableCheckTask implements Runnable {
    private LuaWidget widget;
    /**
     * A one-element array owned by the caller, which reads it after this task notifies.
     */
    private Object[] result;
    private int direction;

    ScrollableCheckTask(LuaWidget widget, Object[] result, int direction) {
        this.widget = widget;
        this.result = result;
        this.direction = direction;
    }

    public final void run() {
        synchronized (ViewAutomation.lock) {
            View widget = this.widget.getWidget();
            if (widget instanceof com.konylabs.api.ui.cb) {
                widget = ((com.konylabs.api.ui.cb) this.widget.getViewForAutomation()).ip();
            } else if (widget instanceof ViewWrapper) {
                widget = ((ViewWrapper) widget).getView();
            }
            // Defaults to false, and that is also the answer for an unknown direction or a view
            // that is neither ab nor hp.
            this.result[0] = Boolean.valueOf(false);
            ViewGroup view = null;
            if (widget instanceof com.konylabs.api.ui.ab) {
                view = (com.konylabs.api.ui.ab) widget;
            } else if (widget instanceof com.konylabs.api.ui.hp) {
                view = (com.konylabs.api.ui.hp) widget;
            }
            if (view != null) {
                int scrollX = view.getScrollX();
                int scrollY = view.getScrollY();
                // Expects the scroll view to have a child at index 0, whose measured size is taken
                // as the content size.
                int contentHeight = view.getChildAt(0).getMeasuredHeight();
                int viewportHeight = view.getMeasuredHeight();
                int contentWidth = view.getChildAt(0).getMeasuredWidth();
                int viewportWidth = view.getMeasuredWidth();
                if (this.direction == 2) {
                    // Down is possible while the viewport's bottom is short of the content.
                    // Content 1000, viewport 400 and scrollY 500 give 900 < 1000, which is true;
                    // at scrollY 600 the sum equals 1000 and the result stays false.
                    if (scrollY + viewportHeight < contentHeight) {
                        this.result[0] = Boolean.valueOf(true);
                    }
                } else if (this.direction == 1) {
                    if (scrollY > 0) {
                        this.result[0] = Boolean.valueOf(true);
                    }
                } else if (this.direction == 3) {
                    if (scrollX > 0) {
                        this.result[0] = Boolean.valueOf(true);
                    }
                } else if (this.direction == 4 && viewportWidth + scrollX < contentWidth) {
                    this.result[0] = Boolean.valueOf(true);
                }
            }
            ViewAutomation.lock.notify();
        }
    }
}
