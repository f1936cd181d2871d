/*
 * Shows menu cards in a grid, each with a title and an optional image, and reports taps to a
 * SetOnMenuCardClickListener. Without a usable image URL the title fills and centres in the card;
 * with one, the title sits below the image. A tap passes the card's position, the extra of its
 * first button and the whole card list to the listener. That listener is the context when it
 * implements the interface, or whatever setSenOnMenuCardClickListener supplies. Card colors come
 * from the Theme singleton when each holder is created.
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.CustomNormalTextView;

import java.util.ArrayList;

public class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.GridCardViewHolder>
{

    private ArrayList<Cards_Data> cardsList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null when the context does not implement the interface and no setter call supplies
     * one; taps are then ignored.
     */
    private Listeners.SetOnMenuCardClickListener senOnMenuCardClickListener;

    public GridRecyclerAdapter(Context c)
    {
        context = c;
        try {
            // A ClassCastException from a context that does not implement the listener is
            // swallowed here.
            senOnMenuCardClickListener =(Listeners.SetOnMenuCardClickListener) context;
        }catch (Exception e)
        {

        }
        // Empty until setCardsList is called, so the grid shows nothing before that.
        cardsList = new ArrayList<>();
        inflater = LayoutInflater.from(c);

    }

    public GridCardViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        // Inflate the grid card layout
        View grid_row = inflater.inflate(R.layout.general_card_row, parent, false);
        return new GridCardViewHolder(grid_row);

    }

    public void onBindViewHolder(final GridCardViewHolder viewHolder, int position)
    {
        String imgUrl = "";
        String cardTitle = "";
        if (cardsList.size() != 0) {
            cardTitle = cardsList.get(viewHolder.getAdapterPosition()).getTitle();
            imgUrl = cardsList.get(viewHolder.getAdapterPosition()).getUrl();
            viewHolder.text.setText(cardTitle);

        }

        // SetImage runs even when there is no URL, so Glide still gets a request for this
        // ImageView, and any earlier request for it is replaced.
        SetImage(imgUrl, viewHolder.image);

        // The text-only layout: the image is hidden and the title is stretched over the whole card
        // and centred.
        if ((imgUrl == null) || (imgUrl.isEmpty()) || (imgUrl.equals("null"))) {
            viewHolder.image.setVisibility(View.GONE);
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            para.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewHolder.text.setLayoutParams(para);
            viewHolder.text.setFontStyle(ChatEnums.FontStyle.REGULAR);

            if (!LorvezaTools.isTablet(context)) {
                viewHolder.text.setTextSize(15);
            } else {
                // getTextSize returns pixels, so the size captured from the layout is restored
                // with COMPLEX_UNIT_PX; phones use a fixed 15 instead.
                viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.layoutTextSize);
            }
                // A one-character title, such as a single letter or symbol, is drawn bold at 25
                // and overrides both sizes set above.
                if(cardTitle.length()==1)
                {
                    viewHolder.text.setFontStyle(ChatEnums.FontStyle.BOLD);
                    viewHolder.text.setTextSize(25);
                }

        } else {

            // The image layout: the title goes below the image, and side padding widens from 7 dp
            // on phones to 10 dp on tablets.
            viewHolder.image.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.cards_layout_image);
            viewHolder.text.setLayoutParams(params);
            viewHolder.text.setFontStyle(ChatEnums.FontStyle.REGULAR);
            if (!LorvezaTools.isTablet(context)) {
                viewHolder.text.setPadding(LorvezaTools.dpToPx(7), LorvezaTools.dpToPx(7), LorvezaTools.dpToPx(7), LorvezaTools.dpToPx(0));
                viewHolder.text.setTextSize(14);
            } else {
                viewHolder.text.setPadding(LorvezaTools.dpToPx(10), LorvezaTools.dpToPx(7), LorvezaTools.dpToPx(10), LorvezaTools.dpToPx(0));
                viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.layoutTextSize);
            }
        }

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Each card must have at least one button, since the tap reads the extra of button
                // 0; an empty button list makes get(0) throw IndexOutOfBoundsException.
                String responce = cardsList.get(viewHolder.getAdapterPosition()).getButtons_list().get(0).getExtra();

                if (senOnMenuCardClickListener!=null)
                    senOnMenuCardClickListener.OnMenuCardClick(view,viewHolder.getAdapterPosition(),responce,cardsList);
            }
        });

    }

    public int getItemCount() {
        return cardsList.size();
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter afterwards for the grid to
     * show the new cards.
     */
    public void setCardsList(ArrayList<Cards_Data> cardsList) {
        this.cardsList = cardsList;
    }

    public void setSenOnMenuCardClickListener(Listeners.SetOnMenuCardClickListener senOnMenuCardClickListener) {
        this.senOnMenuCardClickListener = senOnMenuCardClickListener;
    }

    class GridCardViewHolder extends RecyclerView.ViewHolder {
        CustomNormalTextView text;
        ImageView image;
        CardView container;
        /**
         * The title's original size in pixels, taken from the inflated layout before any bind
         * changes it; tablets reuse it on every bind.
         */
        float layoutTextSize;

        public GridCardViewHolder(View view)
        {
            super(view);
            text = view.findViewById(R.id.cards_layout_text);
            layoutTextSize = text.getTextSize();
            image = view.findViewById(R.id.cards_layout_image);
            container = view.findViewById(R.id.lost_items_card);

            // Both colors must be strings that Color.parseColor accepts, or building the holder
            // throws IllegalArgumentException.
            String menuTitleColor = Theme.getInstance().getThemeModel().getColors().getCardColors().getMenuTitleColor();
            String menuCardBackground = Theme.getInstance().getThemeModel().getColors().getCardColors().getMenuCardBackground();

            text.setTextColor(Color.parseColor(menuTitleColor));
            container.setCardBackgroundColor(Color.parseColor(menuCardBackground));

        }
    }

    // Known weather icon URLs are mapped to bundled drawables; anything else is loaded as a URL
    private void SetImage(String str, ImageView i) {

        // A missing or "null" URL is still passed to Glide, so the ImageView gets a new request in
        // place of any earlier image.
        if (str == null || str.isEmpty() || str.equals("null")) {
            Glide.with(context)
                    .load(str)
                    .into(i);
        } else {
            // Set to 1 only when the URL matched one of the known icons and str now holds a
            // drawable name.
            int id = 0;
            if (str.equals("http://weather-icons.example/Images/Weather/d01.png")) {
                str = "mostly_sunny_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d02.png")) {
                str = "party_cloudy_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d03.png")) {
                str = "mostly_cloudy_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d04.png")) {
                str = "smoke_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d09.png")) {
                str = "rain_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d10.png")) {
                str = "rain_2_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d11.png")) {
                str = "thunderstorm_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d13.png")) {
                str = "snow_icon";
                id = 1;
            } else if (str.equals("http://weather-icons.example/Images/Weather/d50.png")) {
                str = "haze_icon";
                id = 1;
            }

            if (id == 1) {
                // getIdentifier looks up a drawable by name in this package and returns 0 if no
                // such resource exists.
                int imageDrawable = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
                Glide.with(context).load(imageDrawable)
                        .into(i);
            }
            else {
                    // Any other URL is fetched as a remote image by Glide.
                    Glide.with(context)
                        .load(str)
                        .into(i);

            }
        }
    }
}
