// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.ViewGroup;

import com.konylabs.api.ui.LuaWidget;

/**
 * Stand-in for the host runtime's paged segment, one row per page. The example and the tests build
 * none, so it holds only the members the automation library calls.
 */
public abstract class PagerWidget extends SectionData {
    public interface Page {
        ViewGroup getContainer();
    }

    public static class PageAdapter {
        /**
         * The tag of a page's row view.
         */
        public interface RowHolder {
            LuaWidget getRowWidget();
        }
    }

    PagerWidget(Context context, String id, PagerView view, String[][] sections) {
        super(context, id, view, sections);
    }

    public abstract Page getCurrentPage();
}
