package automation;

import static automation.AutomationCommands.lock;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runnable that programmatically clicks the top row view of a PagerWidget's
 * currently-visible page.
 */
final class PagerClickTask implements Runnable {
	private PagerWidget pagerWidget;
	PagerClickTask(final SegmentClickTask task, final PagerWidget pager) {
		pagerWidget = pager;
	}
	@Override
	public final void run() {
		synchronized (lock) {
			ViewGroup parent = (ViewGroup) pagerWidget.getCurrentPage()
					.getContainer().getChildAt(0);
			// Clicks the first row view inside the current page's first container child. The page
			// must already be laid out, which is why callers delay this task.
			View rowView = parent.getChildAt(0);
	        rowView.performClick();
	        lock.notify();
		}
	}
}
