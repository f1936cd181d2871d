package com.lorveza.bot.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the line chart row (liear_chart_row). The chat adapter binds nothing to it.
 */
public class Line_Chart_ViewHolder_Bot extends RecyclerView.ViewHolder {

    public Line_Chart_ViewHolder_Bot(View view) {
        super(view);
    }
}
