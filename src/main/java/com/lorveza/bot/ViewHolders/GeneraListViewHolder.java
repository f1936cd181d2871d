/*
 * Holds a nested RecyclerView for a general list row and lets the caller attach its adapter and
 * layout manager.
 */
package com.lorveza.bot.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.GridRecyclerAdapter;
import com.lorveza.bot.R;

public class GeneraListViewHolder extends RecyclerView.ViewHolder{
   public RecyclerView recyclerView;

    public GeneraListViewHolder(View view)
    {
        super(view);

        recyclerView= (RecyclerView) view.findViewById(R.id.general_Recyclerview);

    }

    /**
     * Sets the layout manager before the adapter, and replaces whatever the recycled holder had
     * before.
     */
    public void setAdapter(GridRecyclerAdapter adapter ,RecyclerView.LayoutManager gridLayoutManager)
    {
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
