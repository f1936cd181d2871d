// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.view.View;

/**
 * Stand-in for the host runtime's text area: losing focus ends editing. The example and the tests
 * build none, so it holds only the listener the automation library calls.
 */
public class TextAreaWidget extends LuaWidget {
    public View.OnFocusChangeListener focusChangeListener;

    public TextAreaWidget(String id, View view) {
        super(id, "TextArea2", view);
    }
}
