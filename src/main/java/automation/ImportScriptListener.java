/*
 * Compile-status listener for the customReporter.js that startScript loads. It passes the file
 * name, status code and exception to KonyApplication.C().c and, unlike the controller's callback,
 * never throws.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.vm.KonyJSException;
import com.konylabs.vmintf.KonyJavaScriptVM;

final class ImportScriptListener implements KonyJavaScriptVM.a {
    ImportScriptListener(AutomationController owner) {
    }

    @Override
    public final void a(String statusMsg, int status, KonyJSException expObj) {
        KonyApplication.C().c(0, "AutomationThread", "onFileCompiled(importScripts) : statusMsg=[" + statusMsg + "] statusCode=[" + status + "] expObj=[" + expObj + "]");
    }
}
