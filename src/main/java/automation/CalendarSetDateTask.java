/*
 * Sets a date on a Calendar widget while holding AutomationCommands.lock, then wakes one thread,
 * if any, waiting on that lock. After the type check, run writes the date to the t returned by mS;
 * when that object is an ar or a ck and its gM result is non-null, be(true) is called on that
 * result. The lock is also notified on the type-mismatch path, just before the LuaError.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ar;
import com.konylabs.api.ui.ck;
import com.konylabs.api.ui.jm;
import com.konylabs.api.ui.sd;
import com.konylabs.api.ui.t;
import com.konylabs.vm.LuaError;

final class CalendarSetDateTask implements Runnable {
	private LuaWidget widget;
	private int year;
	private int month;
	private int day;

	CalendarSetDateTask(LuaWidget widget, int year, int month, int day) {
		this.widget = widget;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			// Because string literals are interned, intern() makes this != compare like equals. A
			// null widget short-circuits before getType is called.
			if ((widget == null)
					|| (widget.getType().intern() != "Calendar")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				jm calendar = (jm) widget;
				t calendarPopup = calendar.mS();
				// Month is passed 1-based and set 0-based.
				calendarPopup.b(year, month - 1, day);
				// Only the ar and ck cases are handled; for any other t the date is set and
				// nothing else is called.
				if (calendarPopup instanceof ar) {
					sd listener = ((ar) calendarPopup)
							.gM();
					if (listener != null) {
						listener
								.be(true);
					}
				} else if (calendarPopup instanceof ck) {
					sd listener = ((ck) calendarPopup)
							.gM();
					if (listener != null) {
						listener
								.be(true);
					}
				}
				AutomationCommands.lock.notify();
			}
		}
	}
}
