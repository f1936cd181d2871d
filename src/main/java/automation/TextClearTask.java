/*
 * Empties the EditText of a TextArea2 or TextBox2 widget, reached through lW on its hi view, under
 * AutomationCommands.lock. Any other type notifies the lock and throws a LuaError.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.hi;
import com.konylabs.vm.LuaError;

final class TextClearTask implements Runnable {
	private LuaWidget widget;

	TextClearTask(LuaWidget widget) {
		this.widget = widget;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			// A null widget skips the whole body, so neither a notify nor an error happens.
			if (widget != null) {
				String name = widget.getType().intern();
				if ((name == "TextArea2")
						|| (name == "TextBox2")) {
					((hi) widget
							.getViewForAutomation()).lW()
							.setText("");
					AutomationCommands.lock.notify();
				} else {
					AutomationCommands.lock.notify();
					throw new LuaError(208, "jasmineException",
							"The widgettype mentioned in the widgetpath "
									+ "doesnot comply with the API being used.");
				}
			}
		}
	}
}
