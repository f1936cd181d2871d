/*
 * Clicks the row at a (section, row) address in a widget of type SegmentUI2, choosing the path by
 * concrete class: SegmentWidget, SectionedWidget or PagerWidget. The address comes from a LuaTable
 * whose list holds one or two numbers. The shared lock is notified directly, by a
 * SegmentClickListener after a smooth scroll, or by a PagerClickTask posted 500 ms later.
 */
package automation;

import static automation.AutomationCommands.lock;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

/**
 * Multi-purpose runnable that programmatically clicks a row in a Segment,
 * SectionedWidget or PagerWidget at the given (section, row). When the target
 * row is not currently visible, a {@link SegmentClickListener} is registered
 * to perform the click after the scroll completes.
 */
 final class SegmentClickTask implements Runnable {
	private LuaTable table;
	private LuaWidget widget;

	SegmentClickTask(final LuaTable data, final LuaWidget segment) {
		table = data;
		widget = segment;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			int section = 0;
            int row = 0;
			Vector<Object> list = table.list;
			// A single entry is a row in section 0; otherwise the first two entries are section
			// and row, so {2, 5} gives section 2, row 5. Entries must be Double, and an empty list
			// makes get(0) throw.
			if (list.size() == 1) {
				section = 0;
				row = ((Double) (list.get(0))).intValue();
			} else {
				section = ((Double) list.get(0)).intValue();
				row = ((Double) (list.get(1))).intValue();
			}
			// A null widget or any other type only notifies the lock and raises no error.
			if (widget != null && widget.getType().intern() == "SegmentUI2") {
				if (widget instanceof SegmentWidget) {
					int first;
					int last;
					SegmentListView segView = (SegmentListView) widget
							.getViewForAutomation();
					first = ((LinearLayoutManager) segView
							.getLayoutManager())
							.findFirstVisibleItemPosition();
					last = ((LinearLayoutManager) segView
							.getLayoutManager())
							.findLastVisibleItemPosition();
					final SegmentWidget seg = (SegmentWidget) widget;
					// toPosition maps the address to a flat adapter position; -1 is treated as a
					// row out of range.
					int position = seg.getRowMapper().toPosition(section, row);
					if (position == -1) {
						lock.notify();
						throw new LuaError(
								204,
								"Jasmine Exception",
								"The row to be scrolled to exceeds the available no of rows in the segment. use scrollToBottom/Top appropriately if data is loaded dynamically");
					} else if (position >= first && position <= last) {
						// The row is on screen, so its holder can be clicked now and the lock
						// released at once.
						RecyclerView.ViewHolder holder = segView
								.findViewHolderForAdapterPosition(position);
						holder.itemView.performClick();
						lock.notify();
					} else {
						// An off-screen row is clicked by the listener once the smooth scroll
						// settles. No notify happens on this path, so the waiter stays blocked
						// until then.
						segView.addOnScrollListener(new SegmentClickListener(
								this, position));
						segView.smoothScrollToPosition(position);
					}
				} else if (widget instanceof SectionedWidget) {

					final SectionedListView secView = (SectionedListView) widget
							.getViewForAutomation();

					final SectionedListView.Section sectionData;
					final View item;
					// An out-of-range section or row surfaces as IndexOutOfBoundsException, which
					// is rethrown after notifying so the waiter still wakes.
					try {
						sectionData = (SectionedListView.Section) secView
								.getSections().get(section);

						item = (View) ((SectionedListView.Section) secView
								.getSections().get(section)).getRowViews()
								.get(row);
					} catch (IndexOutOfBoundsException e) {
						lock.notify();
						throw e;
					}

					int[] sectionViewcoord = new int[2];
					int[] itemCoord = new int[2];
					secView.getLocationOnScreen(sectionViewcoord);
					item.getLocationOnScreen(itemCoord);
					ViewGroup itemToClick = (ViewGroup) sectionData.getRowViews()
							.get(row);
					itemToClick.performClick();
					lock.notify();
				}else if (widget instanceof PagerWidget) {
					int position;
					PagerView pager = (PagerView) widget
							.getViewForAutomation();
					PagerWidget pagerWidget = (PagerWidget) widget;
					// computeFlatIndex turns (section, row) into a page index; -1 ends the call
					// with a notify and no click.
					position = AutomationUtil.computeFlatIndex(
		                    ((PagerWidget) widget).getSectionData(), section, row);
		            if (position != -1) {
		                if (pager.viewPager.getCurrentItem() != position) {
		                    // Passing false for smoothScroll jumps straight to the page without
		                    // animating.
		                    pager.viewPager.setCurrentItem(position, false);
		                }
		                // The delayed PagerClickTask clicks the first row of the current page and
		                // does the notify itself, so the waiting thread resumes only after that
		                // click.
		                KonyMain.getHandler().postDelayed(new PagerClickTask(this,
		                        pagerWidget), 500);
		            } else {
		                lock.notify();
		            }
				} else {
					// A SegmentUI2 widget that is none of the three classes is reported as a type
					// error after notifying.
					lock.notify();
					throw new LuaError(208,
							"jasmineException",
							"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
				}
			} else {
				lock.notify();
			}

		}
	}
}
