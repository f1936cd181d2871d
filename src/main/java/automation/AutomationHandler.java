/*
 * Handler tied to the automation thread's looper. It forwards messages whose what is 1 or 7 to
 * KonyMain.ar().a, and for what 6 drops pending what-1 messages that carry the same obj.
 */
package automation;

import android.os.Handler;
import android.os.Message;

import com.konylabs.android.KonyMain;

final class AutomationHandler extends Handler {
	AutomationHandler(AutomationController.AutomationThread h) {
	}

	/**
	 * Any exception is discarded, so it cannot escape into Looper.loop and end the automation
	 * thread.
	 */
	@Override public final void handleMessage(Message msg) {
        try {
            if (msg.what == 1 || msg.what == 7) {
                KonyMain.ar().a(msg);
            } else if (msg.what == 6) {
                removeMessages(1, msg.obj);
            }

        } catch (Exception e) {
        }

    }
}
