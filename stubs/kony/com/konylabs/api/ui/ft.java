// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import automation.ListGestureState;

/**
 * Stand-in for the host runtime's pinch recognizer entry.
 */
public class ft {
    public final ListGestureState MA = new ListGestureState();
}
