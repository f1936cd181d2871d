/*
 * Sets up a user chat bubble row. The constructor stores the conversation language and paints the
 * text background through refreshColors, then applies theme-driven row and text padding mirrored
 * from the bot bubble: 100 dp on the start side and the theme side margin on the end.
 * refreshColors rebuilds the gradient background only when forced or when the language has
 * changed, and puts the tail in the second corner slot for Arabic and in the first otherwise.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;

public class Text_ViewHolder_User extends RecyclerView.ViewHolder {
    /*
    The main view holder for a user chat  bubble.
    This chat bubble holds a rounded textview,
     */
    private Options.languages language;
    public TextView chat_text;
private LinearLayout mainLayout ;


        public Text_ViewHolder_User(final View view) {
            super(view);
            chat_text = view.findViewById(R.id.user_chat_text);
            mainLayout = view.findViewById(R.id.userTextBubbleLayout) ;
            language=new Options(view.getContext()).getConversationLanguage();
            // Forced because language was just set, so an unforced call would skip painting.
            refreshColors(true);
            // adjusting the margins
            int offset = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin()) ;
            // The end side gets the theme margin, plus 10 dp on tablets, and the start side a
            // fixed 100 dp, keeping user bubbles to the end edge.
            int l_offset = LorvezaTools.dpToPx(100);

            //in case of tablet
            if(LorvezaTools.isTablet(view.getContext()))
             offset+= LorvezaTools.dpToPx(10) ;
            // adding extra padding to add some shadow to the layout
            int shadowPadding ;
            if(Theme.getInstance().getThemeModel().getColors().isShadowAddedToUserBubble())
                shadowPadding = LorvezaTools.dpToPx(5);
            else
                shadowPadding = 0  ;

            // Relative padding flips the two offsets automatically in right-to-left layouts.
            mainLayout.setPaddingRelative(l_offset , 0 ,offset , 0) ;

            if(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_LR()==null && Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_TB()==null){
                chat_text.setPadding(chat_text.getPaddingLeft() , chat_text.getPaddingTop(),chat_text.getPaddingRight() , chat_text.getPaddingBottom() + shadowPadding  );

            }else {
                // An unset dimension keeps the layout's own padding, and the start padding serves
                // both the left and right sides.
                int L_R = chat_text.getPaddingStart() ;
                int T_B = chat_text.getPaddingTop() ;

                //if this is tablet we will add some padding
                int i = 0 ;
                if(LorvezaTools.isTablet(view.getContext()))
                    i = 3 ;

                // Tablets add 3 dp first: a theme value of 12 becomes dpToPx(15), and the shadow
                // allowance is added to the bottom only.
                if(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_TB()!=null)
                    T_B = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_TB()+i) ;

                if(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_LR()!=null)
                    L_R = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_LR()+i) ;

                chat_text.setPadding(L_R,T_B,L_R,T_B + shadowPadding) ;


            }


            }


    /**
     * Skips work unless forced or the language changed. tail is 0 when a pointer is wanted and
     * equals corners otherwise. The background is nulled before the new LayerDrawable is set.
     */
    public void refreshColors (boolean force){

        Options.languages currentLanguage = new Options(itemView.getContext()).getConversationLanguage() ;
        if(currentLanguage!=language || force){
            this.language =currentLanguage ;
            ThemeModel themeModel = Theme.getInstance().getThemeModel() ;
            String textColor = themeModel.getColors().getUseBubbleTextColor() ;
            String mainColor = themeModel.getColors().getUserBubbleBackgroundColor().getStart() ;
            String secondColor = themeModel.getColors().getUserBubbleBackgroundColor().getEnd() ;
            int corners = themeModel.getSizesAndMeasures().getUserBubbleCorners().getCornerRadius();
            int tail =0 ;
            if(! themeModel.getSizesAndMeasures().getUserBubbleCorners().isWithPointer())
                tail =corners;

            boolean addShadow = Theme.getInstance().getThemeModel().getColors().isShadowAddedToUserBubble() ;
            LayerDrawable layerDrawable  ;
            if(language== Options.languages.arabic)
                layerDrawable =  ShapesColorEditor.ChangeUserLayoutCorners(mainColor , secondColor ,corners,tail,corners,corners,addShadow);
            else
                layerDrawable =  ShapesColorEditor.ChangeUserLayoutCorners(mainColor , secondColor ,tail,corners,corners,corners,addShadow);
            chat_text.setTextColor(Color.parseColor(textColor));
            chat_text.setBackground(null);
            chat_text.setBackground(layerDrawable);
        }

    }

}
