/*
 * Ends text entry on a TextBox2 or TextArea2 widget by calling the widget's own listener directly
 * while holding the shared lock. A TextBox2 has its editor action listener called with
 * IME_ACTION_DONE and a synthetic Enter key-down event. A TextArea2 has its focus listener told
 * that the EditText lost focus.
 */
package automation;

import static automation.AutomationCommands.lock;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.TextAreaWidget;
import com.konylabs.api.ui.TextBoxWidget;
import com.konylabs.vm.LuaError;

/**
 * Runnable that commits text input by generating an Enter key event, which
 * triggers the focus-change / submit callback of the underlying EditText.
 */
final class TextInputTask implements Runnable {
	private LuaWidget widget;

	TextInputTask(final LuaWidget text) {
		widget = text;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			// The event uses the current uptime as both down time and event time, and it is
			// flagged FLAG_EDITOR_ACTION from the virtual keyboard device.
			final long downTime = SystemClock.uptimeMillis();
			final KeyEvent enterDown = new KeyEvent(downTime, downTime,
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0,
                    KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                    KeyEvent.FLAG_EDITOR_ACTION);
			// A null widget skips everything, including the notify.
			if (widget != null) {
				EditText editText = null;
				String text = widget.getType().intern();
				if (text == "TextBox2") {
					TextBoxWidget textbox = (TextBoxWidget) widget;
					editText = (EditText) widget.getWidget();
					textbox.editorActionListener.onEditorAction(editText,
                            EditorInfo.IME_ACTION_DONE, enterDown);
				} else if (text == "TextArea2") {
					TextAreaWidget textarea = (TextAreaWidget) widget;
					editText = (EditText) widget.getWidget();
					// Passing false reports that the EditText has lost focus; the key event built
					// above is not passed on this path.
					textarea.focusChangeListener.onFocusChange(editText,
							false);
				} else {
					// Any other widget type notifies the lock before throwing, so the waiting
					// thread still wakes.
					lock.notify();
					throw new LuaError(208,
							"jasmineException",
							"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
				}
				lock.notify();
			}
		}
	}
}
