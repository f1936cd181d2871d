/*
 * Moves a widget's scroll view along a recorded path by turning consecutive points into relative
 * steps, holding ViewAutomation.lock and notifying it at the end. It first picks the view to move,
 * then sends one step per path point and a final step to the end point.
 */
package automation;

import android.view.View;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.lf;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

final class ScrollPathTask implements Runnable {
    private LuaWidget widget;
    private float[] startPoint;
    private Vector pathData;
    private float[] endPoint;

    ScrollPathTask(LuaWidget widget, float[] startPoint, Vector pathData, float[] endPoint) {
        this.widget = widget;
        this.startPoint = startPoint;
        this.pathData = pathData;
        this.endPoint = endPoint;
    }

    public final void run() {
        synchronized (ViewAutomation.lock) {
            // The target depends on the widget: ip() of the cb view for an lf, pb().Lm for an or,
            // and getViewForAutomation() otherwise.
            View widget = this.widget.getViewForAutomation();
            if (this.widget instanceof lf) {
                widget = ((com.konylabs.api.ui.cb) this.widget.getViewForAutomation()).ip();
            } else if (this.widget instanceof com.konylabs.api.ui.or) {
                widget = ((com.konylabs.api.ui.or) this.widget).pb().Lm;
            }
            float x1 = this.startPoint[0];
            float y1 = this.startPoint[1];
            float px = x1;
            float py = y1;
            for (int i = 0; i < this.pathData.size(); i++) {
                // Each path element is a LuaTable whose list holds the x and y as Double at
                // indexes 0 and 1.
                Vector vector = ((LuaTable) this.pathData.get(i)).list;
                float x2 = (float) ((Double) vector.get(0)).doubleValue();
                float y2 = (float) ((Double) vector.get(1)).doubleValue();
                // Every delta is measured from the previous point. For
                // example, start y 0 with path y 100 and 200 scrolls by 100, then by 100.
                if (widget instanceof com.konylabs.api.ui.ab) {
                    ((com.konylabs.api.ui.ab) widget).uB = true;
                    ((com.konylabs.api.ui.ab) widget).i((int) (x2 - px), (int) (y2 - py));
                } else if (widget instanceof com.konylabs.api.ui.hp) {
                    ((com.konylabs.api.ui.hp) widget).smoothScrollBy((int) (x2 - px), (int) (y2 - py));
                } else if (widget instanceof ViewWrapper) {
                    View view = ((ViewWrapper) widget).getView();
                    if (view instanceof com.konylabs.api.ui.ab) {
                        ((com.konylabs.api.ui.ab) view).uB = true;
                        ((com.konylabs.api.ui.ab) view).i((int) (x2 - px), (int) (y2 - py));
                    } else if (view instanceof com.konylabs.api.ui.hp) {
                        ((com.konylabs.api.ui.hp) view).smoothScrollBy((int) (x2 - px), (int) (y2 - py));
                    }
                }
                // Carrying the point forward keeps the deltas relative, and with an empty pathData
                // the end step is measured from the start point.
                px = x2;
                py = y2;
            }
            // For example, a last path point of (0, 200) and an end point of (0, 250.9) give a
            // final step of (0, 50). This step only handles ab and hp views, so a ViewWrapper gets
            // no final step.
            float x3 = this.endPoint[0];
            float y3 = this.endPoint[1];
            // The end point is measured from the last path point. Deltas are truncated toward
            // zero by the int cast.
            if (widget instanceof com.konylabs.api.ui.ab) {
                ((com.konylabs.api.ui.ab) widget).uB = true;
                ((com.konylabs.api.ui.ab) widget).i((int) (x3 - px), (int) (y3 - py));
            } else if (widget instanceof com.konylabs.api.ui.hp) {
                ((com.konylabs.api.ui.hp) widget).smoothScrollBy((int) (x3 - px), (int) (y3 - py));
            }
            ViewAutomation.lock.notify();
        }
    }
}
