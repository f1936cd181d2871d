/*
 * Adds a bar-chart row to the chat list on the UI thread, with the given text as its data.
 */
package com.lorveza.bot.HttpRequests;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Models.Text_Chat_Data;

public class Get_Bar_Chart {


    public Get_Bar_Chart(Activity activity, final String text, final RecyclerView rv, final Chat_Recyclerview_Adapter adapter) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adapter.chat_list.add(new Text_Chat_Data("BOT_BAR_CHART",text));

                adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                // Decorations are refreshed, and the list jumps without animation to the new last
                // row.
                rv.invalidateItemDecorations();

                rv.scrollToPosition(adapter.chat_list.size() - 1);


            }
        });

    }



}
