/*
 * Holds one multiple-choice question of the rating form. The constructor finds the radio group and
 * title, colours the title from the shared theme and, in popup mode, shrinks it to 15sp. The group
 * starts with whatever the layout holds, and addRadioButton appends one themed option per call.
 * The options are created in code, not inflated.
 */
package com.lorveza.bot.ViewHolders.RatingViewHolders;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

public class RadioViewHolder extends RecyclerView.ViewHolder {

    public RadioGroup group;
    public TextView title;

    public RadioViewHolder(@NonNull View itemView) {
        super(itemView);

        group = itemView.findViewById(R.id.radio_group);
        title = itemView.findViewById(R.id.radio_title);


        title.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getQuestionsTextColor()));

        if (Theme.getInstance().getThemeModel().isAddRatingAsPoup()){
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(2);
        }
    }

    /**
     * Each call creates a new RadioButton in the item's context and appends it to the group, so
     * options appear in call order and nothing removes buttons added by earlier calls. The tag
     * string is stored on the button, where the shared listener can read it back with getTag().
     */
    public void addRadioButton(String text, String tag, CompoundButton.OnCheckedChangeListener listener) {
        // Button colours are looked up again on each call rather than cached in the holder.
        ThemeModel.RadioButtonsColors buttonColor = Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getRadioButtonsColors();
        RadioButton radioButton = new RadioButton(itemView.getContext());
        radioButton.setText(text);
        radioButton.setTag(tag);
        radioButton.setOnCheckedChangeListener(listener);
        radioButton.setTextColor(Color.parseColor(buttonColor.getTextColor()));
        radioButton.setHighlightColor(Color.parseColor(buttonColor.getHighLightColor()));
        radioButton.setLinkTextColor(Color.parseColor(buttonColor.getLinkTextColor()));
        group.addView(radioButton);
    }

}
