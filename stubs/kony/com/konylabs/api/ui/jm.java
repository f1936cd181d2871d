// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.TextView;

import com.konylabs.vm.Function;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's calendar: it shows its date as dd/mm/yyyy, picked through its
 * date picker (mS), and runs the script's onSelection when a date is committed.
 */
public class jm extends LuaWidget {
    private final ar picker = new ar(this);
    private final Function onSelection;

    public jm(Context context, String id, Function onSelection) {
        super(id, "Calendar", new TextView(context));
        this.onSelection = onSelection;
    }

    public t mS() {
        return picker;
    }

    public ArrayList<LuaWidget> mT() {
        return children;
    }

    void setDate(int day, int month, int year) {
        ((TextView) getWidget()).setText(String.format("%02d/%02d/%04d", day, month, year));
        call(onSelection, this);
    }
}
