// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.View;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ny;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Stand-in for the host runtime's segment kinds that are not recycled lists: sections of label row
 * widgets.
 */
public class SectionData extends LuaWidget {
    public static class Section {
        final Vector rows = new Vector();

        public Vector getRows() {
            return rows;
        }
    }

    private final Vector<Section> sectionData = new Vector<Section>();
    private final ArrayList<LuaWidget> templates = new ArrayList<LuaWidget>();

    SectionData(Context context, String id, View view, String[][] sections) {
        super(id, "SegmentUI2", view);
        for (String[] texts : sections) {
            SectionList.Section section = new SectionList.Section();
            for (String text : texts) {
                ny row = new ny(context, "lblRow", text);
                row.setParent(this);
                section.rows.add(new RowList.Row(row));
            }
            sectionData.add(section);
        }
    }

    public Vector<Section> getSectionData() {
        return sectionData;
    }

    public ArrayList<LuaWidget> getTemplateWidgets() {
        return templates;
    }
}
