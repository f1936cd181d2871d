/*
 * Holds the list of choice options in a chat row and pads it so it lines up with the theme's chat
 * side margin.
 */
package com.lorveza.bot.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

public class Choices_ViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public Choices_ViewHolder(View view) {
        super(view);

        recyclerView = view.findViewById(R.id.choices_recyclerView);
        int sideMargin = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin());
        int switchMargin = LorvezaTools.dpToPx(8);
        if (LorvezaTools.isTablet(view.getContext())) {
            switchMargin = LorvezaTools.dpToPx(10);
            sideMargin += LorvezaTools.dpToPx(10);
        }

        // Phone, 16 dp margin: 16 − 8 = 8 dp. Tablet: (16 + 10) − 10 = 16 dp. A margin of 8 dp or
        // less is left as it is.
        if (sideMargin > switchMargin) {
            sideMargin -= switchMargin;
        }


        recyclerView.setPaddingRelative(sideMargin,0,
                sideMargin,0);
    }

}
