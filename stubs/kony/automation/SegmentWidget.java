// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.Function;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's segment: a recycled list of label rows in sections. A clicked
 * row becomes the selected one and runs the script's onRowClick; reaching the top or the end runs
 * onReachedEdge with "top" or "bottom". Its helpers (row mapper, handlers, listener, data model)
 * are the widget itself.
 */
public class SegmentWidget extends LuaWidget {
    final String[][] sections;
    private final Function onRowClick;
    private final Function onReachedEdge;
    private final ArrayList<LuaWidget> templates = new ArrayList<LuaWidget>();
    private int selectedRow;

    public SegmentWidget(Context context, String id, String[][] sections, Function onRowClick, Function onReachedEdge) {
        super(id, "SegmentUI2", new SegmentListView(context));
        this.sections = sections;
        this.onRowClick = onRowClick;
        this.onReachedEdge = onReachedEdge;
        ((SegmentListView) getWidget()).setAdapter(new SegmentAdapter(this));
    }

    public SegmentWidget getRowMapper() {
        return this;
    }

    public SegmentWidget getRowHandler() {
        return this;
    }

    public SegmentWidget getRowInfo() {
        return this;
    }

    public SegmentWidget getScrollHandler() {
        return this;
    }

    public SegmentWidget getSegmentListener() {
        return this;
    }

    public SegmentWidget getDataModel() {
        return this;
    }

    public ArrayList<LuaWidget> getTemplateWidgets() {
        return templates;
    }

    /**
     * The list position of a row of a section, or -1 when there is no such row.
     */
    public int toPosition(int section, int row) {
        if (section < 0 || section >= sections.length || row < 0 || row >= sections[section].length) {
            return -1;
        }
        int position = row;
        for (int i = 0; i < section; i++) {
            position += sections[i].length;
        }
        return position;
    }

    public int getLastIndex() {
        return toPosition(sections.length - 1, sections[sections.length - 1].length - 1);
    }

    /**
     * The selected row's list position.
     */
    public int getPosition() {
        return selectedRow;
    }

    public void handleFirstRow() {
        focusRow(0);
    }

    public void completeFocus() {
        focusRow(0);
    }

    public void completeScrollToRow() {
        focusRow(selectedRow);
    }

    public void onReachedTop() {
        call(onReachedEdge, this, "top");
    }

    public void onReachedBottom() {
        call(onReachedEdge, this, "bottom");
    }

    @Override
    public LuaWidget getRow(int section, int row) {
        SegmentAdapter.RowViewHolder holder = (SegmentAdapter.RowViewHolder)
                ((SegmentListView) getWidget()).findViewHolderForAdapterPosition(toPosition(section, row));
        return holder == null ? null : holder.rowWidget;
    }

    void rowClicked(int position) {
        selectedRow = position;
        call(onRowClick, this, (double) position, ((TextView) ((ViewGroup) ((SegmentListView) getWidget())
                .findViewHolderForAdapterPosition(position).itemView).getChildAt(0)).getText().toString());
    }

    private void focusRow(int position) {
        SegmentAdapter.RowViewHolder holder = (SegmentAdapter.RowViewHolder)
                ((SegmentListView) getWidget()).findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.setFocusableInTouchMode(true);
            holder.itemView.requestFocus();
        }
    }
}
