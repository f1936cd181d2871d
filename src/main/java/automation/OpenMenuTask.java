/*
 * Opens the current activity's options menu on the UI thread, then wakes the waiting openMenu
 * caller.
 */
package automation;

import com.konylabs.android.KonyMain;

final class OpenMenuTask implements Runnable {

    @Override
    public final void run() {
        synchronized(AutomationCommands.lock) {
            KonyMain.getActContext().openOptionsMenu();
            AutomationCommands.lock.notify();
        }
    }
}
