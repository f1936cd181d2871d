package automation;

import static automation.AutomationCommands.lock;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runnable that reads the row of the first view on the pager's current page
 * and stores it in {@code scrollTask.result[0]}.
 */
final class PagerSelectTask implements Runnable {
	private PagerWidget pagerWidget;
	private SegmentScrollTask scrollTask;

	PagerSelectTask(final SegmentScrollTask task, final PagerWidget pager) {
		scrollTask = task;
		pagerWidget = pager;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			// Relies on the layout: the page container's first child is a ViewGroup whose first
			// child is the row view, tagged with its RowHolder.
			ViewGroup parent = (ViewGroup) pagerWidget.getCurrentPage()
					.getContainer().getChildAt(0);
			View rowView = parent.getChildAt(0);
			PagerWidget.PageAdapter.RowHolder holder = (PagerWidget.PageAdapter.RowHolder) rowView.getTag();
			scrollTask.result[0] = holder.getRowWidget();
			lock.notify();
		}
	}
}
