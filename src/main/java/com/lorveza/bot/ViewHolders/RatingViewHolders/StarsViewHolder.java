/*
 * Themes one star-rating question of the rating form. The constructor sizes the RatingBar from the
 * theme, colours and resizes the title, and restyles the rounded background behind the stars. It
 * then tints the bar's three progress layers and installs a touch listener that swaps the track
 * colour while a finger is down. The two private helpers do the drawing work: setRatingStarColor
 * tints a single layer, and changeBackgroundDrawable reshapes a GradientDrawable background.
 */
package com.lorveza.bot.ViewHolders.RatingViewHolders;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

public class StarsViewHolder extends RecyclerView.ViewHolder {

    public RatingBar ratingBar;
    public TextView title;
    public RelativeLayout backgroundLayout;

    public StarsViewHolder(@NonNull  View itemView) {
        super(itemView);
        ratingBar = itemView.findViewById(R.id.stars_rating);
        title = itemView.findViewById(R.id.stars_title);
        backgroundLayout = itemView.findViewById(R.id.start_background_layout);
        // The star count and step size come straight from the theme. For example, a step size of
        // 0.5 lets the user pick half stars.
        ratingBar.setNumStars(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getStarsRating().getStartsNumber());
        ratingBar.setStepSize(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getStarsRating().getStepSize());

        title.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getRatingFormColors().getQuestionsTextColor()));

        if (Theme.getInstance().getThemeModel().isAddRatingAsPoup()){
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(2);
        }

        //Start Background View
        ThemeModel themeModel = Theme.getInstance().getThemeModel();
        // The stroke width and radius go to GradientDrawable unconverted, so they act as pixels.
        // SubmetViewHolder converts its stroke width from dp first.
        int backgroundStrokeSize = themeModel.getColors().getRatingFormColors().getStarsRating().getStrokeWidth();
        int backgroundRadius = themeModel.getColors().getRatingFormColors().getStarsRating().getRadius();
        String backgroundStrokeColor = themeModel.getColors().getRatingFormColors().getStarsRating().getBackgroundStrokeColor();
        String backgroundFillColor = themeModel.getColors().getRatingFormColors().getStarsRating().getBackgroundFillColor();
        changeBackgroundDrawable(backgroundLayout.getBackground(),backgroundStrokeSize,backgroundRadius,backgroundStrokeColor,backgroundFillColor);

        //Rating bar
        try {
            // The try block covers only the star tinting: a progress drawable that is not a
            // LayerDrawable, a missing layer or an unparsable colour is logged and leaves the
            // default star look. Colour errors earlier in the constructor are not caught.
            String selectedStarsColor = themeModel.getColors().getRatingFormColors().getStarsRating().getSelectedColor();
            // The secondary-progress layer gets the same selected colour as the main progress, so
            // it cannot be told apart from the filled stars.
            String secondaryProgressColor = themeModel.getColors().getRatingFormColors().getStarsRating().getSelectedColor();
            String trackBackgroundColor = themeModel.getColors().getRatingFormColors().getStarsRating().getNormalColor();

            // A RatingBar's layered progress drawable stacks background, secondary progress and
            // progress in that order, which is why indices 0, 1 and 2 map to track, secondary and
            // selected.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            setRatingStarColor(stars.getDrawable(0), trackBackgroundColor);
            setRatingStarColor(stars.getDrawable(1), secondaryProgressColor);
            setRatingStarColor(stars.getDrawable(2), selectedStarsColor);

        } catch (Exception e) {
           LorvezaLogs.infoLog("Rating ViewHolder: " + e.getMessage());
        }



        // Tints the track with the hold colour while pressed and restores the normal colour on
        // release or cancel. Returning false lets the RatingBar still handle the touch and update the
        // rating.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    // themeModel is the one captured by the constructor. Unlike the tinting above,
                    // these casts and parses run outside the try block.
                    setRatingStarColor(stars.getDrawable(0), themeModel.getColors().getRatingFormColors().getStarsRating().getTrackColorOnHold());
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                    setRatingStarColor(stars.getDrawable(0), themeModel.getColors().getRatingFormColors().getStarsRating().getNormalColor());
                }
                return false;
            }
        });

    }


    /**
     * On API 21 and up, DrawableCompat.setTint is used. Older versions fall back to a SRC_IN
     * colour filter, which keeps the star's shape and alpha but replaces its colour.
     */
    private void setRatingStarColor(Drawable drawable, String color)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            DrawableCompat.setTint(drawable, Color.parseColor(color));
        }
        else
        {
            drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * The cast requires the layout to give the background a GradientDrawable; any other drawable
     * throws ClassCastException. An empty fill string skips setColor and keeps the fill already
     * defined in the drawable, while the stroke and corner radius are always applied.
     */
    private void changeBackgroundDrawable(Drawable drawable, int strokeSize, int radius, String strokeColor, String backgroundFillColor) {
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setStroke(strokeSize, Color.parseColor(strokeColor));
        if (!backgroundFillColor.equals("")) {
            gradientDrawable.setColor(Color.parseColor(backgroundFillColor));
        }
        gradientDrawable.setCornerRadius(radius);
    }


}
