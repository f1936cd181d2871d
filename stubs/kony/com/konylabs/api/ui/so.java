// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Stand-in for the host runtime's picker column: a single-choice list of keyed rows.
 */
public class so extends ListView {
    public static class b extends ArrayAdapter<ez.b> {
        b(Context context) {
            super(context, android.R.layout.simple_list_item_single_choice);
        }

        /**
         * The number of rows.
         */
        public int pG() {
            return getCount();
        }
    }

    public so(Context context, String... keys) {
        super(context);
        b adapter = new b(context);
        for (String key : keys) {
            adapter.add(new ez.b(key));
        }
        setAdapter(adapter);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }
}
