// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the host runtime's sectioned segment view: the row views of each section in a
 * column. The example and the tests build none, so it holds only the members the automation
 * library calls.
 */
public abstract class SectionedListView extends LinearLayout {
    public interface RowSelectionHandler {
        void onRowSelected(View row);
    }

    public interface Section {
        List getRowViews();
    }

    SectionedListView(Context context) {
        super(context);
    }

    public abstract List getSections();
}
