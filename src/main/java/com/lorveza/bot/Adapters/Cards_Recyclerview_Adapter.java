/*
 * Builds the cards of a carousel, one per Cards_Data, taking their layout, colors, sizes and image
 * mode from the shared Theme singleton. getItemViewType returns the position, so
 * onCreateViewHolder inflates a layout chosen for that one card. The holder constructor then
 * applies the theme colors, corner radius, padding and optional gradient once. onBindViewHolder
 * shows the image and sets or adds the title. It then appends the subtitle and every button, each
 * with its separator, to buttonsContainer through the holder's add methods. Every tap, whether on
 * a text button, an image button or the whole card, goes through ContrallClick to the callback
 * from setOnCardsClickListener, carrying the button and the card text.
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;
import com.lorveza.bot.Views.CardsBorderView;
import com.lorveza.bot.Views.CustomBoldTextView;
import com.lorveza.bot.Views.CustomNormalTextView;

import java.util.ArrayList;

/**
 * Adapter for Cards Recyclerview, creates a type of card actually.
 */
public class Cards_Recyclerview_Adapter extends RecyclerView.Adapter<Cards_Recyclerview_Adapter.CardsViewHolder> {


    /**
     * Used by the inflater, by Glide loads in onBindViewHolder and by the tablet checks for title
     * sizes.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and replaced wholesale by setList, which does not notify RecyclerView itself.
     */
    public ArrayList<Cards_Data> list;
    /**
     * Stays null until setOnCardsClickListener is called; ContrallClick drops taps while it is
     * null.
     */
    private Listeners.onCardsClickCallback onCardsClickCallback;

    /**
     * Shared by every holder of this adapter. It keeps the largest subtitle line count seen so
     * far, so subtitles across cards can be given the same height.
     */
    private int lines = 0;


    /**
     * Starts with an empty list, so getItemCount is 0 until setList replaces it.
     */
    public Cards_Recyclerview_Adapter(Context context){
        this.context = context;
        this.inflater =  LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }


    @Override
    public int getItemViewType(int position) {
        // Each row becomes its own view type, so RecyclerView never hands one card's holder to
        // another position. onCreateViewHolder relies on this when it uses viewType as a list
        // index.
        return position;
    }

    @Override
    public CardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // In full-image mode the card picture fills the card (fullImg). Otherwise it sits in the
        // smaller img view.
        if (Theme.getInstance().getThemeModel().isFullImageCards()){
            // getItemViewType gives each row its position, so this reads the row's own card and
            // picks the layout for its type ("SQUARE" or wide).
            if(list.get(viewType).getCardType().equals("SQUARE"))
                v = inflater.inflate(R.layout.square_full_card_layout, parent, false);
             else
                v = inflater.inflate(R.layout.wide_full_card_layout, parent, false);
        }
        else{
            // Any card type other than exactly "SQUARE" gets the wide layout. A null card type
            // throws here.
            if(list.get(viewType).getCardType().equals("SQUARE"))
                v = inflater.inflate(R.layout.square_cards_row, parent, false);
            else
                v = inflater.inflate(R.layout.wide_card_row, parent, false);
        }
        return new CardsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CardsViewHolder holder, int position) {
        // Binding appends title, subtitle, separator and button views to buttonsContainer without
        // clearing it first. Keeping the holder out of the recycling pool stops a rebind from
        // stacking a second set onto the first.
        holder.setIsRecyclable(false);

        // A URL that is null, empty or the literal text "null" counts as no image.
        if(list.get(holder.getAdapterPosition()).getUrl()!=null && !list.get(holder.getAdapterPosition()).getUrl().equals("null") && !list.get(holder.getAdapterPosition()).getUrl().isEmpty()){
            if(Theme.getInstance().getThemeModel().isFullImageCards()) {
                holder.img.setVisibility(View.GONE);
                holder.fullImg.setVisibility(View.VISIBLE);
                // addGradient is set only when the theme gives a gradient start color. The themed
                // background that the constructor put on buttonsContainer is then cleared.
                if(holder.addGradient){
                    holder.gradient.setVisibility(View.VISIBLE);
                    holder.buttonsContainer.setBackground(null);
                }
                // The image is loaded from the card URL by Glide into whichever view is visible
                // for the current image mode.
                Glide.with(context).load(list.get(holder.getAdapterPosition()).getUrl()).into(holder.fullImg);
            }
            else {
                holder.fullImg.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(holder.getAdapterPosition()).getUrl()).into(holder.img);
            }
        }else{
            // Without an image, both image views and the gradient are hidden, whatever the image
            // mode.
            holder.img.setVisibility(View.GONE);
            holder.fullImg.setVisibility(View.GONE);
            holder.gradient.setVisibility(View.GONE);
        }

        // The title is trimmed only for the empty and "null" checks; the untrimmed text is what
        // gets rendered as HTML.
        if(list.get(holder.getAdapterPosition()).getTitle() != null && !list.get(holder.getAdapterPosition()).getTitle().trim().isEmpty() && !list.get(holder.getAdapterPosition()).getTitle().trim().equals("null")){

            // findViewById returns null when the inflated layout has no cardTitle view. In that
            // case the title is built in code by addTitle instead.
            if(holder.title!=null){
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(Html.fromHtml(list.get(holder.getAdapterPosition()).getTitle()));
                // Color.parseColor throws IllegalArgumentException on a malformed theme color
                // string.
                holder.title.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselTitleColor()));
                int textSize = Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselCardTitleSize();

                // Tablets get 4sp more than the theme size. For example, a theme size of 14 gives
                // 18sp on a tablet and 14sp on a phone.
                if (LorvezaTools.isTablet(context))
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 4);
                else
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            else {
                // addTitle appends a new two-line title view to buttonsContainer ahead of the
                // subtitle and buttons.
                holder.addTitle(list.get(holder.getAdapterPosition()).getTitle());
            }
        }else{
            if(holder.title!=null)
                holder.title.setVisibility(View.GONE);
        }

        // Unlike the title, the text is not trimmed, so whitespace-only text is still added as a
        // subtitle.
        if(list.get(holder.getAdapterPosition()).getText() != null && !list.get(holder.getAdapterPosition()).getText().isEmpty() && !list.get(holder.getAdapterPosition()).getText().equals("null")){
            holder.addSubtitle(list.get(holder.getAdapterPosition()).getText());
        }


        // The button count is read once. addButton uses it to decide on separators, hiding a
        // button that repeats the title, and whether the whole card takes the click. The card text
        // goes with each button as the click message. A card without buttons has a null list.
        int size = list.get(holder.getAdapterPosition()).getButtons_list() == null ? 0 : list.get(holder.getAdapterPosition()).getButtons_list().size();
        if(size>0){
            // i is the button's index. addButton compares it with size - 1 to give only the last
            // button a bottom margin.
            for(int i=0;i<list.get(holder.getAdapterPosition()).getButtons_list().size();i++){
                // holder.getAdapterPosition() is passed so addButton can compare a lone button's
                // title with this card's title.
                holder.addButton(list.get(holder.getAdapterPosition()).getButtons_list().get(i),size,i,holder.getAdapterPosition(),list.get(holder.getAdapterPosition()).getText());
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per card in list.
        return list.size();
    }

    /**
     * setting Click callBack listener for buttons
     */
    public void setOnCardsClickListener(Listeners.onCardsClickCallback callback){
        // Replaces any earlier callback; null turns tap reporting off.
        this.onCardsClickCallback = callback;
    }

    public void setList(ArrayList<Cards_Data> cards_data){
        // Stores the caller's list itself, so later changes to that list show up in the adapter.
        this.list = cards_data;
    }

    /**
     * Holder for Cards
     */

    class CardsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that the add methods can build views with its context and, for single-button
         * cards, attach the click to the whole card.
         */
        View itemView;
        TextView title;
        ImageView img;
        ImageView fullImg;
        ImageView gradient;
        CardView cardView;
        CardsBorderView cardBorder;
        LinearLayout buttonsContainer;
        LinearLayout titleMainLayout;
        /**
         * Set in the constructor only when the theme has a gradient start color, and read in
         * onBindViewHolder to show the gradient over full images.
         */
        boolean addGradient = false;

        /**
         * Looks up the layout's views and applies the card-level theme once per holder. Since each
         * position has its own view type, this runs once for each card shown.
         */
        private CardsViewHolder(View itemView){
            super(itemView);
            this.itemView = itemView;

            img = itemView.findViewById(R.id.cards_images);
            fullImg = itemView.findViewById(R.id.cardsFullImage);
            gradient = itemView.findViewById(R.id.cardsGradient);
            buttonsContainer = itemView.findViewById(R.id.cardDataContainer);
            titleMainLayout = itemView.findViewById(R.id.cardTitleButtonsLayout);
            cardView = itemView.findViewById(R.id.card_main_layout);

            title = itemView.findViewById(R.id.cardTitle);
            cardBorder = itemView.findViewById(R.id.cardBorder);


            ThemeModel themeModel = Theme.getInstance().getThemeModel();
            // The theme radius is in dp and is converted to pixels for CardView.
            cardView.setRadius(LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getCardsRadius()));

            // Each optional theme color is applied only when it is non-null and non-empty;
            // otherwise the layout's own color stays.
            if(themeModel.getColors().getCardColors().getCardButtons().getCarouselButtonsBackground() != null && !themeModel.getColors().getCardColors().getCardButtons().getCarouselButtonsBackground().isEmpty())
                buttonsContainer.setBackgroundColor(Color.parseColor(themeModel.getColors().getCardColors().getCardButtons().getCarouselButtonsBackground()));

            if(themeModel.getColors().getCardColors().getCarouselCardBackground() != null && !themeModel.getColors().getCardColors().getCarouselCardBackground().isEmpty())
                cardView.setCardBackgroundColor(Color.parseColor(themeModel.getColors().getCardColors().getCarouselCardBackground()));

            if(themeModel.getColors().getCardColors().getCarouselImageBackgroundColor() != null && !themeModel.getColors().getCardColors().getCarouselImageBackgroundColor().isEmpty())
                img.setBackgroundColor(Color.parseColor(themeModel.getColors().getCardColors().getCarouselImageBackgroundColor()));

            // Padding is applied only when it is greater than 0. For example, a value of 8 becomes
            // 8dp on all four sides of the title and buttons layout.
            if(themeModel.getColors().getCardColors().getCarouselCardInternalPadding() > 0){
                int padding = LorvezaTools.dpToPx(themeModel.getColors().getCardColors().getCarouselCardInternalPadding());
                titleMainLayout.setPadding(padding,padding,padding,padding);
            }


            // The gradient needs a start color. An unset end color is the start color with zero
            // alpha, as setCarouselCardGradient(start) gives it. The end color goes first in the
            // array and the start color second.
            if(themeModel.getColors().getCardColors().getCarouselCardGradientStart()!=null && !themeModel.getColors().getCardColors().getCarouselCardGradientStart().isEmpty()){
                addGradient = true;
                String startColor = themeModel.getColors().getCardColors().getCarouselCardGradientStart();
                String endColor = themeModel.getColors().getCardColors().getCarouselCardGradientEnd();

                int[] colors = new int[2];
                colors[1] = Color.parseColor(startColor);
                colors[0] = endColor == null || endColor.isEmpty() ? colors[1] & 0x00ffffff : Color.parseColor(endColor);

                // The two parsed colors are handed to ShapesColorEditor, which applies them to the
                // drawable of the gradient ImageView.
                ShapesColorEditor.ChangeShapeGradientColor(gradient.getDrawable(),colors);
            }
        }


        /**
         * Adds one button, preceded by an optional separator, to buttonsContainer. size is the
         * card's button count, i is this button's index, position is the card's adapter position,
         * and message is the card text passed along with a tap.
         */
        private void addButton(final Cards_buttons_Data button, final int size, int i, int position, final String message) {
            try {
                int buttonMargin = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getCarouselButtonsMargin());
                int intTextSize = Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getTextSize();


                // The separator is added before the button, so it sits above it in
                // buttonsContainer.
                addLine(size,buttonMargin);

                CustomNormalTextView buttonTV = new CustomNormalTextView(itemView.getContext());

                LinearLayout.LayoutParams buttonTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
                buttonTVParams.gravity = Gravity.CENTER;
                // The theme margin spaces each button from the view above it, the same gap addLine
                // uses above its separator.
                buttonTVParams.topMargin = buttonMargin;
                buttonTVParams.leftMargin = LorvezaTools.dpToPx(10);
                buttonTVParams.rightMargin = LorvezaTools.dpToPx(10);

                buttonTV.setMinimumWidth(LorvezaTools.dpToPx(50));
                buttonTV.setPadding(LorvezaTools.dpToPx(10),0,LorvezaTools.dpToPx(10),0);

                // Only the last button gets a 4dp bottom margin. For example, with size 3, only i
                // == 2 gets it.
                if(i==size-1)
                    buttonTVParams.bottomMargin = LorvezaTools.dpToPx(4);


                    // A title that matches Patterns.WEB_URL is treated as an image address and
                    // shown as an image button instead of text.
                    if (Patterns.WEB_URL.matcher(button.getTitle()).matches()) {
                       addImageButton(buttonTVParams,button,size,message);
                    }

                    else {

                        buttonTV.setLayoutParams(buttonTVParams);
                        buttonTV.setGravity(Gravity.CENTER);

                        // A lone button whose title equals the card title is hidden. It is still
                        // added and still makes the whole card clickable.
                        if (size == 1 && button.getTitle().equals(list.get(position).getTitle())) {
                            buttonTV.setVisibility(View.GONE);
                        } else {
                            buttonTV.setVisibility(View.VISIBLE);
                        }


                        // "#00ffffff" is fully transparent, so the border is drawn only when the
                        // theme border color is anything else.
                        if (!Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getCarouselButtonsborder().equals("#00ffffff")) {
                            String border = Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getCarouselButtonsborder();
                            buttonTV.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.choices_background));
                            int paddingDp = LorvezaTools.dpToPx(10);
                            int paddingTopDp = LorvezaTools.dpToPx(10);
                            buttonTV.setPadding(paddingDp, paddingTopDp, paddingDp, paddingTopDp);
                            // The choices_background drawable is cast to GradientDrawable to set a
                            // 2px stroke, a transparent fill and a corner radius of 100. The cast
                            // needs that drawable to be a shape.
                            GradientDrawable front = (GradientDrawable) buttonTV.getBackground();
                            front.setStroke(2, Color.parseColor(border));
                            front.setColor(Color.parseColor("#00ffffff"));
                            front.setCornerRadius(100);
                            // Bordered buttons get 7dp of bottom padding on the container so the
                            // last outline has room below it.
                            buttonsContainer.setPadding(0, 0, 0, LorvezaTools.dpToPx(7));
                        }

                        buttonTV.setText(button.getTitle());
                        buttonTV.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getCarouselButtonsColor()));

                        if(LorvezaTools.isTablet(itemView.getContext()))
                            buttonTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, intTextSize+4);
                        else
                            buttonTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, intTextSize);

                        // With a single button the whole card takes the tap. With more, each
                        // button handles its own tap.
                        if (size == 1) {
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ContrallClick(button,message);
                                }
                            });
                        } else {
                            buttonTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ContrallClick(button,message);
                                }
                            });
                        }
                        buttonsContainer.addView(buttonTV);
                    }
            }catch (Exception ex){
                String m = ex.getMessage();
            }
        }


        /**
         * Shows a button whose title is an image URL. It reuses the text button's layout params
         * but fixes the height: 50dp on tablets and 30dp on phones, with the width left at
         * WRAP_CONTENT.
         */
        private void addImageButton(LinearLayout.LayoutParams buttonTVParams, final Cards_buttons_Data button, int size, final String message){
            if(LorvezaTools.isTablet(itemView.getContext()))
                buttonTVParams.height = LorvezaTools.dpToPx(50);
            else
                buttonTVParams.height = LorvezaTools.dpToPx(30);

            ImageView buttonIV = new ImageView(itemView.getContext());
            buttonIV.setLayoutParams(buttonTVParams);
            buttonIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image is tinted with the card title color using SRC_ATOP, so only the image's
            // opaque pixels take the color.
            buttonIV.setColorFilter(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselTitleColor()), PorterDuff.Mode.SRC_ATOP);
            Glide.with(itemView.getContext()).load(button.getTitle()).into(buttonIV);
            // A button with an empty extra gets no tap handler, so it is shown but does nothing
            // when tapped.
            if(!button.getExtra().equals("")) {
                if (size == 1) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContrallClick(button, message);
                        }
                    });
                } else {
                    buttonIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContrallClick(button, message);
                        }
                    });
                }
            }
            // The image button is appended after the separator that addButton has already added.
            buttonsContainer.addView(buttonIV);
        }


        /**
         * Used only when the inflated layout has no cardTitle view. Any exception while building
         * the view is caught, and the title is not added.
         */
        private void addTitle(String titleText){
            try {

                CustomBoldTextView titleTV = new CustomBoldTextView(itemView.getContext());

                TableLayout.LayoutParams titleTVParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
                titleTVParams.gravity = Gravity.CENTER;
                titleTVParams.leftMargin = LorvezaTools.dpToPx(10);
                titleTVParams.rightMargin = LorvezaTools.dpToPx(10);
                titleTVParams.topMargin = LorvezaTools.dpToPx(4);

                titleTV.setLayoutParams(titleTVParams);
                titleTV.setGravity(Gravity.CENTER);
                // The title always takes exactly two lines, keeping card heights even whether the
                // title is short or long.
                titleTV.setLines(2);
                titleTV.setMaxLines(2);


                // Same sizing rule as a layout title: the theme size, plus 4sp on tablets.
                int textSizeSP = Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselCardTitleSize();
                if(LorvezaTools.isTablet(context))
                    titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP+4);
                else
                    titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);

                titleTV.setText(Html.fromHtml(titleText));
                titleTV.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselTitleColor()));

                buttonsContainer.addView(titleTV);
            }catch (Exception ex){
            }
        }

        /**
         * Appends the card text as a centered HTML subtitle of at most two lines. It uses fixed
         * sizes of 15sp on tablets and 11sp on phones rather than a theme size.
         */
        private void addSubtitle(String subtitleText){
            try {

                CustomNormalTextView subTitleTV = new CustomNormalTextView(itemView.getContext());

                TableLayout.LayoutParams subTitleTVParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f);
                subTitleTVParams.gravity = Gravity.CENTER;
                subTitleTVParams.leftMargin = LorvezaTools.dpToPx(14);
                subTitleTVParams.rightMargin = LorvezaTools.dpToPx(14);
                subTitleTVParams.topMargin = LorvezaTools.dpToPx(4);
                subTitleTVParams.bottomMargin = LorvezaTools.dpToPx(4);
                subTitleTV.setMaxLines(2);
                subTitleTV.setLayoutParams(subTitleTVParams);
                subTitleTV.setGravity(Gravity.CENTER);


                if(LorvezaTools.isTablet(itemView.getContext()))
                    subTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                else
                    subTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // FROM_HTML_MODE_COMPACT exists only from API 24 (Nougat). Older devices use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    subTitleTV.setText(Html.fromHtml(subtitleText, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    subTitleTV.setText(Html.fromHtml(subtitleText));

                }

                subTitleTV.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getCarouselSubTitleColor()));


                if (subtitleText.isEmpty()) {
                    subTitleTV.setVisibility(View.GONE);
                } else {
                    subTitleTV.setVisibility(View.VISIBLE);

                    // A subtitle whose line count is larger than the shared maximum raises it and
                    // is fixed to that many lines. For example, counts of 1 then 2 set lines to 2
                    // for the second subtitle, and a later 1-line subtitle is left unchanged.
                    int check = subTitleTV.getLineCount();
                    if (check > lines) {
                        lines = check;
                        subTitleTV.setLines(lines);
                    }
                }

                buttonsContainer.addView(subTitleTV);
            }catch (Exception ex){
            }
        }


        /**
         * Adds a 2px-high separator above a button. Its top margin matches the button margin and
         * its side margins come from the theme, in dp.
         */
        private void addLine(int size, int buttonMargin){

            int sideMarginSeparator = Theme.getInstance().getThemeModel().getColors().getCardColors().getSeparatorLine().getSidesMargin();
            sideMarginSeparator = LorvezaTools.dpToPx(sideMarginSeparator);

            boolean isSeparatorEnabled = Theme.getInstance().getThemeModel().getColors().getCardColors().getSeparatorLine().isSeparateButtonsWithLines();
            // A line is drawn when the theme enables separators, and otherwise only for cards with
            // more than one button. For example, with the theme off, size 1 gives no line and size
            // 3 gives a line above each of the three buttons.
            isSeparatorEnabled = isSeparatorEnabled ? true : size>1;

            if(isSeparatorEnabled) {
                ImageView lineIV = new ImageView(itemView.getContext());

                // The height of 2 is in raw pixels, not dp, so the line stays 2px thick on every
                // screen density.
                RelativeLayout.LayoutParams lineIVParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                lineIVParams.topMargin = buttonMargin;
                lineIVParams.rightMargin = sideMarginSeparator;
                lineIVParams.leftMargin = sideMarginSeparator;

                lineIV.setLayoutParams(lineIVParams);
                lineIV.setBackgroundColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getSeparatorLine().getSeparatorLineColor()));

                buttonsContainer.addView(lineIV);
            }
        }


        /**
         * Every tap path in the holder ends here. The tapped button and the card text are passed
         * on only when a callback is set.
         */
        private void ContrallClick(Cards_buttons_Data button, String message){

            if(onCardsClickCallback!=null)
                onCardsClickCallback.onClick(button, message);
        }
    }

}
