// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the host runtime's segment view: a vertical recycler view of fixed height.
 */
public class SegmentListView extends RecyclerView {
    public SegmentListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
    }
}
