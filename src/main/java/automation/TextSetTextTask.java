/*
 * Fills the EditText of a TextArea2 or TextBox2 widget with the given text under
 * AutomationCommands.lock. It calls setText once per character with the growing prefix, so text
 * listeners on the field see each intermediate value. Other types notify and throw; a null widget
 * does nothing.
 */
package automation;

import android.widget.EditText;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.hi;
import com.konylabs.vm.LuaError;

final class TextSetTextTask implements Runnable {
	private LuaWidget widget;
	private String text;

	TextSetTextTask(LuaWidget widget, String text) {
		this.widget = widget;
		this.text = text;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			if (widget != null) {
				String name = widget.getType().intern();
				if ((name == "TextArea2")
						|| (name == "TextBox2")) {
					hi textBox = (hi) widget
							.getViewForAutomation();
					EditText editText = textBox.lW();
					char[] arr = text.toCharArray();
					String str = "";
					// Empty text still calls setText once, with the empty string, so the field
					// ends up cleared.
					if (arr.length == 0) {
						editText.setText("");
					} else {
						// Grow the text one character at a time, as if typed.
						for (int i = 0; i < arr.length; i++) {
							// For "abc" the field holds "a", then "ab", then "abc".
							str = str + arr[i];
							editText.setText(str);
						}
					}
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
