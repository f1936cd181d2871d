// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import automation.GestureState;

/**
 * Stand-in for the host runtime's gesture recognizer entry.
 */
public class ci {
    public final GestureState Dp = new GestureState();
}
