// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.konylabs.api.ui.LuaWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host runtime's paged segment: one row per page, in order of the sections.
 */
public class PagerWidget extends SectionData {
    /**
     * A page: its container holds a frame around the row's view.
     */
    public static class Page {
        final FrameLayout container;

        Page(FrameLayout container) {
            this.container = container;
        }

        public ViewGroup getContainer() {
            return container;
        }
    }

    public static class PageAdapter extends PagerAdapter {
        public static class RowHolder {
            private final LuaWidget rowWidget;

            RowHolder(LuaWidget rowWidget) {
                this.rowWidget = rowWidget;
            }

            public LuaWidget getRowWidget() {
                return rowWidget;
            }
        }

        private final List<LuaWidget> rows = new ArrayList<LuaWidget>();

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            return view == page;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            FrameLayout container = new FrameLayout(pager.getContext());
            LinearLayout frame = new LinearLayout(pager.getContext());
            View rowView = rows.get(position).getWidget();
            if (rowView.getParent() != null) {
                ((ViewGroup) rowView.getParent()).removeView(rowView);
            }
            rowView.setTag(new RowHolder(rows.get(position)));
            frame.addView(rowView);
            container.addView(frame);
            container.setTag(position);
            pager.addView(container);
            return container;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object page) {
            pager.removeView((View) page);
        }
    }

    public PagerWidget(Context context, String id, String[][] sections) {
        super(context, id, new PagerView(context), sections);
        PageAdapter adapter = new PageAdapter();
        for (SectionData.Section section : getSectionData()) {
            for (Object row : section.getRows()) {
                adapter.rows.add(((RowList.Row) row).getRowWidget());
            }
        }
        ((PagerView) getWidget()).viewPager.setAdapter(adapter);
    }

    public Page getCurrentPage() {
        PagerView view = (PagerView) getWidget();
        return new Page((FrameLayout) view.viewPager.findViewWithTag(view.viewPager.getCurrentItem()));
    }
}
