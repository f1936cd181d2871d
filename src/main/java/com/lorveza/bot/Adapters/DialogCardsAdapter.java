/*
 * Shows a card's buttons as styled text labels and decides what each tap does from the button's
 * type. Web buttons open the button's URL, phone and email buttons pass the extra value to the
 * call and e-mail helpers, and any other type hands the extra to the SetCardDetailsButtonClick
 * callback. Buttons titled "html" in any letter case stay blank and do nothing, and a title of a
 * single space is shown as "SELECT".
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.ArrayList;

public class DialogCardsAdapter extends RecyclerView.Adapter<DialogCardsAdapter.DialogViewHolder> {

    private Context context;
    private ArrayList<Cards_buttons_Data> ButtonsList;
    private SetCardDetailsButtonClick setCardDetailsButtonClick;
    private LayoutInflater inflater;


    /**
     * Receives a button's extra value when its type is none of web, phone or email.
     */
    public interface SetCardDetailsButtonClick {
        void onClick(String extra);
    }

    public DialogCardsAdapter(Context c, ArrayList<Cards_buttons_Data> list, SetCardDetailsButtonClick SetCardDetailsButtonClick) {
        context = c;
        this.setCardDetailsButtonClick = SetCardDetailsButtonClick;
        ButtonsList = list;
        inflater = LayoutInflater.from(context);

    }

    public DialogViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Inflate the card button layout
        View view = inflater.inflate(R.layout.card_buttons_layout, parent, false);
        DialogViewHolder holder = new DialogViewHolder(view);
        return holder;
    }

    public void onBindViewHolder(final DialogViewHolder holder, int position) {

        // Holders are recycled, so text and listener are cleared first; otherwise a skipped or
        // failed bind would leave the previous button's label and action in place.
        holder.tv1.setText("");
        holder.tv1.setOnClickListener(null);

        // Any exception here, such as a null title or extra, is swallowed and leaves the label
        // blank and not clickable because of the reset above.
        try {
            Cards_buttons_Data data = ButtonsList.get(holder.getAdapterPosition());
            String Title = data.getTitle();
            final String data_Type = data.getType();
            final String data_URL = data.getUrl();
            final String responce = data.getExtra();

            if (!Title.toLowerCase().equals("html")) {
                if (Title.equals(" ")) {
                    Title = "Select";
                }
                holder.tv1.setText(Title.toUpperCase());

                // A button is clickable only when its extra is neither empty nor the literal text
                // "null". This holds for web buttons too, even though they use the URL rather than
                // the extra.
                if (!responce.equals("null") && !responce.equals("")) {
                    holder.tv1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            if (data_Type.equals(CardsKeys.BUTTON_TYPE_WEB)) {
                                LorvezaTools.openWebUrl(context, Uri.parse(data_URL));
                            } else if (data_Type.equals(CardsKeys.BUTTON_TYPE_PHONE)) {
                                LorvezaTools.callRequest(context, responce);
                            } else if (data_Type.equals(CardsKeys.BUTTON_TYPE_EMAIL)) {
                                LorvezaTools.sendEmail(context, responce, "");
                            } else {
                                setCardDetailsButtonClick.onClick(responce);
                            }
                        }
                    });
                }
            }
        } catch (Exception exception) {
        }
    }

    public int getItemCount() {
        return ButtonsList.size();
    }

    class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;

        DialogViewHolder(View view) {
            super(view);
            // Every label gets the same fixed color and a size of 14, which setTextSize reads as
            // scaled pixels.
            tv1 = (TextView) view.findViewById(R.id.card_button_text1);
            tv1.setTextColor(Color.parseColor("#007486"));
            tv1.setTextSize(14);
        }
    }
}
