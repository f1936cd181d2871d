/*
 * Builds one free-text question row of the rating form: the constructor finds the question label
 * and the text field, then colours them from the rating form colours of the shared Theme
 * singleton. When the theme shows rating as a popup, both shrink to 15sp. Every colour is a hex
 * string passed to Color.parseColor, which throws on a malformed value, so a bad theme entry fails
 * the holder's construction.
 */
package com.lorveza.bot.ViewHolders.RatingViewHolders;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Views.CustomEditTextNormal;

public class InputViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public CustomEditTextNormal input;

    public InputViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.input_title);
        input = itemView.findViewById(R.id.input_rating);

        ThemeModel.InputFieldColors inputFieldColors = Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getInputFieldColors();
        input.setTextColor(Color.parseColor(inputFieldColors.getTextColor()));
        input.setHintTextColor(Color.parseColor(inputFieldColors.getHintColor()));
        input.setBackgroundColor(Color.parseColor(inputFieldColors.getBackgroundColor()));



        title.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getQuestionsTextColor()));

        // Size and gravity are set only here, at construction; outside popup mode the values from
        // the layout are left untouched.
        if (Theme.getInstance().getThemeModel().isAddRatingAsPoup()){
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(2);
        }
    }
}
