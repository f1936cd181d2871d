package automation;

import static automation.AutomationCommands.lock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that, once the target row is visible, writes the
 * row widget to {@code result[0]} and notifies the automation lock.
 */
final class SegmentScrollListener extends RecyclerView.OnScrollListener {
    private int position;
    private SegmentListView listView;
    private SegmentScrollTask scrollTask;

    SegmentScrollListener(final SegmentScrollTask task,
                          final SegmentListView recycle, final int pos) {
        scrollTask = task;
        listView = recycle;
        position = pos;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        synchronized (lock) {
            // Intermediate scroll states are ignored. Only the idle state after the scroll means
            // the target row is laid out.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollTask.result[0] = ((SegmentAdapter.RowViewHolder) listView
                        .findViewHolderForAdapterPosition(position)).rowWidget;
                // Removing itself keeps later scrolls from overwriting result[0] or notifying
                // again.
                view.removeOnScrollListener(this);
                lock.notify();
            }
        }
    }
}
