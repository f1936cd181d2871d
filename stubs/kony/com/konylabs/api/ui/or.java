// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Stand-in for the host runtime's popup: a column of widgets; aie holds the popups on screen. The
 * example and the tests show no popup, so none is ever launched and a listener is never told.
 */
public class or extends LuaWidget {
    public interface a {
        void onlaunch(or popup);

        void onDismiss(or popup);
    }

    public static final Vector<or> aie = new Vector<or>();

    /**
     * The popup's content view.
     */
    public View Lm;

    public or(Context context, String id) {
        super(id, "Popup", new LinearLayout(context));
        Lm = getWidget();
    }

    public or pb() {
        return this;
    }

    public static void a(a listener) {
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return children;
    }
}
