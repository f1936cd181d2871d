/*
 * Shows each string of its list as a padded TextView in the theme's main colour, with the ≪ and ≫
 * markers stripped. Tapping a row passes the text it shows to ProfileData's helpListClickCallback
 * when one is set. setList replaces the list without notifying, so the caller triggers the
 * refresh.
 */
package com.lorveza.bot.Adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions of the help list card, one row each, without their ≪ ≫ markers. A tap hands the
 * suggestion to the help list callback, as the header's help bubbles do.
 */
public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.HelpItemViewHolder> {

    /**
     * Starts empty, so the adapter shows no rows before setList.
     */
    private List<String> list = new ArrayList<>();

    public void setList(List<String> list) {
        // Keeps the given list itself, so later changes to it show on the next bind; a null list
        // makes getItemCount throw.
        this.list = list;
    }

    @NonNull
    @Override
    public HelpItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = LorvezaTools.dpToPx(8);
        textView.setPadding(padding, padding, padding, padding);
        // parseColor throws IllegalArgumentException on a malformed theme colour.
        textView.setTextColor(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getMainColor()));
        return new HelpItemViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HelpItemViewHolder holder, int position) {
        // "≪Weather≫" shows as "Weather"; every marker is removed, not only those at the ends.
        holder.text.setText(list.get(position).replace("≪", "").replace("≫", ""));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time, so one set after binding still applies, and it
                // gets the stripped text, not the list entry.
                if (ProfileData.getInstance().helpListClickCallback != null)
                    ProfileData.getInstance().helpListClickCallback.onHelpListItemClick(holder.text.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HelpItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        HelpItemViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
