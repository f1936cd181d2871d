/*
 * One-shot scroll listener that, once the list comes to rest, clicks the row view at the stored
 * adapter position and notifies the shared lock.
 */
package automation;

import static automation.AutomationCommands.lock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that performs the click once the target row becomes visible.
 */
final class SegmentClickListener extends RecyclerView.OnScrollListener {
    private int position;

    SegmentClickListener(final SegmentClickTask task, final int pos) {
    	position = pos;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        synchronized (lock) {
            // Dragging and settling states are ignored. The listener removes itself after the
            // first idle state, so later scrolls do not click again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
                holder.itemView.performClick();
                view.removeOnScrollListener(this);
                lock.notify();
            }
        }
    }

}
