package com.konylabs.api.ui;

import automation.ListGestureState;

/**
 * Stand-in for the host runtime's pinch recognizer entry.
 */
public class ft {
    public final ListGestureState MA = new ListGestureState();
}
