/*
 * Holds the views of a date row (day, month, year, a line and a circle) and sets their starting
 * state when the holder is created. The line and circle are collapsed and the background is half
 * transparent.
 */
package com.lorveza.bot.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;

public class DateTime_ViewHolder extends RecyclerView.ViewHolder{

    public TextView day;
    public TextView month;
    public TextView year;
    public ImageView line;
    public ImageView cirlce;
    public LinearLayout background;
    public RelativeLayout main_layout;
    public DateTime_ViewHolder(View view)
    {
        super(view);
        day=(TextView) view.findViewById(R.id.days_text);
        month=(TextView) view.findViewById(R.id.month_text);
        year=(TextView) view.findViewById(R.id.year_text);
        line=(ImageView) view.findViewById(R.id.date_line);
        background=(LinearLayout) view.findViewById(R.id.date_time_background);
        main_layout=(RelativeLayout) view.findViewById(R.id.date_time_mainbackground);
        cirlce=(ImageView) view.findViewById(R.id.datetime_white_circle);

        // Zero-duration animations apply at once: the line shrinks to zero width but keeps its
        // height, and the circle shrinks to nothing, so both start hidden and can be grown by
        // later animations.
        line.animate().setDuration(0).scaleX(0).scaleY(1).start();
        cirlce.animate().setDuration(0).scaleX(0).scaleY(0).start();

        // The background starts at 50% opacity.
        background.animate().alpha(.5f).setDuration(0).start();

    }
}
