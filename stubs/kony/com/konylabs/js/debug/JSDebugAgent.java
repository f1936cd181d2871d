// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.js.debug;

import android.util.Log;

/**
 * Stand-in for the host runtime's script debugger agent. There is no script engine to debug here:
 * it only logs what is asked of it.
 */
public class JSDebugAgent {
    private final int port;

    public JSDebugAgent(int port) {
        this.port = port;
    }

    public void start() {
        Log.i("JSDebugAgent", "debugger agent on port " + port + " (no script engine to debug)");
    }

    public void disconnectDebugger() {
        Log.i("JSDebugAgent", "debugger disconnected");
    }
}
