// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the host runtime's paged segment view: a view pager and its page listener. The
 * example and the tests build none, so it holds only the members the automation library calls.
 */
public abstract class PagerView extends FrameLayout {
    public ViewPager viewPager;

    PagerView(Context context) {
        super(context);
    }

    public abstract void scrollToPosition(int position);

    public abstract PagerView getPageListener();

    public abstract void selectPage(int position);
}
