// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the host runtime's browser view.
 */
public class KonyWeb extends WebView {
    public KonyWeb(Context context) {
        super(context);
    }
}
