// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

/**
 * Stand-in for the host runtime's popup date picker of a calendar.
 */
public class ar extends t {
    ar(jm calendar) {
        super(calendar);
    }
}
