/*
 * Sets up a bot chat bubble row. The constructor reads the conversation language and the Theme
 * singleton, paints the text background through refreshColors, and shows a tinted avatar icon
 * loaded with Glide when the theme names one. It then sets the row and text padding from theme
 * sizes. refreshColors rebuilds the background only when forced or when the language differs from
 * the stored one, and for Arabic it swaps the first two corner arguments.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;

public class Text_ViewHolder_Bot extends RecyclerView.ViewHolder {


    /*
    The main view holder for a bot chat bubble.
    This chat bubble holds a rounded(Or not based on preferences) textview,
     */

    public TextView chat_text;
    public ImageView bubble;
    private LinearLayout mainLayout ;

    /**
     * The language last used to build the background; refreshColors compares against it to skip
     * needless rebuilds.
     */
    private Options.languages language;
    public Text_ViewHolder_Bot(final View view) {
        super(view);
        chat_text = view.findViewById(R.id.bot_chat_text);
        bubble = view.findViewById(R.id.chat_bot_text_bubble);
        mainLayout = view.findViewById(R.id.botTextBubbleLayout) ;
        language=new Options(view.getContext()).getConversationLanguage();
       Theme theme = Theme.getInstance();
        ThemeModel themeModel=theme.getThemeModel();
        String color = theme.getThemeModel().getColors().getBotbubbleIconBackground();
        String start = themeModel.getColors().getBotBubbleBackgroundColor().getStart();
        // Without an icon background color, the icon is tinted with the start color of the bubble
        // gradient.
        if(color==null)
            color = start;
        // Forced because language was just read, so an unforced call would see no change and skip
        // painting.
        refreshColors(true);

    // The icon shows only when the theme gives a non-null, non-empty value; its background is
    // tinted before Glide loads the image into it.
    if(themeModel.getColors().getBotbubbleIcon()!=null)
    {
        String botbubbleIcon = themeModel.getColors().getBotbubbleIcon();
        if(!botbubbleIcon.isEmpty()) {
            bubble.setVisibility(View.VISIBLE);
            DrawableCompat.setTint(bubble.getBackground(), Color.parseColor(color));
            Glide.with(view.getContext()).load(botbubbleIcon).into(bubble);
        }
    }

            // adjusting the margins
        int offset = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin()) ;
        // The start side gets the theme side margin, plus 10 dp on tablets, and the end side
        // always gets 100 dp. For example, an 8 dp margin on a tablet gives about 18 dp.
        int r_offset = LorvezaTools.dpToPx(100);

        //in case of tablet
        if(LorvezaTools.isTablet(view.getContext()))
            offset+= LorvezaTools.dpToPx(10) ;


        // adding extra padding to add some shadow to the layout
        int shadowPadding ;
        if(Theme.getInstance().getThemeModel().getColors().isShadowAddedToBotBubble())
            shadowPadding = LorvezaTools.dpToPx(5);
        else
            shadowPadding = 0  ;

        // Relative padding puts offset at the start and 100 dp at the end, so right-to-left
        // layouts mirror it.
        mainLayout.setPaddingRelative(offset , 0 ,r_offset , 0) ;


//in case default padding
        if(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_LR()==null && Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_TB()==null){

            // With neither theme padding set, the layout padding is kept and only the shadow
            // allowance is added at the bottom.
            chat_text.setPadding(chat_text.getPaddingLeft() , chat_text.getPaddingTop(),chat_text.getPaddingRight() , chat_text.getPaddingBottom() + shadowPadding  );

        }else {
            //in case there is a new padding set from theme


            int L_R = chat_text.getPaddingStart() ;
            int T_B = chat_text.getPaddingTop() ;

            //if this is tablet we will add some padding
            int i = 0 ;
            if(LorvezaTools.isTablet(view.getContext()))
                i = 3 ;

            // Tablets add 3 dp before conversion: a theme value of 10 gives dpToPx(13), and with
            // shadow the bottom gets that plus 5 dp.
            if(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_TB()!=null)
                T_B = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_TB()+i) ;

            if(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_LR()!=null)
                L_R = LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getTextBubblePadding_LR()+i) ;

            chat_text.setPadding(L_R,T_B,L_R,T_B + shadowPadding) ;


        }
    }


    /**
     * The stored language is updated on every rebuild. tail is 0 when the theme wants a pointer,
     * and otherwise equals corners so all four corners are rounded. Arabic passes tail in the
     * first corner slot, and other languages pass it in the second.
     */
    public void refreshColors (boolean force){

        Options.languages currentLanguage = new Options(itemView.getContext()).getConversationLanguage() ;
        if(currentLanguage!=language || force){
        ThemeModel themeModel = Theme.getInstance().getThemeModel() ;
        String mainColor = themeModel.getColors().getBotBubbleBackgroundColor().getStart() ;
        String secondColor = themeModel.getColors().getBotBubbleBackgroundColor().getEnd() ;
        String botTextColor = themeModel.getColors().getBotBubbleTextColor() ;
        int corners = themeModel.getSizesAndMeasures().getBotBubbleCorners().getCornerRadius();
       int tail =0 ;
       if(! themeModel.getSizesAndMeasures().getBotBubbleCorners().isWithPointer())
           tail =corners;
        this.language =currentLanguage ;
        boolean addShadow = Theme.getInstance().getThemeModel().getColors().isShadowAddedToBotBubble() ;
        LayerDrawable layerDrawable  ;
       if(language== Options.languages.arabic)
            layerDrawable =  ShapesColorEditor.ChangeBotLayoutCorners(mainColor , secondColor ,tail,corners,corners,corners,addShadow);
        else
           layerDrawable =  ShapesColorEditor.ChangeBotLayoutCorners(mainColor , secondColor ,corners,tail,corners,corners,addShadow);


            chat_text.setTextColor(Color.parseColor(botTextColor));
            // The background is cleared before the new LayerDrawable is applied.
            chat_text.setBackground(null);
            chat_text.setBackground(layerDrawable);
        }

    }

}
