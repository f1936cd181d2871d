/*
 * Backs "deviceBack" and "rotate". Both are forwarded to WidgetPathStore, and each is followed by
 * a default-timeout sleep.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;

public final class DeviceLib implements Library {

	private static String[] methodNames = { "deviceBack", "rotate" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(int methodIndex, final Object[] args) {

		// methodNames[methodIndex] is read before the switch, so an index outside 0..1 throws here
		// instead of being ignored.
		KonyApplication.C().log(1, "JSAutomationDeviceLib", " ENTER device." + methodNames[methodIndex]);
		switch (methodIndex) {
		case 0: {
			WidgetPathStore.deviceBack();
			KonyApplication.C().log(1, "JSAutomationDeviceLib", " EXIT device." + methodNames[methodIndex]);
			break;
		}

		case 1: {
			// Rotate has no argument check: args[0] must be a Double, and 90.0 becomes 90.
			WidgetPathStore.rotate((int) (double) (Double) args[0]);
			KonyApplication.C().log(1, "JSAutomationDeviceLib", " EXIT device." + methodNames[methodIndex]);
			break;
		}
		}
		AutomationWaiter.sleep(AutomationUtil.getDefaultTimeout());
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
