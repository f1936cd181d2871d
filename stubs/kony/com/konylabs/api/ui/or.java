// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.konylabs.android.KonyMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in for the host runtime's popup: a dialog of widgets; aie holds the popups on screen.
 */
public class or extends LuaWidget {
    public interface a {
        void onlaunch(or popup);

        void onDismiss(or popup);
    }

    public static final Vector<or> aie = new Vector<or>();
    private static final List<a> listeners = new ArrayList<a>();
    /**
     * The popup's content view.
     */
    public View Lm;
    private Dialog dialog;

    public or(Context context, String id) {
        super(id, "Popup", new LinearLayout(context));
        ((LinearLayout) getWidget()).setOrientation(LinearLayout.VERTICAL);
        Lm = getWidget();
    }

    public or pb() {
        return this;
    }

    public static void a(a listener) {
        listeners.add(listener);
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return children;
    }

    public void show() {
        dialog = new Dialog(KonyMain.getActContext());
        dialog.setContentView(getWidget());
        dialog.show();
        aie.add(this);
        for (a listener : listeners) {
            listener.onlaunch(this);
        }
    }

    public void dismiss() {
        dialog.dismiss();
        aie.remove(this);
        for (a listener : listeners) {
            listener.onDismiss(this);
        }
    }
}
