package com.lorveza.bot.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;

/**
 * The "things you can ask" card: a title over the list of suggestions.
 */
public class HelpListViewHolder extends RecyclerView.ViewHolder {

    public TextView bodyTitle;
    public RecyclerView list;

    public HelpListViewHolder(View view) {
        super(view);
        bodyTitle = view.findViewById(R.id.helpListTitle);
        list = view.findViewById(R.id.helpListRecycler);
    }
}
