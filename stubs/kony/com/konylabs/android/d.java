package com.konylabs.android;

/**
 * Stand-in for the host runtime's holder of the context the script VM is set up with.
 */
public class d {
    public static Object v() {
        return KonyMain.getAppContext();
    }
}
