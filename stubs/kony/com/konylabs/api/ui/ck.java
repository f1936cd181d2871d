// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

/**
 * Stand-in for the host runtime's inline date picker of a calendar.
 */
public class ck extends t {
    ck(jm calendar) {
        super(calendar);
    }
}
