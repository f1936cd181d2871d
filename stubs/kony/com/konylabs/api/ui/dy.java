// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Stand-in for the host runtime's list box view: a single-choice list of keyed entries.
 */
public class dy extends ListView {
    public static class b extends bq.b {
        public b(String key) {
            super(key);
        }
    }

    private final ArrayAdapter<b> adapter;

    public dy(Context context, String... keys) {
        super(context);
        adapter = new ArrayAdapter<b>(context, android.R.layout.simple_list_item_single_choice);
        for (String key : keys) {
            adapter.add(new b(key));
        }
        setAdapter(adapter);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public ArrayAdapter<b> hD() {
        return adapter;
    }
}
