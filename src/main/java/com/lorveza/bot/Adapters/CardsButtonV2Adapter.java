/*
 * Binds the buttons of a single card into rows of a horizontal list and decides what a tap on each
 * does. The owner fills the public buttons_list and then notifies the adapter. Each row shows the
 * upper-cased title in the theme's button color. When a row is clickable, a tap is routed by
 * button type to a web page, a phone call, an email or the supplied listener.
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.ArrayList;

public class CardsButtonV2Adapter extends RecyclerView.Adapter<CardsButtonV2Adapter.CardsV2_ViewHolder> {

    /**
     * Filled from outside after construction. getItemCount reads it directly, so the adapter stays
     * empty until rows are added.
     */
    public ArrayList<Cards_buttons_Data> buttons_list;
    private Context context;
    private ArrayList<Cards_Data> list;
    private SetCardButtomClickListener setCardButtomClickListener;
    private LayoutInflater inflater;
    private int CardPosition;

    public CardsButtonV2Adapter(Context context, ArrayList<Cards_Data> data, int position,
                         SetCardButtomClickListener callback) {
        this.context = context;
        this.CardPosition = position;
        list = data;
        setCardButtomClickListener = callback;
        inflater = LayoutInflater.from(this.context);
        buttons_list = new ArrayList<>();
    }


    @Override
    public CardsV2_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_buttons_layout, parent, false);
        return new CardsV2_ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(CardsV2_ViewHolder holder, final int position) {
        // Holders are recycled, so the text and listener are cleared first; a row whose bind fails
        // stays blank and cannot be tapped.
        holder.tv1.setText("");
        holder.tv1.setOnClickListener(null);
        try {
            Cards_buttons_Data data = buttons_list.get(position);
            final String title = data.getTitle();
            final String data_Type = data.getType();
            final String data_URL = data.getUrl();
            final String responce = data.getExtra();
            holder.tv1.setText(title.toUpperCase());
            String color = Theme.getInstance().getThemeModel().getColors().getCardColors().getCardButtons().getCarouselButtonsColor();
            // With no theme color, the row keeps the dim white set when the holder was created.
            if (color != null && !color.isEmpty()) {
                holder.tv1.setTextColor(Color.parseColor(color));
            }
            // A row is tappable if it is a web button, or if its extra value is non-empty and not
            // the string "null". A null extra on a non-web button throws here, and the exception
            // is logged instead.
            if (CardsKeys.BUTTON_TYPE_WEB.equals(data_Type) || (!responce.equals("null") && !responce.equals(""))) {
                holder.tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Web buttons open the url field, while phone and email buttons use the
                        // extra value as the number or address. Any other type passes the extra
                        // value to the listener.
                        if (data_Type.equals(CardsKeys.BUTTON_TYPE_WEB)) {
                            LorvezaTools.openWebUrl(context, Uri.parse(data_URL));
                        } else if (data_Type.equals(CardsKeys.BUTTON_TYPE_PHONE)) {
                            LorvezaTools.callRequest(context, responce);
                        } else if (data_Type.equals(CardsKeys.BUTTON_TYPE_EMAIL)) {
                            LorvezaTools.sendEmail(context, responce, "");
                        } else {
                            setCardButtomClickListener.onClick(responce);
                        }
                    }
                });
            }

        } catch (final Exception ignored) {
            Log.e("CardsButtonV2Adapter", "Failed to bind card button at " + position, ignored);
        }

    }

    @Override
    public int getItemCount() {
        return this.buttons_list.size();
    }

    /**
     * Receives the extra value of a tapped button whose type is not web, phone or email.
     */
    public interface SetCardButtomClickListener {
        void onClick(String clickedButtonId);
    }

    public class CardsV2_ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;

        public CardsV2_ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.card_button_text1);
            tv1.setTextColor(Color.parseColor("#80ffffff"));
        }

    }

}
