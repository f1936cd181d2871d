// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's checkbox group view: one checkbox per key.
 */
public class CheckBoxGroupView extends LinearLayout {
    public static class CheckBoxItem {
        public final String key;
        private final CheckBox checkBox;

        CheckBoxItem(String key, CheckBox checkBox) {
            this.key = key;
            this.checkBox = checkBox;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    private final ArrayList<CheckBoxItem> items = new ArrayList<CheckBoxItem>();

    public CheckBoxGroupView(Context context, String... keys) {
        super(context);
        setOrientation(VERTICAL);
        for (String key : keys) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(key);
            addView(checkBox);
            items.add(new CheckBoxItem(key, checkBox));
        }
    }

    public ArrayList getItems() {
        return items;
    }
}
