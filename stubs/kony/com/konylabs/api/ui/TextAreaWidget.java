// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.konylabs.vm.Function;

/**
 * Stand-in for the host runtime's text area: losing focus ends editing and runs the script's
 * onEndEditing with the text.
 */
public class TextAreaWidget extends LuaWidget {
    public View.OnFocusChangeListener focusChangeListener;

    public TextAreaWidget(Context context, String id, final Function onEndEditing) {
        super(id, "TextArea2", new hi(context));
        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    call(onEndEditing, TextAreaWidget.this, ((EditText) view).getText().toString());
                }
            }
        };
        getWidget().setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public EditText getWidget() {
        return ((hi) getViewForAutomation()).lW();
    }
}
