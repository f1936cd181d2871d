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
    private int[] date;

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
        date = new int[]{day, month, year};
        ((TextView) getWidget()).setText(String.format("%02d/%02d/%04d", day, month, year));
        call(onSelection, this);
    }

    /**
     * {day, month, year}, or null before a date is picked.
     */
    public int[] getDate() {
        return date == null ? null : date.clone();
    }
}
