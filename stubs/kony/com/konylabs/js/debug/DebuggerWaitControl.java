// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.js.debug;

import android.util.Log;

import com.konylabs.vmintf.a;

/**
 * Stand-in for the host runtime's "waiting for debugger" alert: with no debugger to wait for, it
 * logs and lets the run go on.
 */
public class DebuggerWaitControl {
    public static void showDebuggerWaitingAlert(a listener) {
        Log.i("JSDebugAgent", "waiting for debugger skipped: no script engine to debug");
    }
}
