/*
 * Backs a grid of cards in which each cell shows a title and an optional image taken from a list
 * of Cards_Data. getView reuses or inflates the cell layout and fills in the title. The title
 * colour comes from the shared Theme singleton. It then hands the image URL to SetImage, which
 * shows a bundled drawable for known weather URLs and otherwise loads the URL with Glide. Finally
 * it re-lays the title: centred over the whole cell when there is no image, or pinned to the
 * bottom centre when there is one.
 */
package com.lorveza.bot.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;

import java.util.ArrayList;

public class GridView_Adapter extends BaseAdapter{
    private LayoutInflater inflater ;
    /**
     * getCount and getView read this list directly, so the grid always reflects its current size
     * and contents.
     */
    public ArrayList<Cards_Data> list;
    private Context context;
    /**
     * Resource id of the layout inflated for every cell; it also selects behaviour, since only
     * menu_card2_layout hides an empty title.
     */
    private int layoutId;

    private String color;
    private SharedPreferences preferences;

    public GridView_Adapter(Context context, int rid,ArrayList<Cards_Data> list)
    {
        this.context = context;
        this.list=list;
        layoutId=rid;

        inflater = LayoutInflater.from(context);

        // The stored card text colour is read once here, and an empty string is used when the key
        // is absent.
        preferences = context.getSharedPreferences("Lorveza_Colors",Context.MODE_PRIVATE);
        color = preferences.getString("Set_Card_Text_Color","");

    }
    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // The colour is read from the theme on every bind, and Color.parseColor throws
        // IllegalArgumentException if this string is not a colour it can parse.
        String menuTitleColor = Theme.getInstance().getThemeModel().getColors().getCardColors().getMenuTitleColor();
        // Starting from empty strings means an empty list binds a cell with no text and a hidden
        // image.
        String title="",url= "";
        // A recycled cell is reused as is, so every view property it may carry over is set again
        // below.
        if (convertView == null)
            convertView = inflater.inflate(layoutId, parent, false);

        TextView textView=convertView.findViewById(R.id.cards_layout_text);
        ImageView imageView=convertView.findViewById(R.id.cards_layout_image);
        if (list.size()!=0)
        {
             title=list.get(position).getTitle();
             url =list.get(position).getUrl(); //ImageUrl
        }
        // Visibility is reset both ways here because cells are recycled; for other layouts the
        // title is never hidden.
        if(layoutId == R.layout.menu_card2_layout){
            if(title.trim().isEmpty()) {
                textView.setVisibility(View.GONE);
            }else{
                textView.setVisibility(View.VISIBLE);
            }
        }


        textView.setTextColor(Color.parseColor(menuTitleColor));
        textView.setText(title);

        // The image is loaded before the visibility check, so an empty or "null" URL still reaches
        // Glide through SetImage.
        SetImage(url,imageView);

        // Cells with no image let the text fill the cell and centre it; for example, a url of
        // "null" hides the image and centres the title.
        if(url.equals("")|| url.isEmpty()||url.equals("null")) {
            imageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(params);

        }
        else {
            imageView.setVisibility(View.VISIBLE);
            // With an image, the title takes only its own height and sits at the bottom centre of
            // the RelativeLayout.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textView.setLayoutParams(params);
        }
        return convertView;
    }

    // Known weather image URLs are mapped to bundled drawables; anything else is loaded as given
    private void SetImage(String image, ImageView imageView)
    {
        // Empty strings and the literal text "null" skip the weather lookup.
        if (!image.isEmpty()&& !image.equals("null"))
        {
            // The flag starts true and is cleared only by the final else, when no known URL
            // matched.
            boolean isWeatherImage = true;
            if (image.equals("http://images.example/Images/Weather/d01.png")) {
                image = "mostly_sunny_icon";
            }else if (image.equals("http://images.example/Images/Weather/d02.png"))
                image = "party_cloudy_icon";
            else if (image.equals("http://images.example/Images/Weather/d03.png"))
                image = "mostly_cloudy_icon";
            else if (image.equals("http://images.example/Images/Weather/d04.png"))
                image = "smoke_icon";
            else if (image.equals("http://images.example/Images/Weather/d09.png"))
                image = "rain_icon";
            else if (image.equals("http://images.example/Images/Weather/d10.png"))
                image = "rain_2_icon";
            else if (image.equals("http://images.example/Images/Weather/d11.png"))
                image = "thunderstorm_icon";
            else if (image.equals("http://images.example/Images/Weather/d13.png"))
                image = "snow_icon";
            else if (image.equals("http://images.example/Images/Weather/d50.png"))
                image = "haze_icon";
            else {
                isWeatherImage = false;
            }
            if(isWeatherImage) {
                // getIdentifier turns the drawable name into a resource id in this app's package,
                // and it returns 0 when no drawable has that name.
                int resourceImageName = context.getResources().
                        getIdentifier(image, "drawable", context.getPackageName());
                Glide.with(context).load(resourceImageName).into(imageView);
            }else {
                // Any URL not in the table is loaded remotely as given.
                Glide.with(context).load(image).into(imageView);
            }
        }
        else {
            Glide.with(context).load(image).into(imageView);
        }

    }

}
