// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.konylabs.android.KonyMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the host runtime's form: a scrolling screen of widgets, found by its id.
 */
public class lf extends ki {
    public interface a {
        void onFormInit(lf form);

        void onDelete(lf form);
    }

    private static final Map<Object, lf> forms = new HashMap<Object, lf>();
    private static final List<a> listeners = new ArrayList<a>();
    private static lf current;
    private final Vector<LuaWidget> headers = new Vector<LuaWidget>();
    private final Vector<LuaWidget> body = new Vector<LuaWidget>();
    private final Vector<LuaWidget> footers = new Vector<LuaWidget>();
    private boolean initialized;

    public lf(Context context, String id) {
        super(id, "Form2", new cb(context));
        forms.put(id, this);
    }

    public static lf nT() {
        return current;
    }

    public String hZ() {
        return getID();
    }

    public static void a(a listener) {
        listeners.add(listener);
    }

    public static lf ch(Object formId) {
        return forms.get(formId);
    }

    @Override
    public <W extends LuaWidget> W add(W child) {
        body.add(child);
        return super.add(child);
    }

    @Override
    protected ViewGroup childViews() {
        return ((cb) getWidget()).iq();
    }

    /**
     * All widgets of the form: headers, body and footers.
     */
    public Vector<LuaWidget> oj() {
        Vector<LuaWidget> all = new Vector<LuaWidget>(headers);
        all.addAll(body);
        all.addAll(footers);
        return all;
    }

    public Vector<LuaWidget> oh() {
        return headers;
    }

    public Vector<LuaWidget> ok() {
        return body;
    }

    public Vector<LuaWidget> oi() {
        return footers;
    }

    public View nM() {
        return getWidget();
    }

    /**
     * Scrolls the form so that a child widget shows.
     */
    public void aa(Object child) {
        automation.ScrollGroup.reveal(((LuaWidget) child).getWidget(), true);
    }

    public void show() {
        lf previous = current;
        current = this;
        KonyMain.getActContext().showForm(this, previous);
        if (!initialized) {
            initialized = true;
            for (a listener : listeners) {
                listener.onFormInit(this);
            }
        }
    }
}
