/*
 * Looks up the row widget at a (section, row) address and returns it through a result array
 * supplied by the caller, notifying the shared lock when done. A Segment row comes from its view
 * holder, either at once or through a SegmentScrollListener after a smooth scroll. A sectioned row
 * comes from the section data, and a pager row is read by a PagerSelectTask posted 500 ms later.
 */
package automation;

import static automation.AutomationCommands.lock;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

/**
 * Runnable that looks up the row at a given (section, row) of a Segment,
 * SectionedWidget or PagerWidget and stores it in {@code result[0]}. When a
 * Segment row is not visible it scrolls there and attaches a
 * {@link SegmentScrollListener} that stores the row when the scroll lands.
 */
final class SegmentScrollTask implements Runnable {
	private LuaTable table;
	private LuaWidget widget;
	/**
	 * Out-parameter of which only index 0 is written. It stays untouched when the sectioned
	 * address is missing or the pager index is -1.
	 */
	final Object[] result;

	SegmentScrollTask(final LuaTable data, final LuaWidget segment,
                      final Object[] out) {
		table = data;
		widget = segment;
		result = out;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			int section = 0;
            int row = 0;
			Vector<Object> list = table.list;
			// One entry means a row in section 0, and two mean (section, row); for example {1, 4}
			// selects row 4 of section 1.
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
					first = ((LinearLayoutManager) segView.getLayoutManager())
							.findFirstVisibleItemPosition();
					last = ((LinearLayoutManager) segView.getLayoutManager())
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
						// The holder of a visible position is cast to SegmentAdapter.RowViewHolder
						// to reach its row widget.
						result[0] = ((SegmentAdapter.RowViewHolder) segView
								.findViewHolderForAdapterPosition(position)).rowWidget;
						lock.notify();
					} else {
						// When the row is off screen, the listener fills result[0] after the
						// scroll settles and only then notifies the lock.
						segView.addOnScrollListener(new SegmentScrollListener(
								this, segView, position));
						segView.smoothScrollToPosition(position);
					}
				} else if (widget instanceof SectionedWidget) {
					final SectionedWidget seg = (SectionedWidget) widget;
					Vector section2 = seg.getSectionData();
					SectionList.Section dataPosition;
					RowList.Row flexData;
					// Bounds are checked against size rather than caught, so a bad address leaves
					// result[0] unchanged and still notifies.
					if (section2.size() > section) {
						dataPosition = (SectionList.Section) section2
								.get(section);
						Vector data = dataPosition
								.getRows();
						if (data.size() > row) {
							flexData = (RowList.Row) data.get(row);
							result[0] = flexData
									.getRowWidget();
						}
					}
					lock.notify();
				} else if (widget instanceof PagerWidget) {
					PagerView pager = (PagerView) widget
							.getViewForAutomation();
					PagerWidget pagerWidget = (PagerWidget) widget;
					int position = AutomationUtil.computeFlatIndex(
		                    ((PagerWidget) widget).getSectionData(), section, row);
		            if (position != -1) {
		                if (pager.viewPager.getCurrentItem() != position) {
		                    // The pager is moved only when it is not already on the target page.
		                    pager.scrollToPosition(position);
		                }
		                // PagerSelectTask reads the first row of the current page 500 ms later on
		                // the KonyMain handler and performs the notify.
		                KonyMain.getHandler().postDelayed(new PagerSelectTask(this,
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
