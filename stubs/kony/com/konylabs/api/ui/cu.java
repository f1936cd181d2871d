// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.Gallery;

/**
 * Stand-in for the host runtime's horizontal image strip view.
 */
public class cu extends Gallery {
    public static class a extends ds.a {
        public a(Context context, String... names) {
            super(context, names);
        }
    }

    private final a adapter;

    public cu(Context context, String... names) {
        super(context);
        adapter = new a(context, names);
        setAdapter(adapter);
    }

    public a ji() {
        return adapter;
    }
}
