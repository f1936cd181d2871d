// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Stand-in for the host runtime's combo box view: a spinner of keyed entries.
 */
public class bq extends Spinner {
    public static class b {
        public final String key;

        public b(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    private final ArrayAdapter<b> adapter;

    public bq(Context context, String... keys) {
        super(context, MODE_DROPDOWN);
        adapter = new ArrayAdapter<b>(context, android.R.layout.simple_spinner_item);
        for (String key : keys) {
            adapter.add(new b(key));
        }
        setAdapter(adapter);
    }

    public ArrayAdapter<b> hD() {
        return adapter;
    }
}
