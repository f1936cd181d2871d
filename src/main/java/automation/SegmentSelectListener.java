/*
 * One-shot scroll listener that notifies the shared lock when the list first comes to rest, then
 * detaches itself.
 */
package automation;

import static automation.AutomationCommands.lock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that notifies the automation lock once scrolling stops.
 */
final class SegmentSelectListener extends RecyclerView.OnScrollListener {

    SegmentSelectListener(final SegmentSelectTask task) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        synchronized (lock) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Removing itself stops later scrolls of the same list from notifying again.
                view.removeOnScrollListener(this);
                lock.notify();
            }
        }
    }

}
