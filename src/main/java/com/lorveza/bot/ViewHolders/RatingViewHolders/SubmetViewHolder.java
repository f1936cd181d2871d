/*
 * Styles the submit and later buttons that close the rating form. The constructor reads a shared
 * stroke width and corner radius from the theme's sizes, then gives each button its own stroke and
 * fill colours through changeBackgroundDrawable. It then sets each button's text colour and, in
 * popup mode, drops both to 14sp. Both buttons must have GradientDrawable backgrounds for the
 * casts to work.
 */
package com.lorveza.bot.ViewHolders.RatingViewHolders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;

public class SubmetViewHolder extends RecyclerView.ViewHolder {

    public TextView submet;
    public TextView later;


    public SubmetViewHolder(@NonNull View itemView) {
        super(itemView);

        submet = itemView.findViewById(R.id.submit_rate);
        later = itemView.findViewById(R.id.submit_later);

        ThemeModel themeModel = Theme.getInstance().getThemeModel();
        // The stroke width is converted from dp to pixels, but the corner radius is passed to
        // setCornerRadius as is, so it acts as pixels. Both buttons share these two values.
        int strokeWidth = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChoiceStrokeWidth());
        int radius = themeModel.getSizesAndMeasures().getChoiceCornerRadius();


        //submit button
        String submitButtonStrokeColor = themeModel.getColors().getRatingFormColors().getSubmitButton().getSubmitButtonStrokeColor();
        String submitButtonBackgroundFillColor = themeModel.getColors().getRatingFormColors().getSubmitButton().getSubmitButtonBackgroundColor();
        // If the fill colour is empty, the submit button keeps the fill from its layout drawable.
        changeBackgroundDrawable(submet.getBackground(),strokeWidth,radius,submitButtonStrokeColor,submitButtonBackgroundFillColor);

        //cancel button
        String cancelButtonStrokeColor = themeModel.getColors().getRatingFormColors().getCancelButton().getCancelButtonStrokeColor();
        String cancelButtonBackgroundFillColor = themeModel.getColors().getRatingFormColors().getCancelButton().getCancelButtonBackgroundColor();
        changeBackgroundDrawable(later.getBackground(),strokeWidth,radius,cancelButtonStrokeColor,cancelButtonBackgroundFillColor);


        submet.setTextColor(Color.parseColor(themeModel.getColors().getRatingFormColors().getSubmitButton().getSubmitButtonTextColor()));
        later.setTextColor(Color.parseColor(themeModel.getColors().getRatingFormColors().getCancelButton().getCancelButtonTextColor()));

        // Text drops to 14sp for the popup, smaller than the 15sp the question holders use.
        if (Theme.getInstance().getThemeModel().isAddRatingAsPoup()) {
            submet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            later.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

    }



    /**
     * This is the same helper StarsViewHolder uses: the stroke and radius are always set, while
     * the fill is set only for a non-empty colour string.
     */
    private void changeBackgroundDrawable(Drawable drawable,int strokeSize, int radius, String strokeColor, String backgroundFillColor) {
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setStroke(strokeSize, Color.parseColor(strokeColor));
        if (!backgroundFillColor.equals("")) {
            gradientDrawable.setColor(Color.parseColor(backgroundFillColor));
        }
        gradientDrawable.setCornerRadius(radius);
    }
}
