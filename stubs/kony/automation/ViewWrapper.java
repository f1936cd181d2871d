// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the host runtime's wrapper around a widget's inner view.
 */
public class ViewWrapper extends FrameLayout {
    public ViewWrapper(Context context, View view) {
        super(context);
        addView(view);
    }

    public View getView() {
        return getChildAt(0);
    }
}
