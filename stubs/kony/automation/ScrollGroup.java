// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the host runtime's content of a scrolling form: a column of widget views that can
 * scroll one of them into sight.
 */
public class ScrollGroup extends LinearLayout {
    public ScrollGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void navigateTo(View view, boolean animate) {
        reveal(view, animate);
    }

    /**
     * Asks the scrolling parents of a view to scroll until it shows, at once even when animated:
     * a scroll view animates its scroll as it draws, and nothing draws the stand-in's screens.
     */
    public static void reveal(View view, boolean animate) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }
}
