/*
 * Binds a card's buttons into rows that show the upper-cased title in the theme button color. A
 * tap on a clickable row hands the whole button record to the listener set through
 * setOnCardClickListener, leaving the choice of action to it. With no listener set, taps do
 * nothing.
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.CardsKeys;

import java.util.ArrayList;

public class Cards_Buttons_RecyclerView_Adapter extends RecyclerView.Adapter<Cards_Buttons_RecyclerView_Adapter.Cards_ViewHolder> {

    public static CARD_CALLBACK cardCallBack;
    /**
     * Filled by the owner after construction; getItemCount reads it directly.
     */
    public ArrayList<Cards_buttons_Data> buttons_list;
    private Listeners.onCardsClickCallback onCardsClickCallback;
    private LayoutInflater inflater;

    public Cards_Buttons_RecyclerView_Adapter(Context context) {
        inflater = LayoutInflater.from(context);
        buttons_list = new ArrayList<>();
    }


    @Override
    public Cards_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_buttons_layout, parent, false);
        return new Cards_ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(Cards_ViewHolder holder, final int position) {

        try {

            // Reset before anything can throw, so a recycled row never keeps an earlier button's
            // text or tap action.
            holder.tv1.setText("");
            holder.tv1.setOnClickListener(null);
            // The title must not be null and the theme button color must parse. Either failure is
            // caught and leaves the row blank or unstyled, with no click action.
            final Cards_buttons_Data data = buttons_list.get(position);
            final String title = data.getTitle();
            final String responce = data.getExtra();
            holder.tv1.setText(title.toUpperCase());
            holder.tv1.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getCarouselButtonsColor()));
            // Web buttons are always tappable; others only when the extra value is present and not
            // the string "null". A null extra on a non-web button throws and is swallowed, so that
            // row cannot be tapped.
            if (CardsKeys.BUTTON_TYPE_WEB.equals(data.getType()) || (!responce.equals("null") && !responce.equals(""))) {
                holder.tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after binding still takes
                        // effect.
                        if (onCardsClickCallback != null) {
                            onCardsClickCallback.onClick(data, "");
                        }
                    }
                });
            }

        } catch (final Exception ignored) {
        }

    }

    @Override
    public int getItemCount() {
        return this.buttons_list.size();
    }

    /**
     * Can be called at any time, including after rows are bound, and replaces any earlier
     * listener.
     */
    public void setOnCardClickListener(Listeners.onCardsClickCallback callback) {
        onCardsClickCallback = callback;
    }

    public interface CARD_CALLBACK {
        void onClick(String id);
    }

    public class Cards_ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;

        /**
         * The dim white color is only a starting value; each successful bind replaces it with the
         * theme color.
         */
        public Cards_ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.card_button_text1);
            tv1.setTextColor(Color.parseColor("#80ffffff"));
        }

    }

}
