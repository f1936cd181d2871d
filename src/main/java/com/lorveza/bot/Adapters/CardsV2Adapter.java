/*
 * Shows a vertical list of carousel cards, each with an image, an HTML title and text, and a
 * nested horizontal row of buttons. The owner fills the public list and notifies the adapter.
 * Every bind builds a new CardsButtonV2Adapter for that card's buttons, passing on the tap
 * listener given to this adapter. The holder remembers the layout's original weights, typeface,
 * line limits and ellipsis, so a bind can undo the image-less layout that a recycled holder may
 * still carry.
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.ArrayList;
import java.util.List;

public class CardsV2Adapter extends RecyclerView.Adapter<CardsV2Adapter.Cards_VideoHolder> {

    /**
     * Cards to show, filled from outside; getItemCount reads it directly.
     */
    public ArrayList<Cards_Data> list;
    public List<Integer> buttonPosition;
    /**
     * Points to the buttons adapter of whichever card was bound last, not to all of them.
     */
    public CardsButtonV2Adapter adapter;
    Context context;
    LayoutInflater inflater;
    private int Type = 20;
    private CardsButtonV2Adapter.SetCardButtomClickListener setCardButtonClickListener;

    public CardsV2Adapter(Context context, int check, CardsButtonV2Adapter.SetCardButtomClickListener set) {
        this.Type = check;
        this.context = context;
        this.setCardButtonClickListener = set;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        buttonPosition = new ArrayList<>();
    }

    @Override
    public Cards_VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cards_layout_row, parent, false);
        return new Cards_VideoHolder(view);
    }


    @Override
    public void onBindViewHolder(final CardsV2Adapter.Cards_VideoHolder holder, int position) {

        // A fresh buttons adapter per bind means buttons never carry over from the card this
        // holder showed before. The card's buttons are copied in, and the adapter is notified at
        // the end of the bind.
        adapter = new CardsButtonV2Adapter(context, list, position, setCardButtonClickListener);
        holder.rv.setAdapter(adapter);
        holder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        if (list.get(holder.getAdapterPosition()).getButtons_list() != null)
            adapter.buttons_list.addAll(list.get(position).getButtons_list());

        // The solid background shows wherever no image is drawn, while Glide loads or if nothing
        // loads.
        holder.img.setBackgroundColor(Color.parseColor("#3a5b76"));
        Glide.with(context).load(list.get(holder.getAdapterPosition()).getUrl()).into(holder.img);
        Log.e("IMAGE", String.valueOf(list.get(holder.getAdapterPosition()).getUrl()));
        // Title and text are parsed as HTML; a body that renders empty or as the literal "null" is
        // hidden.
        holder.title.setText(Html.fromHtml(list.get(position).getTitle()));
        holder.text.setText(Html.fromHtml(list.get(position).getText()));
        holder.title.setGravity(Gravity.CENTER);
        holder.text.setGravity(Gravity.CENTER);
        if (holder.text.getText().toString().equals("") || holder.text.getText().toString().equals("null")) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            if (list.get(holder.getAdapterPosition()).getUrl().equals("") || list.get(holder.getAdapterPosition()).getUrl().isEmpty()) {

            } else if (!list.get(holder.getAdapterPosition()).getUrl().equals("null")) {

            }
        }

        // A title above body text is bolded. Without text, the title goes back to the typeface
        // captured when the holder was created, in normal style.
        if ((list.get(position).getText() != null && !list.get(position).getText().isEmpty())) {
            holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
            holder.title.setGravity(Gravity.CENTER);
            holder.text.setGravity(Gravity.CENTER);
        } else {
            holder.title.setTypeface(holder.titleTypeface, Typeface.NORMAL);
        }

        // Without an image the buttons area takes the whole card
        if (list.get(position).getUrl() == null || list.get(position).getUrl().isEmpty() || list.get(position).getUrl().equals("null")) {
            // The weights take effect through the parent LinearLayout. Title and text are capped
            // at three lines with a trailing ellipsis.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            param.weight = 0;
            holder.img.setLayoutParams(param);


            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) holder.buttons_background.getLayoutParams();
            param1.weight = 1;
            holder.buttons_background.setLayoutParams(param1);

            holder.title.setMaxLines(3);
            holder.text.setMaxLines(3);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Restores the values captured in the holder, because a recycled holder may still
            // carry the image-less settings.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            param.weight = holder.imgWeight;
            holder.img.setLayoutParams(param);
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) holder.buttons_background.getLayoutParams();
            param1.weight = holder.buttonsWeight;
            holder.buttons_background.setLayoutParams(param1);
            holder.title.setMaxLines(holder.titleMaxLines);
            holder.text.setMaxLines(holder.textMaxLines);
            holder.title.setEllipsize(holder.titleEllipsize);
            holder.text.setEllipsize(holder.textEllipsize);
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public interface callBack {

        void onClick(String id);

    }

    public class Cards_VideoHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView img;
        TextView title;
        TextView text;
        RelativeLayout main_layout;
        RecyclerView rv;
        RelativeLayout buttons_background;
        float imgWeight;
        float buttonsWeight;
        Typeface titleTypeface;
        int titleMaxLines;
        int textMaxLines;
        TextUtils.TruncateAt titleEllipsize;
        TextUtils.TruncateAt textEllipsize;


        /**
         * Reads the original weights and text settings from the inflated layout before any bind
         * can change them; the casts require the image and the button area to sit in a
         * LinearLayout. Theme radius, title color and an optional button background are applied
         * once here, since they do not vary per card.
         */
        public Cards_VideoHolder(View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.cards_images);
            this.title = itemView.findViewById(R.id.cards_title);
            this.text = itemView.findViewById(R.id.cards_text);
            main_layout = itemView.findViewById(R.id.card_main_layout);
            cardView = itemView.findViewById(R.id.cards_cardview);
            buttons_background = itemView.findViewById(R.id.CardButtonsBackground);
            imgWeight = ((LinearLayout.LayoutParams) img.getLayoutParams()).weight;
            buttonsWeight = ((LinearLayout.LayoutParams) buttons_background.getLayoutParams()).weight;
            titleTypeface = title.getTypeface();
            titleMaxLines = title.getMaxLines();
            textMaxLines = text.getMaxLines();
            titleEllipsize = title.getEllipsize();
            textEllipsize = text.getEllipsize();

            ThemeModel themeModel = Theme.getInstance().getThemeModel();
            this.rv = itemView.findViewById(R.id.cards_recyclerview_buttons);
            cardView.setRadius(LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getCardsRadius()));
            title.setTextColor(Color.parseColor(themeModel.getColors().getCardColors().getCarouselTitleColor()));
            if (themeModel.getColors().getCardColors().getCardButtons().getCarouselButtonsBackground() != null && !themeModel.getColors().getCardColors().getCardButtons().getCarouselButtonsBackground().isEmpty())
                buttons_background.setBackgroundColor(Color.parseColor(themeModel.getColors().getCardColors().getCardButtons().getCarouselButtonsBackground()));

        }

    }
}
