// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.vm;

import android.os.Handler;

/**
 * Stand-in for the host runtime's script VM pump on the automation thread: b(null) stops it, which
 * ends that thread's message loop.
 */
public class k {
    private final Handler handler;

    public k(Handler handler) {
        this.handler = handler;
    }

    public void b(Object message) {
        if (message == null) {
            handler.getLooper().quitSafely();
        }
    }
}
