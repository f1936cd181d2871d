// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host runtime's label: a text view in a container.
 */
public class ny extends LuaWidget {
    public ny(Context context, String id, String text) {
        super(id, "Label", new LinearLayout(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        ((LinearLayout) getWidget()).addView(textView);
    }
}
