// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the host runtime's picker view: one column (so) of keyed rows per component.
 */
public class ez extends LinearLayout {
    public static class b extends bq.b {
        public b(String key) {
            super(key);
        }
    }

    private final String[] selectedKeys;

    public ez(Context context, String[]... components) {
        super(context);
        selectedKeys = new String[components.length];
        for (String[] keys : components) {
            addView(new so(context, keys));
        }
    }

    /**
     * Moves a component to a row.
     */
    public void l(int component, int row) {
        ((so) getChildAt(component)).setItemChecked(row, true);
        ((so) getChildAt(component)).setSelection(row);
    }

    /**
     * Takes a row of a column as that component's selection.
     */
    public void a(so column, b row) {
        selectedKeys[indexOfChild(column)] = row.key;
    }

    public String[] getSelectedKeys() {
        return selectedKeys.clone();
    }
}
