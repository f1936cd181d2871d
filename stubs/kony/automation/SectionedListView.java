// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in for the host runtime's sectioned segment view: the row views of each section in a
 * column.
 */
public class SectionedListView extends LinearLayout {
    public interface RowSelectionHandler {
        void onRowSelected(View row);
    }

    public static class Section {
        private final List<View> rowViews = new ArrayList<View>();

        public List getRowViews() {
            return rowViews;
        }
    }

    private final List<Section> sections = new ArrayList<Section>();

    public SectionedListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    void show(Vector<SectionData.Section> data) {
        for (SectionData.Section sectionData : data) {
            Section section = new Section();
            for (Object row : sectionData.getRows()) {
                View rowView = ((RowList.Row) row).getRowWidget().getWidget();
                section.rowViews.add(rowView);
                addView(rowView);
            }
            sections.add(section);
        }
    }

    public List getSections() {
        return sections;
    }
}
