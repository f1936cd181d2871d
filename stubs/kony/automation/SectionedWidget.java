// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;

import android.view.View;

/**
 * Stand-in for the host runtime's sectioned segment: all rows laid out, section after section; a
 * selected row is marked selected.
 */
public class SectionedWidget extends SectionData {
    static class RowsView extends SectionedListView implements SectionedListView.RowSelectionHandler {
        RowsView(Context context) {
            super(context);
        }

        @Override
        public void onRowSelected(View row) {
            row.setSelected(true);
        }
    }

    public SectionedWidget(Context context, String id, String[][] sections) {
        super(context, id, new RowsView(context), sections);
        ((SectionedListView) getWidget()).show(getSectionData());
    }
}
