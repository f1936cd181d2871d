// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the host runtime's text entry view: a container around its edit text.
 */
public class hi extends LinearLayout {
    private final EditText editText;

    public hi(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText);
    }

    public EditText lW() {
        return editText;
    }
}
