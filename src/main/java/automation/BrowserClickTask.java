/*
 * On the thread that runs it, injects a tap at coordinates[0], coordinates[1] into the web view
 * behind a Browser widget while holding the shared lock, then notifies that lock.
 */
package automation;

import static automation.AutomationCommands.lock;

import com.konylabs.api.ui.KonyWeb;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

/**
 * Runnable that injects a tap at the given coordinates in a Browser
 * widget (KonyWeb).
 */
final class BrowserClickTask implements Runnable {
	private LuaWidget widget;
	private float coordinates[];

	BrowserClickTask(final LuaWidget browser, float coords[]) {
		widget = browser;
		coordinates = coords;
	}

	@Override
	public final void run() {
		synchronized (lock) {
			// intern() lets the reference comparison with the literal match equal text. On a
			// mismatch the lock is notified before throwing, so a thread waiting on it still
			// wakes.
			if (widget == null || widget.getType().intern() != "Browser") {
				lock.notify();
				throw new LuaError(208,
						"jasmineException",
						"The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
			}
			KonyWeb webview = (KonyWeb) widget
					.getViewForAutomation();
            TapInjector.tapAt(webview, coordinates[0], coordinates[1]);
			lock.notify();
		}
	}
}
