// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import java.util.List;

/**
 * Stand-in for the host runtime's list of the alerts on screen.
 */
public class AlertRegistry {
    public static List getOpenAlerts() {
        return ii.Tv;
    }
}
