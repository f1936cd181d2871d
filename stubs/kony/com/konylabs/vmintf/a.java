// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vmintf;

/**
 * Stand-in for the host runtime's listener of the "waiting for debugger" alert.
 */
public interface a {
    void disconnectDebugger();

    void ep(int seconds);

    void onCancel();
}
