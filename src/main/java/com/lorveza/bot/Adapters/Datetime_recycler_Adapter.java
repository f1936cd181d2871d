/*
 * Shows a row of date cells (day, month, year) and tracks which adapter positions are highlighted
 * in list_pos. Each bind reads list_pos to draw a cell as selected or dimmed, and each tap changes
 * list_pos, then calls notifyDataSetChanged so every visible cell is redrawn from it. When
 * WithRange is set, the first tap picks a start, the second fills in every position up to the
 * tapped end, and the next tap clears everything. Otherwise at most one position is selected, and
 * tapping it again clears it. Callers fill the public list and read the public selection state.
 */
package com.lorveza.bot.Adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Models.DateTime_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.ViewHolders.DateTime_ViewHolder;

import java.util.ArrayList;

public class Datetime_recycler_Adapter extends RecyclerView.Adapter<DateTime_ViewHolder> {
    /**
     * Filled by the caller; the constructor only creates it empty, and getItemCount follows its
     * size.
     */
    public ArrayList<DateTime_Data> list;
    /**
     * Adapter positions currently highlighted, in the order they were added; binding derives each
     * cell's look from this list alone.
     */
    public ArrayList<Integer> list_pos;
    /**
     * Count is the number of picks made in range mode (0 none, 1 start only, 2 range complete);
     * Start_Pos and End_Pos are the picked positions.
     */
    public int Count=0,Start_Pos,End_Pos;
    /**
     * WithRange is copied once from shared app data in the constructor, so a later change there
     * does not affect an existing adapter.
     */
    public boolean WithRange, StartPicked = false, EndPicked = false;
    private LinearLayout datetime;
    private Context context;
    private LayoutInflater inflater;

    public Datetime_recycler_Adapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        WithRange = AppSharedData.DATE_WITH_RANGE;
        list = new ArrayList<>();
        list_pos = new ArrayList<>();
        // The voice chat's fragment is read from its activity; under the text chat the field stays
        // null, as nothing here reads it.
        if (context instanceof ChatBotMainActivity)
            datetime = ((ChatBotMainActivity) context).dateTime_Fragment.to_time_layout;
    }

    public DateTime_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the date cell layout

                    View view = inflater.inflate(R.layout.date_time_layout, parent, false);
                    return new DateTime_ViewHolder(view);

    }


    public void onBindViewHolder(final DateTime_ViewHolder holder, int position) {

        holder.day.setText(list.get(position).getDay());
        holder.month.setText(list.get(position).getMonth());
        holder.year.setText(list.get(position).getYear());


        // Durations of 0 make a recycled holder jump straight to the right state instead of
        // animating from whatever the previous item left behind.
        if (list_pos.contains(holder.getAdapterPosition())) {
            holder.background.animate().alpha(1).setDuration(0).start();
            holder.line.animate().setDuration(0).scaleX(1).scaleY(1).start();
            holder.cirlce.animate().setDuration(0).scaleX(2).scaleY(2).start();

        } else {
            holder.background.animate().alpha((float) 0.5).setDuration(0).start();
            holder.line.animate().setDuration(0).scaleX(0).scaleY(1).start();
            holder.cirlce.animate().setDuration(0).scaleX(0).scaleY(0).start();

        }

        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Range mode: an empty list_pos means no start yet, Count below 2 means the next
                // tap picks or undoes, and Count 2 means a finished range.
                if (WithRange)
                {
                    if(list_pos.size()!= 0)
                    {

                        // With Count at 1 only the start is in list_pos, so the contains test
                        // below is true only when the start cell itself is tapped again.
                        if (Count < 2) {
                            if (list_pos.contains(holder.getAdapterPosition())) {

                                holder.background.animate().alpha((1 / (float) 2)).setDuration(300).start();
                                holder.line.animate().setDuration(250).scaleX(0).scaleY(1).start();
                                // list_pos.remove(int) removes by index, so the position is first
                                // turned into its index; passing the position itself would remove
                                // the wrong entry.
                                int index = list_pos.indexOf(holder.getAdapterPosition());
                                holder.cirlce.animate().setDuration(250).scaleX(0).scaleY(0).start();
                                list_pos.remove(index);
                                // Undoing the start drops Count back to 0 and empties list_pos, so
                                // the next tap is handled as a fresh start.
                                Count--;
                                EndPicked = false;
                                notifyDataSetChanged();
                            }
                            else {
                                End_Pos = holder.getAdapterPosition();

                                // Start 5, tap 2: positions 2, 3 and 4 are added, so with 5
                                // already present the range 2 to 5 is highlighted. Only the tapped
                                // holder is animated here; the others are highlighted by the
                                // rebind that notifyDataSetChanged triggers.
                                if (End_Pos < Start_Pos && End_Pos != (Start_Pos - 1)) {

                                    for (int i = End_Pos; i < Start_Pos; i++) {
                                        list_pos.add(i);
                                        holder.background.animate().alpha(1).setDuration(50).start();
                                        holder.line.animate().setDuration(50).scaleX(1).scaleY(1).start();
                                        holder.cirlce.animate().setDuration(50).scaleX(2).scaleY(2).start();
                                        notifyDataSetChanged();

                                    }
                                } else if (End_Pos > Start_Pos && End_Pos != (Start_Pos + 1)) {

                                    // When the end is after the start, positions Start_Pos + 1
                                    // through End_Pos are added, since Start_Pos is already in the list.
                                    for (int i = Start_Pos + 1; i <= End_Pos; i++) {
                                        list_pos.add(i);
                                        holder.background.animate().alpha(1).setDuration(50).start();
                                        holder.line.animate().setDuration(50).scaleX(1).scaleY(1).start();
                                        holder.cirlce.animate().setDuration(50).scaleX(2).scaleY(2).start();
                                        notifyDataSetChanged();


                                    }
                                } else {
                                    holder.background.animate().alpha(1).setDuration(300).start();
                                    holder.line.animate().setDuration(250).scaleX(1).scaleY(1).start();
                                    holder.cirlce.animate().setDuration(250).scaleX(2).scaleY(2).start();

                                    list_pos.add(holder.getAdapterPosition());
                                    notifyDataSetChanged();

                                }
                                // Count reaches 2 here, so the next tap anywhere goes to the reset
                                // branch.
                                Count++;
                                EndPicked = true;
                            }

                        } else {

                            // The tap that lands here only clears the finished range; the tapped
                            // cell is not selected, so a new start needs one more tap.
                            Count = 0;
                            list_pos.clear();
                            Start_Pos = 0;
                            End_Pos = 0;
                            StartPicked = false;
                            EndPicked = false;
                            notifyDataSetChanged();
                        }
                    }
                    else {
                        // First tap in range mode: the tapped cell becomes the start and Count
                        // goes from 0 to 1.
                        holder.background.animate().alpha(1).setDuration(300).start();
                        holder.line.animate().setDuration(250).scaleX(1).scaleY(1).start();
                        holder.cirlce.animate().setDuration(250).scaleX(2).scaleY(2).start();
                        list_pos.add(holder.getAdapterPosition());
                        Start_Pos = holder.getAdapterPosition();
                        StartPicked = true;
                        Count=Count+1;
                        notifyDataSetChanged();
                    }
                }
                else {

                    // Single mode keeps list_pos at zero or one entry.
                    if (list_pos.size() == 0) {
                        list_pos.add(holder.getAdapterPosition());
                        holder.background.animate().alpha(1).setDuration(50).start();
                        holder.line.animate().setDuration(50).scaleX(1).scaleY(1).start();
                        holder.cirlce.animate().setDuration(50).scaleX(2).scaleY(2).start();

                        Start_Pos = holder.getAdapterPosition();
                        StartPicked = true;
                        notifyDataSetChanged();
                    } else if (list_pos.size() == 1) {

                        if (!list_pos.contains(holder.getAdapterPosition())) {
                            holder.background.animate().alpha((1 / (float) 2)).setDuration(300).start();
                            holder.line.animate().setDuration(250).scaleX(0).scaleY(1).start();
                            holder.cirlce.animate().setDuration(250).scaleX(0).scaleY(0).start();

                            // get returns an Integer, so this calls remove(Object) and removes the
                            // stored position by value, not by index.
                            list_pos.remove(list_pos.get(0));
                            list_pos.add(holder.getAdapterPosition());
                            holder.background.animate().alpha(1).setDuration(50).start();
                            holder.line.animate().setDuration(50).scaleX(1).scaleY(1).start();
                            holder.cirlce.animate().setDuration(50).scaleX(2).scaleY(2).start();

                            Start_Pos = holder.getAdapterPosition();
                            StartPicked = true;
                            notifyDataSetChanged();


                        } else {
                            // Tapping the selected cell again leaves nothing selected.
                            holder.background.animate().alpha((1 / (float) 2)).setDuration(300).start();
                            holder.line.animate().setDuration(250).scaleX(0).scaleY(1).start();
                            holder.cirlce.animate().setDuration(250).scaleX(0).scaleY(0).start();
                            list_pos.remove(list_pos.get(0));

                            StartPicked = false;
                            notifyDataSetChanged();

                        }

                    }
                }
            }
        });

    }

    public int getItemCount() {
        return list.size();
    }

    /**
     * Animates a view's layout width from wi to wf pixels over duration milliseconds, writing each
     * animated value, truncated to int, into its layout params.
     */
    private void expand_view(final View v, float wi, float wf, int duration) {
        ValueAnimator va = ValueAnimator.ofFloat(wi, wf);
        int mDuration = duration;
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                v.requestLayout();
                float value = (float) animation.getAnimatedValue();
                v.getLayoutParams().width = (int) value;

            }
        });
        va.start();


    }


}
