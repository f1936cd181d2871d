package com.lorveza.bot.ViewHolders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

/**
 * A picture the user sent, on the user side: 100 dp on the start edge and the theme's side margin
 * on the end edge, as the user text bubble.
 */
public class Images_ViewHolder_User extends RecyclerView.ViewHolder {

    public ImageView image;

    public Images_ViewHolder_User(View view) {
        super(view);
        image = view.findViewById(R.id.chat_image);
        int offset = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin());
        view.setPaddingRelative(LorvezaTools.dpToPx(100), 0, offset, LorvezaTools.dpToPx(8));
    }
}
