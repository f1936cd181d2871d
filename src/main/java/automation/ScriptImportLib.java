/*
 * Backs "importScripts" by passing the raw argument array to the AutomationController returned by
 * KonyApplication.F(), and skips the call when that controller is null.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.libintf.Library;

public final class ScriptImportLib implements Library {

	private static String[] methodNames = { "importScripts" };

	@Override
	public final String[] getMethods() {
		return methodNames;
	}

	@Override
	public final Object[] execute(final int methodIndex, final Object[] args) {
		switch (methodIndex) {
		case 0: {
			AutomationController importer = KonyApplication.F();
			if (importer != null) {
				importer.importScripts(args);
			}
			break;
		}
		}
		
		// Unlike the other calls in these libraries, this one has no default-timeout sleep.
		return null;
	}

	@Override
	public final String getNameSpace() {
		return "kony.automation";
	}
}
