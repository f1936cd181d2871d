// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's map view as the map widget sees it: Kq tells the map has
 * loaded, which it has once it is on screen.
 */
public class eh extends MapWidgetView {
    public boolean Kq;

    public eh(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Kq = true;
    }

    /**
     * Sets the zoom level.
     */
    public void f(int level) {
        zoom = level;
        invalidate();
    }

    public ArrayList<ec.i> kc() {
        return widget.getPins();
    }

    public GoogleMap km() {
        return getGoogleMap();
    }

    /**
     * A callout shown as a dialog of its own; this map shows callouts as info windows, so none.
     */
    public Object kn() {
        return null;
    }

    public ec kd() {
        return widget;
    }
}
