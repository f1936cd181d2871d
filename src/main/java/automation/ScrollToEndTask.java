/*
 * Reports the bottom of a segment list on the UI thread. If the last visible row is already the
 * data model's last index, it reports and notifies immediately. Otherwise it registers
 * ScrollToEndListener, starts a smooth scroll and returns still holding back the notify, which the
 * listener delivers once scrolling settles. Any widget that fails the type checks makes it notify
 * and then throw LuaError 208 on the UI thread.
 */
package automation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

final class ScrollToEndTask implements Runnable {
    private LuaWidget widget;

    ScrollToEndTask(LuaWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        synchronized(AutomationCommands.lock) {
            // intern() makes the == comparison act as a string equality test against the literal
            // "SegmentUI2".
            if (this.widget != null && this.widget.getType().intern() == "SegmentUI2" && this.widget instanceof SegmentWidget) {
                SegmentListView view = (SegmentListView)this.widget.getViewForAutomation();
                SegmentWidget segment = (SegmentWidget)this.widget;
                // Example: with rows 0 to 6 visible and lastIndex 19, the positions differ, so the
                // list smooth-scrolls to 19. If 19 were already visible, the bottom would be
                // reported at once.
                int lastVisible = ((LinearLayoutManager)view.getLayoutManager()).findLastVisibleItemPosition();
                int lastIndex = segment.getDataModel().getLastIndex();
                if (lastVisible == lastIndex) {
                    segment.getSegmentListener().onReachedBottom();
                    AutomationCommands.lock.notify();
                } else {
                    // The listener notifies the lock once scrolling settles.
                    view.addOnScrollListener(new ScrollToEndListener(this, segment));
                    view.smoothScrollToPosition(lastIndex);
                }

            } else {
                // notify comes before the throw, so the waiting caller resumes once the exception
                // unwinds the synchronized block; the LuaError itself is raised on the UI thread,
                // not in the caller.
                AutomationCommands.lock.notify();
                throw new LuaError(208, "jasmineException", "The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
            }
        }
    }
}
