/*
 * Calls handleFirstRow on a Segment widget's row handler for row (0, 0), scrolling there first if
 * that row is off screen. When no scroll is needed it notifies the shared lock itself. Otherwise
 * it attaches a ScrollCompleteListener before the smooth scroll, and no notify happens here.
 */
package automation;

import static automation.AutomationCommands.lock;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

/**
 * Runnable that handles the first row of a Segment widget, scrolling to it
 * first when it is not visible.
 */
final class SegmentFocusTask implements Runnable {
	private LuaWidget widget;

	SegmentFocusTask(final LuaWidget segment) {
		widget = segment;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			// All three checks must pass; the instanceof test guards the SegmentWidget cast below.
			if (widget == null
					|| widget.getType().intern() != "SegmentUI2" || !(widget instanceof SegmentWidget)) {
				lock.notify();
				throw new LuaError(208,
						"jasmineException",
						"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
			}
			int first;
			int last;
			SegmentListView segView = (SegmentListView) widget
					.getViewForAutomation();
			SegmentWidget seg = (SegmentWidget) widget;
			first = ((LinearLayoutManager) segView.getLayoutManager())
					.findFirstVisibleItemPosition();
			last = ((LinearLayoutManager) segView.getLayoutManager())
					.findLastVisibleItemPosition();
			// Address (0, 0) is the first row of the first section; -1 from toPosition is reported
			// as LuaError 204 after notifying.
			int position = seg.getRowMapper().toPosition(0, 0);
			if (position == -1) {
				lock.notify();
				throw new LuaError(
						204,
						"Jasmine Exception",
						"The row to be scrolled to exceeds the available no of rows in the segment. use scrollToBottom/Top appropriately if data is loaded dynamically");
			} else if (position >= first && position <= last) {
				seg.getRowHandler().handleFirstRow();
				lock.notify();
			} else {
				// On this path the waiting thread stays blocked until the lock is notified
				// elsewhere after the scroll.
				segView.addOnScrollListener(new ScrollCompleteListener(
						this, seg));
				segView.smoothScrollToPosition(position);
			}
		}
	}
}
