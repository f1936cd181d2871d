/*
 * Acts on the row at a (section, row) address of a SegmentUI2 widget, choosing the path by
 * SegmentWidget, SectionedWidget or PagerWidget. For a Segment it makes sure the row is visible:
 * it notifies at once if it already is, and otherwise scrolls with a SegmentSelectListener that
 * notifies when the scroll settles. A sectioned row is passed to onRowSelected, and a pager target
 * is scrolled to and selected through the page listener.
 */
package automation;

import static automation.AutomationCommands.lock;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

/**
 * Multi-purpose runnable that programmatically selects a row in a Segment,
 * SectionedWidget or PagerWidget at the given (section, row). When a Segment
 * row is not visible the list scrolls to it first.
 */
final class SegmentSelectTask implements Runnable {
	private LuaTable table;
	private LuaWidget widget;

	SegmentSelectTask(final LuaTable data, final LuaWidget segment) {
		table = data;
		widget = segment;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			int section = 0;
            int row = 0;
			Vector<Object> list = table.list;
			// One number addresses a row of section 0; two numbers give the section and then the
			// row.
			if (list.size() == 1) {
				section = 0;
				row = ((Double) (list.get(0))).intValue();
			} else {
				section = ((Double) list.get(0)).intValue();
				row = ((Double) (list.get(1))).intValue();
			}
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
					int position = seg.getRowMapper().toPosition(section, row);
					if (position == -1) {
						lock.notify();
						throw new LuaError(
								204,
								"Jasmine Exception",
								"The row to be scrolled to exceeds the available no of rows in the segment. use scrollToBottom/Top appropriately if data is loaded dynamically");
					} else if (position >= first && position <= last) {
						// The row is already visible, so the lock is released without scrolling.
						lock.notify();
					} else {
						// The listener does only the notify, so the waiting thread resumes when
						// the scroll settles.
						segView.addOnScrollListener(new SegmentSelectListener(this));
						segView.smoothScrollToPosition(position);
					}
				} else if (widget instanceof SectionedWidget) {

					final SectionedListView secView = (SectionedListView) widget
							.getViewForAutomation();

					final View item;
					// A missing section or row throws IndexOutOfBoundsException, which is rethrown
					// after notifying the lock.
					try {
						item = (View) ((SectionedListView.Section) secView
								.getSections().get(section)).getRowViews()
								.get(row);
					} catch (IndexOutOfBoundsException e) {
						lock.notify();
						throw e;
					}

					// The row view is then passed to onRowSelected of the widget's automation
					// view, which must implement RowSelectionHandler.
					int[] sectionViewcoord = new int[2];
					int[] itemCoord = new int[2];
					secView.getLocationOnScreen(sectionViewcoord);
					item.getLocationOnScreen(itemCoord);
					((SectionedListView.RowSelectionHandler) widget.getViewForAutomation())
							.onRowSelected(item);
					lock.notify();
				}else if (widget instanceof PagerWidget) {
					int position;
					PagerView pager = (PagerView) widget
							.getViewForAutomation();
					position = AutomationUtil.computeFlatIndex(
		                    ((PagerWidget) widget).getSectionData(), section, row);
		            // selectPage runs only when the pager was not already on that page. An index
		            // of -1 skips both steps and just notifies.
		            if (position != -1) {
		                if (pager.viewPager.getCurrentItem() != position) {
		                    pager.scrollToPosition(position);
							pager.getPageListener().selectPage(position);
		                }
		            }
		            lock.notify();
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
