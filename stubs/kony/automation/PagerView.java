// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the host runtime's paged segment view: a view pager whose page listener takes a
 * page as the selected one.
 */
public class PagerView extends FrameLayout {
    public final ViewPager viewPager;
    private int selectedPage = -1;

    public PagerView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
    }

    public void scrollToPosition(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public PagerView getPageListener() {
        return this;
    }

    public void selectPage(int position) {
        selectedPage = position;
    }

    public int getSelectedPage() {
        return selectedPage;
    }
}
