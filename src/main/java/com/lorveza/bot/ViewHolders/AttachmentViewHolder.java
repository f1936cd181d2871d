/*
 * Holds the views of one attachment row in the chat list and styles them once, when the holder is
 * created. The icon gets the theme's attachment tint, and the row gets a rounded light-grey
 * background with margins taken from the theme.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;

public class AttachmentViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout layout;
    public LinearLayout background;
    public ImageView icon;
    public TextView fileName;
    public AttachmentViewHolder(View view)
    {
        super(view);
         layout= (RelativeLayout) view.findViewById(R.id.attachmentLayout);
         background= (LinearLayout) view.findViewById(R.id.attachmentBackground);
        icon = (ImageView) view.findViewById(R.id.attachmentIcon);
        fileName = (TextView) view.findViewById(R.id.attachmentText);
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        icon.setColorFilter(Color.parseColor(Theme.getInstance().getThemeModel().getColors().getAttachmentIconColor()), PorterDuff.Mode.SRC_ATOP);

        int radius= LorvezaTools.dpToPx(12);

        int sideMargin= LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin());
        int endPadding= LorvezaTools.dpToPx(100);
        // All four corners use the same 12 dp radius, and both colours are a fixed light grey.
        LayerDrawable ld= ShapesColorEditor.ChangeBotLayoutCorners("#f0f0f0","#f0f0f0",radius,radius,radius,radius,true);
        background.setBackground(ld);
        // Non-relative padding: the left side uses the theme's chat margin, the right side is 100
        // dp so the bubble never spans the full width, and the bottom is 8 dp of spacing.
        layout.setPadding(sideMargin,0,endPadding,LorvezaTools.dpToPx(8));

    }
}
