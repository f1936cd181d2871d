/*
 * Completes a scrollSegmentToTop command after a smooth scroll. On the first idle scroll state, it
 * reports the top through the segment's listener, unregisters itself so later scrolls trigger
 * nothing, and notifies the waiting caller.
 */
package automation;

import androidx.recyclerview.widget.RecyclerView;

final class ScrollToTopListener extends RecyclerView.OnScrollListener {
    private SegmentWidget segment;

    ScrollToTopListener(ScrollToTopTask task, SegmentWidget segment) {
        this.segment = segment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        synchronized(AutomationCommands.lock) {
            // Removing the listener stops a later scroll from notifying again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                this.segment.getSegmentListener().onReachedTop();
                recyclerView.removeOnScrollListener(this);
                AutomationCommands.lock.notify();
            }

        }
    }
}
