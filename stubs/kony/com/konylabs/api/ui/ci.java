package com.konylabs.api.ui;

import automation.GestureState;

/**
 * Stand-in for the host runtime's gesture recognizer entry.
 */
public class ci {
    public final GestureState Dp = new GestureState();
}
