// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ny;

/**
 * Stand-in for the host runtime's segment adapter: one label row widget per list position.
 */
public class SegmentAdapter extends RecyclerView.Adapter<SegmentAdapter.RowViewHolder> {
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public LuaWidget rowWidget;

        RowViewHolder(LuaWidget rowWidget) {
            super(rowWidget.getWidget());
            this.rowWidget = rowWidget;
        }
    }

    private final SegmentWidget segment;

    SegmentAdapter(SegmentWidget segment) {
        this.segment = segment;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ny row = new ny(parent.getContext(), "lblRow", "");
        row.setParent(segment);
        row.getWidget().setMinimumHeight(48);
        return new RowViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final RowViewHolder holder, int position) {
        int section = 0;
        int row = position;
        while (row >= segment.sections[section].length) {
            row -= segment.sections[section++].length;
        }
        ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText(segment.sections[section][row]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segment.rowClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return segment.getLastIndex() + 1;
    }
}
