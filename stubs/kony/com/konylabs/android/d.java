// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.android;

/**
 * Stand-in for the host runtime's holder of the context the script VM is set up with.
 */
public class d {
    public static Object v() {
        return KonyMain.getAppContext();
    }
}
