/*
 * Shows each card as a tappable image loaded by Glide from the card's URL. A tap sends the card's
 * first button and the card's title to the callback set with setClickCallback. setList replaces
 * the data without notifying RecyclerView.
 */
package com.lorveza.bot.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.ViewHolders.CreditCardViewHolder;

import java.util.ArrayList;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardViewHolder> {

    private ArrayList<Cards_Data> list;
    private Listeners.onCardsClickCallback clickCallback;

    public CreditCardAdapter(){
        list = new ArrayList<>();
    }

    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new CreditCardViewHolder(layoutInflater.inflate(R.layout.credit_card_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final CreditCardViewHolder holder, int position) {

        // The image is loaded into the holder's imageView each time the row is bound.
        Glide.with(holder.itemView.getContext()).load(list.get(holder.getAdapterPosition()).getUrl()).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is looked up at tap time through getAdapterPosition. Each card needs a
                // non-null button list with at least one entry, because get(0) is read. The title,
                // not the card text, goes along as the message.
                if(clickCallback!=null)
                    clickCallback.onClick(list.get(holder.getAdapterPosition()).getButtons_list().get(0),list.get(holder.getAdapterPosition()).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<Cards_Data> list) {
        // Keeps the caller's list, so changes made through getList reach the adapter directly.
        this.list = list;
    }

    public ArrayList<Cards_Data> getList() {
        return list;
    }

    public void setClickCallback(Listeners.onCardsClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
