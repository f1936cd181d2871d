/*
 * Holds a user card row (title text, image and card container) and colours the title and card from
 * the theme's card colours. On API 21 and above the card background is set directly. On older
 * versions the elevation is removed, and the background is applied only when the colour has a
 * fully transparent alpha prefix, which is stripped first.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Views.CustomNormalTextView;

public class Card_ViewHolder_User extends RecyclerView.ViewHolder {


    public ImageView imageView;
    public CustomNormalTextView title;
    public RelativeLayout layout;
    public LinearLayout background;
    public CardView container;

    public Card_ViewHolder_User(View view) {

        super(view);

        title = (CustomNormalTextView) view.findViewById(R.id.chat_cards_layout_text);
        imageView = (ImageView) view.findViewById(R.id.chat_cards_layout_image);
        container = (CardView) view.findViewById((R.id.userCardLayout));

        String titleColor = Theme.getInstance().getThemeModel().getColors().getCardColors().getMenuTitleColor();
        String menuCardBackground = Theme.getInstance().getThemeModel().getColors().getCardColors().getMenuCardBackground();

        title.setTextColor(Color.parseColor(titleColor));


        // SDK_INT greater than 20 means API 21 or later.
        if (Build.VERSION.SDK_INT > 20) {
            container.setCardBackgroundColor(Color.parseColor(menuCardBackground));
        } else {
            container.setCardElevation(0);
            // Only 8-digit colours whose alpha is 00 qualify: "#00FF8800" has characters 1..2
            // removed to give "#FF8800", an opaque colour. Any other value leaves the default card
            // background.
            if (menuCardBackground.startsWith("#00") && menuCardBackground.length() > 7) {
                StringBuilder stringBuilder = new StringBuilder(menuCardBackground);
                menuCardBackground = stringBuilder.replace(1, 3, "").toString();
                container.setCardBackgroundColor(Color.parseColor(menuCardBackground));
            }
        }
    }
}
