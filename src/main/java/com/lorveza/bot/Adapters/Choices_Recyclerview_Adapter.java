/*
 * Shows a list of choices as theme-styled text rows and reports taps to the listener set with
 * setOnChoiceClickListener. Each holder colors its row once in its constructor from the Theme
 * singleton. A tap sends the tapped view, the row's current adapter position and the whole list.
 * setList and addItem change the data without notifying RecyclerView.
 */
package com.lorveza.bot.Adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.CustomNormalTextView;

import java.util.ArrayList;

public class Choices_Recyclerview_Adapter extends RecyclerView.Adapter<Choices_Recyclerview_Adapter.Choices_ViewHolder> {


    /**
     * Starts empty, so the adapter shows nothing until setList or addItem supplies choices.
     */
    private ArrayList<Choices_Data> list = new ArrayList<>();
    private Listeners.onChoiceClickListener clickListener;

    @NonNull
    @Override
    public Choices_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new Choices_ViewHolder(layoutInflater.inflate(R.layout.choices_layout_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Choices_ViewHolder holder, int position) {

        holder.tv.setText(list.get(position).getText());
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not at bind time, so it matches the
                // row's place after any earlier change. Taps are ignored while no listener is set.
                if(clickListener!=null)
                    clickListener.OnChoiceClick(view,holder.getAdapterPosition(),list);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<Choices_Data> list){
        // Keeps the caller's list itself, so later addItem calls append to that same list.
        this.list = list;
    }

    public class Choices_ViewHolder extends RecyclerView.ViewHolder{

        CustomNormalTextView  tv;

        public Choices_ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.choices_text);
            ThemeModel themeModel = Theme.getInstance().getThemeModel();

            String storkColor = themeModel.getColors().getChoicesColor().getStorkColor();
            String backgroundColor = themeModel.getColors().getChoicesColor().getBackgroundColor();
            String textColor = themeModel.getColors().getChoicesColor().getTextColor();

            int storkWidth = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChoiceStrokeWidth());

            // The row text's background must be a GradientDrawable for this cast to work. The
            // stroke width is converted from dp, but the corner radius is used in raw pixels.
            GradientDrawable front = (GradientDrawable) tv.getBackground();
            front.setStroke(storkWidth, Color.parseColor(storkColor));
            front.setColor(Color.parseColor(backgroundColor));
            front.setCornerRadius(themeModel.getSizesAndMeasures().getChoiceCornerRadius());

            tv.setTextColor(Color.parseColor(textColor));


        }
    }



    public void addItem(Choices_Data choice){
        // Appends to the current list; the new row appears only after RecyclerView is notified.
        list.add(choice);
    }

    public void setOnChoiceClickListener(Listeners.onChoiceClickListener listener){
        this.clickListener = listener;
    }
}
