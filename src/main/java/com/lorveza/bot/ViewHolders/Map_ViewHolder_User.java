package com.lorveza.bot.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;

/**
 * The location the user sent: the map snapshot, its address and distance; the whole card is
 * the layout that opens the maps link.
 */
public class Map_ViewHolder_User extends RecyclerView.ViewHolder {

    public ImageView map_img;
    public TextView address;
    public TextView distance;
    public View layout;

    public Map_ViewHolder_User(View view) {
        super(view);
        map_img = view.findViewById(R.id.map_img);
        address = view.findViewById(R.id.map_address);
        distance = view.findViewById(R.id.map_distance);
        layout = view.findViewById(R.id.map_layout);
    }
}
