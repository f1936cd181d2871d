// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

/**
 * Stand-in for the host runtime's date picker listener: be(true) commits the picked date.
 */
public class sd {
    private final t picker;

    sd(t picker) {
        this.picker = picker;
    }

    public void be(boolean done) {
        if (done) {
            picker.calendar.setDate(picker.day, picker.month + 1, picker.year);
        }
    }
}
