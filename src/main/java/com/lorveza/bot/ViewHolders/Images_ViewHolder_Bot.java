package com.lorveza.bot.ViewHolders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

/**
 * A picture the bot sent, on the bot side: the theme's side margin on the start edge and 100 dp on
 * the end edge, as the bot text bubble.
 */
public class Images_ViewHolder_Bot extends RecyclerView.ViewHolder {

    public ImageView image;

    public Images_ViewHolder_Bot(View view) {
        super(view);
        image = view.findViewById(R.id.chat_image);
        int offset = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin());
        view.setPaddingRelative(offset, 0, LorvezaTools.dpToPx(100), LorvezaTools.dpToPx(8));
    }
}
