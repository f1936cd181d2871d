/*
 * Turns a HelpPageModel into a help screen list with an optional message row at the top and one
 * expandable row per expandable item. setModel flattens the model into private HelpModel rows,
 * each tagged with a view-type code. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * dispatch on that code. The list starts empty, so nothing shows until setModel has been called.
 * For an expandable row, binding measures the description off screen with calculateHeight and
 * keeps the height in the details view's tag. The row starts collapsed, and a click animates the
 * details container between height 0 and that stored height while swapping the plus and minus
 * icons.
 */
package com.lorveza.bot.Adapters;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorveza.bot.Models.HelpPageModel;
import com.lorveza.bot.R;

import java.util.ArrayList;
import java.util.List;

public class HelpPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two codes act as RecyclerView view types; onCreateViewHolder builds an expandable row
     * for EXPANDABLE_LAYOUT and a message row for any other value.
     */
    private final static int EXPANDABLE_LAYOUT = 111111;
    private final static int MESSAGE_LAYOUT = 222222;
    private HelpPageModel dataModel;
    /**
     * Rows in display order: the message row, if any, comes first, followed by the expandable
     * items in model order.
     */
    private List<HelpPageAdapter.HelpModel> list = new ArrayList<>();

    public HelpPageAdapter() {
    }


    @Override
    public int getItemViewType(int position) {
        // Each row's stored type code decides which holder and layout it gets.
        return list.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EXPANDABLE_LAYOUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_page_expandable_item_layout, parent, false);
            return new HelpPageAdapter.HelpExpandableViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_page_message_item_layout, parent, false);
            return new HelpPageAdapter.HelpMessageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == EXPANDABLE_LAYOUT) {
            final HelpExpandableViewHolder expandableHolder = (HelpExpandableViewHolder) holder;
            // calculateHeight below also sets the HTML description on the details view, so the
            // text is filled in during measurement.
            expandableHolder.category.setText(list.get(position).getTitle());
            // The measured height of the details text is kept in its tag for the expand animation
            expandableHolder.details.setTag(String.valueOf(calculateHeight(expandableHolder.details, list.get(position).getDescription(), dpToPx(20))));
            // A reused row starts collapsed, with the plus icon
            expandableHolder.helpDetailsLayout.getLayoutParams().height = 0;
            // requestLayout makes the zeroed height take effect on a recycled row that was left
            // expanded.
            expandableHolder.helpDetailsLayout.requestLayout();
            // Disk caching is turned off for these bundled icon loads.
            Glide.with(expandableHolder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .load(R.drawable.plus_icon)
                    .into(expandableHolder.icon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanded state is not stored; it is read from the current laid-out height,
                    // where 0 means collapsed and any other height, even mid-animation, counts as
                    // expanded.
                    if (expandableHolder.helpDetailsLayout.getHeight() == 0) {
                        Glide.with(expandableHolder.itemView.getContext())
                                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                .load(R.drawable.minus_icon)
                                .into(expandableHolder.icon);

                        // The tag holds the height as a String, so it is parsed back; for example,
                        // a tag of "180" grows the layout from 0 to 180 px.
                        expandableHolder.animateLayout(expandableHolder.helpDetailsLayout, 0, Integer.parseInt(String.valueOf(expandableHolder.details.getTag())));
                    } else {
                        Glide.with(((HelpExpandableViewHolder) holder).itemView.getContext())
                                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                .load(R.drawable.plus_icon)
                                .into(expandableHolder.icon);

                        // Collapsing always starts from the stored full height, not from the
                        // height on screen at the moment of the click.
                        expandableHolder.animateLayout(expandableHolder.helpDetailsLayout, Integer.parseInt(String.valueOf(expandableHolder.details.getTag())), 0);
                    }
                }
            });

        } else {
            HelpMessageViewHolder messageHolder = (HelpMessageViewHolder) holder;
            // The row is looked up through getAdapterPosition instead of the position parameter.
            messageHolder.title.setText(list.get(messageHolder.getAdapterPosition()).getTitle());
            String description = list.get(messageHolder.getAdapterPosition()).getDescription();
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument
            // fromHtml.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                messageHolder.message.setText(  Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
            } else {
                messageHolder.message.setText(  Html.fromHtml(description));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public HelpPageModel getModel() {
        return dataModel;
    }

    public void setModel(HelpPageModel dataModel) {
        // The model is kept so getModel can return it.
        this.dataModel = dataModel;
        // A message row is added only when the model title is non-empty, so a description with no
        // title produces no message row.
        if (!dataModel.getTitle().isEmpty())
            list.add(new HelpPageAdapter.HelpModel(this.dataModel.getTitle(), this.dataModel.getDescription(), MESSAGE_LAYOUT));
        // Each call appends to the rows already in the list.
        for (int i = 0; i < this.dataModel.getExpandableItems().size(); i++) {
            list.add(new HelpPageAdapter.HelpModel(this.dataModel.getExpandableItems().get(i).getTitle(), this.dataModel.getExpandableItems().get(i).getDescription(), EXPANDABLE_LAYOUT));
        }
    }

    /**
     * One flattened display row holding a title, a description and its view-type code.
     */
    private static class HelpModel {
        private String title, description;
        private int type;

        public HelpModel(String title, String description, int type) {
            this.title = title;
            this.description = description;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds the title, the details text, the animated details container and the plus/minus icon of
     * one expandable row.
     */
    public static class HelpExpandableViewHolder extends RecyclerView.ViewHolder {


        public TextView category, details;
        public RelativeLayout helpDetailsLayout;
        public ImageView icon;

        public HelpExpandableViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.helpPageCategory);
            details = itemView.findViewById(R.id.hepPageDetailsText);
            helpDetailsLayout = itemView.findViewById(R.id.helpPageDetailsLayout);
            icon = itemView.findViewById(R.id.helpPageIcon);


        }

        /**
         * Tints the icon with the given colour string and does nothing when the icon is null.
         */
        public void paintIcon(ImageView icon, String color) {
            if (icon != null) {
                icon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        }

        /**
         * Changes the view's height from one value to another over 200 ms, setting the layout
         * height and requesting a layout on each animation frame.
         */
        public void animateLayout(final View v, int from, int to) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The cast holds because the animator was made with ofInt.
                    int val = (Integer) animation.getAnimatedValue();
                    v.getLayoutParams().height = val;
                    v.requestLayout();
                }
            });
            animator.start();
        }
    }

    public static class HelpMessageViewHolder extends RecyclerView.ViewHolder {
        TextView title, message;

        public HelpMessageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.helpPageTitle);
            message = itemView.findViewById(R.id.helpPageMessage);
        }
    }

    /**
     * Returns the pixel height the HTML text needs when wrapped to the screen width minus spaces.
     * For example, on a 1080 px wide screen at density 3, spaces of dpToPx(20) = 60 gives a 1020
     * px limit. Empty text returns 0 without setting any text on the view.
     */
    public static int calculateHeight(TextView v, String text, int spaces) {
        if (!text.isEmpty()) {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                v.setText(  Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                v.setText(  Html.fromHtml(text));
            }

            int widthSPec = View.MeasureSpec.makeMeasureSpec(getScreenWidth() -  spaces, View.MeasureSpec.AT_MOST);
            // An UNSPECIFIED height lets the view report the full height of its wrapped text.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthSPec, heightSpec);
            return v.getMeasuredHeight();
        } else
            return 0;
    }

    public static int getScreenWidth() {
        // Resources.getSystem gives the full display width rather than the width of the parent
        // RecyclerView.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // The cast truncates; for example, 20 dp at density 2.625 is 52.5, which becomes 52 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
