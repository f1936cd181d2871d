// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's radio button group view: one radio button per key.
 */
public class fn extends RadioGroup {
    public static class a {
        public final String key;
        private final RadioButton button;

        a(String key, RadioButton button) {
            this.key = key;
            this.button = button;
        }

        public CompoundButton kD() {
            return button;
        }
    }

    private final ArrayList<a> items = new ArrayList<a>();

    public fn(Context context, String... keys) {
        super(context);
        for (String key : keys) {
            RadioButton button = new RadioButton(context);
            button.setText(key);
            addView(button);
            items.add(new a(key, button));
        }
    }

    public ArrayList<a> hm() {
        return items;
    }
}
