/*
 * Compile-status listener used by importScripts for each script. It writes a debug line with the
 * file name, status and exception only when KonyMain.DEBUG is set, and unlike the controller's own
 * callback it never throws on a failed compile.
 */
package automation;

import android.util.Log;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.KonyJSException;
import com.konylabs.vmintf.KonyJavaScriptVM;

final class DebugImportScriptListener implements KonyJavaScriptVM.a {
    DebugImportScriptListener(AutomationController owner) {
    }

    @Override
    public final void a(String statusMsg, int status, KonyJSException expObj) {
        if (KonyMain.DEBUG) {
            Log.d("AutomationThread", "onFileCompiled(importScripts) : statusMsg=[" + statusMsg
                    + "] statusCode=[" + status + "] expObj=[" + expObj + "]");
        }
    }
}
