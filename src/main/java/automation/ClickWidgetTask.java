/*
 * Runs on the UI thread to tap the widget's automation view at offset 0,0 through TapInjector,
 * then wakes the waiting clickWidget caller; a null widget only wakes it.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;

final class ClickWidgetTask implements Runnable {
    private LuaWidget widget;

    ClickWidgetTask(LuaWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        synchronized(AutomationCommands.lock) {
            if (this.widget != null) {
                TapInjector.tapAt(this.widget.getViewForAutomation(), 0.0F, 0.0F);
            }

            AutomationCommands.lock.notify();
        }
    }
}
