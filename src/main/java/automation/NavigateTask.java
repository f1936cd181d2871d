/*
 * Walks a chain of widgets pair by pair and hands each element its successor through
 * ScrollGroup.navigateTo, lf.aa or Navigator.navigateTo, then notifies ViewAutomation.lock.
 */
package automation;

import android.view.ViewGroup;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.lf;

import java.util.ArrayList;

final class NavigateTask implements Runnable {
    private ArrayList widgets;

    NavigateTask(ArrayList widgets) {
        this.widgets = widgets;
    }

    public final void run() {
        synchronized (ViewAutomation.lock) {
            // Stops one short of the end so each element is paired with its successor: for a chain
            // [A, B, C], A gets B and B gets C, and a chain of fewer than two elements does
            // nothing. Elements that are neither lf nor Navigator are skipped.
            for (int i = 0; i < this.widgets.size() - 1; i++) {
                if (this.widgets.get(i) instanceof lf) {
                    ViewGroup group = ((com.konylabs.api.ui.cb) ((LuaWidget) this.widgets.get(i)).getViewForAutomation()).iq();
                    if (group instanceof ScrollGroup) {
                        ((ScrollGroup) group).navigateTo(((LuaWidget) this.widgets.get(i + 1)).getWidget(), true);
                    } else {
                        ((lf) this.widgets.get(i)).aa(this.widgets.get(i + 1));
                    }
                } else if (this.widgets.get(i) instanceof Navigator) {
                    ((Navigator) this.widgets.get(i)).navigateTo(this.widgets.get(i + 1), true);
                }
            }
            ViewAutomation.lock.notify();
        }
    }
}
