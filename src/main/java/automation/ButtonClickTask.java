package automation;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static automation.AutomationCommands.lock;

import com.konylabs.api.ui.AlertRegistry;
import com.konylabs.api.ui.KonyAlert;

/**
 * Runnable that clicks a button of the first open alert by logical index.
 *
 * <p>Index 0 clicks {@code BUTTON_POSITIVE} when the alert type is 2 and
 * {@code BUTTON_NEUTRAL} otherwise, index 1 clicks {@code BUTTON_NEGATIVE}
 * and any other index clicks {@code BUTTON_NEUTRAL}.
 */
final class ButtonClickTask implements Runnable {
	private int buttonIndex;

	ButtonClickTask(final int buttonIndex) {
		this.buttonIndex = buttonIndex;
	}

	@Override
	public final void run() {
		synchronized (lock) {

			// Only the first open alert is targeted. With none open, no click happens.
			if (AlertRegistry.getOpenAlerts().size() > 0) {
				KonyAlert alert = (KonyAlert) AlertRegistry.getOpenAlerts()
						.get(0);
				switch (buttonIndex) {
				case 0:
					// Index 0 maps to the positive button only for alert type 2. Every other type
					// gets the neutral button.
					if (alert.getAlertType() == 2) {
						alert.alertDialog.getButton(BUTTON_POSITIVE)
								.performClick();
					} else {
						alert.alertDialog.getButton(BUTTON_NEUTRAL)
								.performClick();
					}
					break;
				case 1:
					alert.alertDialog.getButton(BUTTON_NEGATIVE)
							.performClick();
					break;
				default:
					alert.alertDialog.getButton(BUTTON_NEUTRAL)
							.performClick();
				}
			}
			// Notified whether or not an alert was found, so the waiter is released even when no
			// alert is open.
			lock.notify();
		}
	}
}
