package com.lorveza.bot.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the pie chart row (pie_chart_row). The chat adapter binds nothing to it.
 */
public class Pie_chart_ViewHolder_Bot extends RecyclerView.ViewHolder {

    public Pie_chart_ViewHolder_Bot(View view) {
        super(view);
    }
}
