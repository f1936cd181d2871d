/*
 * Taps the tab whose text equals tabText on a KonyTabWidget, under AutomationCommands.lock. The
 * widget view must be an aa whose go() returns that name. Each hc.a entry of lL is compared
 * through lM, and the child at the same index in the tab host's TabWidget is tapped at its
 * top-left corner through TapInjector.
 */
package automation;

import android.view.View;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.hc;
import com.konylabs.vm.LuaError;

final class TabSelectTask implements Runnable {
	private LuaWidget widget;
	private String tabText;

	TabSelectTask(LuaWidget widget, String tabText) {
		this.widget = widget;
		this.tabText = tabText;
	}

	public final void run() {
		synchronized (AutomationCommands.lock) {
			View widgetView = widget.getWidget();
			if ((!(widgetView instanceof com.konylabs.api.ui.aa))
					|| (((com.konylabs.api.ui.aa) widgetView)
							.go().intern() != "KonyTabWidget")) {
				AutomationCommands.lock.notify();
				throw new LuaError(208, "jasmineException",
						"The widgettype mentioned in the widgetpath "
								+ "doesnot comply with the API being used.");
			} else {
				hc tabs2 = (hc) widgetView;
				// Every matching tab is tapped; no match means no tap and no error.
				for (int i = 0; i < tabs2.lL().size(); i++) {
					if (((hc.a) tabs2.lL().get(i)).lM()
							.equals(tabText)) {
						View tab = ((hc) widget.getWidget()).getTabHost().getTabWidget()
								.getChildAt(i);
						TapInjector.tapAt(tab, 0.0F, 0.0F);
					}
				}
				AutomationCommands.lock.notify();
			}
		}
	}
}
