/*
 * Holds a horizontal list of bot cards inside one chat row and sets its padding from the theme's
 * chat side margin. The adapter field is public so the binding code can attach the card adapter.
 */
package com.lorveza.bot.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Adapters.Cards_Recyclerview_Adapter;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

public class Cards_ViewHolder_Bot extends RecyclerView.ViewHolder {

    public   RecyclerView rv;
    public  Cards_Recyclerview_Adapter adapter;

    public Cards_ViewHolder_Bot(View view)
    {
        super(view);

        rv = (RecyclerView) view.findViewById(R.id.cards_recyclerview);
        // Keeps up to 20 off-screen card views cached, so scrolling back does not rebind them.
        rv.setItemViewCacheSize(20);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        int defaultMinSpaceBetween = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin());
        int defaltCardMargins = LorvezaTools.dpToPx(5);
        if (LorvezaTools.isTablet(view.getContext())) {
            defaltCardMargins = LorvezaTools.dpToPx(10);
            defaultMinSpaceBetween += LorvezaTools.dpToPx(10);
        }

        // Phone example with a 16 dp side margin: padding = 16 − 5 = 11 dp. Tablet: (16 + 10) − 10
        // = 16 dp. If the margin is not larger than the card value, nothing is subtracted.
        if (defaultMinSpaceBetween > defaltCardMargins) {
            defaultMinSpaceBetween -= defaltCardMargins;
        }

        rv.setPaddingRelative(defaultMinSpaceBetween, 0, defaultMinSpaceBetween, 0);
    }
}
