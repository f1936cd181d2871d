// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.konylabs.vm.Function;

/**
 * Stand-in for the host runtime's text box: the done action of its keyboard runs the script's
 * onDone with the text.
 */
public class TextBoxWidget extends LuaWidget {
    public TextView.OnEditorActionListener editorActionListener;

    public TextBoxWidget(Context context, String id, final Function onDone) {
        super(id, "TextBox2", new hi(context));
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                call(onDone, TextBoxWidget.this, view.getText().toString());
                return true;
            }
        };
        getWidget().setOnEditorActionListener(editorActionListener);
    }

    @Override
    public android.widget.EditText getWidget() {
        return ((hi) getViewForAutomation()).lW();
    }
}
