/*
 * Taps one DataGrid cell, given by row and column, while holding AutomationCommands.lock
 * throughout. The row objects come from hO on the ca view. The column picks a cell key from the
 * row's hY().hQ() list, and that key finds the cell view in the row's hX() map. The tap goes
 * through TapInjector at the cell's offset inside the widget view, and the finally block notifies
 * the lock however the try block ends.
 */
package automation;

import android.view.View;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ca;
import com.konylabs.vm.LuaError;

import java.util.ArrayList;

final class DataGridScrollTask implements Runnable {
	private LuaWidget widget;
	private int row;
	private int column;

	DataGridScrollTask(LuaWidget widget, int row, int column) {
		this.widget = widget;
		this.row = row;
		this.column = column;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if ((widget == null)
					|| (widget.getType().intern() != "DataGrid")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				View widgetView = widget.getWidget();
				ca grid = (ca) widget
						.getViewForAutomation();
				ArrayList<ca.d> rowObjects = grid.hO();
				try {
				// A row at or past the list size produces no tap, but the finally block still
				// notifies the lock.
				if (rowObjects.size() > row) {
					ca.d rowObject = rowObjects
							.get(row);
					String cellKey = ((ca.b) rowObject.hY().hQ()
							.get(column)).hR();
					View cellView = (View) rowObject.hX()
							.get(cellKey);
					int[] loc = new int[2];
					int[] containerLoc = new int[2];
					// Both positions are absolute screen coordinates, so their difference is the
					// cell's offset within the grid: a cell at x 340 in a grid at x 100 is tapped
					// at x 240.
					cellView.getLocationOnScreen(loc);
					widgetView.getLocationOnScreen(containerLoc);
					// Tap at the cell's position relative to the grid.
					TapInjector.tapAt(widgetView, loc[0] - containerLoc[0],
							loc[1] - containerLoc[1]);
				}
				} finally {
					AutomationCommands.lock.notify();
				}
			}
		}
	}

}
