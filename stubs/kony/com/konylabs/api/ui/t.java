// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

/**
 * Stand-in for the host runtime's date picker of a calendar: b sets the date to show, and its
 * listener (gM) commits it to the calendar.
 */
public abstract class t {
    final jm calendar;
    int day;
    int month;
    int year;

    t(jm calendar) {
        this.calendar = calendar;
    }

    /**
     * Day of month, month counted from 0, year.
     */
    public void b(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public sd gM() {
        return new sd(this);
    }
}
