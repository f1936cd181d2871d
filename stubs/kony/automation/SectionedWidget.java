// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;

/**
 * Stand-in for the host runtime's sectioned segment, its rows laid out section after section in a
 * SectionedListView. The example and the tests build none.
 */
public abstract class SectionedWidget extends SectionData {
    SectionedWidget(Context context, String id, SectionedListView view, String[][] sections) {
        super(context, id, view, sections);
    }
}
