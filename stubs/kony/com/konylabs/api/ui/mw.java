// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;

/**
 * Stand-in for the host runtime's horizontal image strip widget.
 */
public class mw extends LuaWidget {
    public mw(Context context, String id, String... names) {
        super(id, "HorizontalImageStrip2", new cu(context, names));
    }

    public Object ot() {
        return getWidget();
    }
}
