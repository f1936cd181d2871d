/*
 * Builds the bot's three-dot typing indicator row for a RecyclerView. The constructor finds the
 * views and reads the shared Theme singleton's model to tint the dots and paint the bubble. It
 * also optionally shows a bot icon loaded with Glide, sets shadow and side padding, and starts an
 * endless dot animation. refreshBackground redraws the bubble shape only when the conversation
 * language has changed since the last draw, or when forced. refreshTyping re-tints the dots. Both
 * read the theme at call time, so they pick up whatever model the singleton holds then.
 */
package com.lorveza.bot.ViewHolders;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;

import java.util.ArrayList;

public class Typing_ViewHolder_Bot extends RecyclerView.ViewHolder {
   public ImageView dot_start, dot_mid, dot_end, bubble;
   public LinearLayout background;
    /**
     * Language used for the last background draw, compared by refreshBackground to decide whether
     * a redraw is needed.
     */
    private Options.languages language;
    public LinearLayout mainLayout;


    public Typing_ViewHolder_Bot(View view) {
        super(view);

        dot_start = view.findViewById(R.id.dot1_start);
        dot_mid = view.findViewById(R.id.dot1_mid);
        dot_end = view.findViewById(R.id.dot1_end);
        bubble = view.findViewById(R.id.typing_bot_bubble);
        background = view.findViewById(R.id.typingBackground);
        mainLayout=view.findViewById(R.id.botTypingBubbleLayout);

        language=new Options(view.getContext()).getConversationLanguage();
        Theme theme=Theme.getInstance();
        String BGICcolor=theme.getThemeModel().getColors().getBotbubbleIconBackground();
        String bubbleColor=theme.getThemeModel().getColors().getBotBubbleBackgroundColor().getStart();

        // Forced, because language already equals the current value here and an unforced call
        // would skip the first draw.
        refreshBackground(true);


        ShapesColorEditor.ChangeDrawableTint(dot_start.getDrawable(), Theme.getInstance().getThemeModel().getColors().getTypingIndicatorColor());
        ShapesColorEditor.ChangeDrawableTint(dot_mid.getDrawable(),Theme.getInstance().getThemeModel().getColors().getTypingIndicatorColor());
        ShapesColorEditor.ChangeDrawableTint(dot_end.getDrawable(),Theme.getInstance().getThemeModel().getColors().getTypingIndicatorColor());
        // Falls back to the bubble's start gradient color when the theme gives no icon background
        // color.
        String BGICcolor2=BGICcolor==null?bubbleColor:BGICcolor;

        ThemeModel model = Theme.getInstance().getThemeModel();
        // The icon is shown only for a non-null, non-empty theme value; otherwise the bubble's
        // visibility stays as the layout sets it.
        boolean conversationHeadAvailable = model.getColors().getBotbubbleIcon() != null;
        if (conversationHeadAvailable) {
            String mChatHeader = model.getColors().getBotbubbleIcon();
            if (!mChatHeader.isEmpty()) {
                bubble.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(bubble.getBackground(), Color.parseColor(BGICcolor2));
                Glide.with(view.getContext()).load(mChatHeader).into(bubble);
            }
        }
        // Each dot gets 5dp of bottom padding when the theme adds a shadow to the bot bubble, and
        // none otherwise.
        int shadowSize;
        if (Theme.getInstance().getThemeModel().getColors().isShadowAddedToBotBubble()){
            shadowSize=LorvezaTools.dpToPx(5);
        }else {
            shadowSize=0;
        }
        dot_start.setPadding(0,0,0,shadowSize);
        dot_mid.setPadding(0,0,0,shadowSize);
        dot_end.setPadding(0,0,0,shadowSize);
        // The theme's side margin is in dp and is converted to pixels; tablets get 10dp more. For
        // example, a margin of 12 on a tablet gives dpToPx(12) + dpToPx(10). setPaddingRelative
        // puts it on the start side, so it mirrors in right-to-left layouts.
        int paddingInDp=LorvezaTools.dpToPx(Theme.getInstance().getThemeModel().getSizesAndMeasures().getChatSideMargin());
        if (LorvezaTools.isTablet(view.getContext())){
            paddingInDp=paddingInDp+LorvezaTools.dpToPx(10);
        }
        mainLayout.setPaddingRelative(paddingInDp,0,0,0);
        setAnimation(500);
    }

    /**
     * Rebuilds the gradient bubble background from the current theme, with one corner treated as
     * the pointer corner. Unless isforce is true, this happens only when the stored conversation
     * language differs from the one Options now reports.
     */
    public void refreshBackground(boolean isforce){
        final Options.languages lang=new Options(itemView.getContext()).getConversationLanguage();
        if (lang!=language ||isforce){
            language=lang;
            ThemeModel model = Theme.getInstance().getThemeModel();
            String Startcolor = model.getColors().getBotBubbleBackgroundColor().getStart();
            String Endcolor=model.getColors().getBotBubbleBackgroundColor().getEnd();
            int cornerRadus=model.getSizesAndMeasures().getBotBubbleCorners().getCornerRadius();
            // With a pointer the pointer corner gets radius 0, so it is sharp; without one it
            // matches the rest. For example, radius 12 with a pointer gives 0, 12, 12, 12.
            int pointerSize= model.getSizesAndMeasures().getBotBubbleCorners().isWithPointer() ?0:cornerRadus;
            boolean withshadow=Theme.getInstance().getThemeModel().getColors().isShadowAddedToBotBubble();
            LayerDrawable main=null;
            // Arabic passes the pointer size in the first corner argument and other languages in
            // the second, so the sharp corner moves between them.
            if (language== Options.languages.arabic){
                main= ShapesColorEditor.ChangeBotLayoutCorners(Startcolor,Endcolor, pointerSize,cornerRadus,cornerRadus,cornerRadus,withshadow);
            }else {
                main= ShapesColorEditor.ChangeBotLayoutCorners(Startcolor,Endcolor, cornerRadus,pointerSize,cornerRadus,cornerRadus,withshadow);
            }
            background.setBackground(null);
            background.setBackground(main);

        }
    }

    /**
     * Re-applies the theme's typing indicator color to all three dots without touching the
     * animation or the background.
     */
    public void refreshTyping(){

        if (dot_start!=null){
            ShapesColorEditor.ChangeDrawableTint(dot_start.getDrawable(), Theme.getInstance().getThemeModel().getColors().getTypingIndicatorColor());
            ShapesColorEditor.ChangeDrawableTint(dot_mid.getDrawable(),Theme.getInstance().getThemeModel().getColors().getTypingIndicatorColor());
            ShapesColorEditor.ChangeDrawableTint(dot_end.getDrawable(),Theme.getInstance().getThemeModel().getColors().getTypingIndicatorColor());

        }
    }
    //for animation of dots
    private void setAnimation( int duration) {

        // Durations under 400ms are raised to 400. The constructor passes 500, which gives stagger
        // delays of 500/3 = 166ms and 500/2 = 250ms.
        if (duration < 400)
            duration = 400;
        int BOUNCE_DELAY=duration/3;
        int BOUNCE_DELAY2=duration/2;

        ArrayList<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

        // With a single target value, each dot scales from its current scale down to 0. REVERSE
        // with INFINITE repeats makes it shrink and grow back forever.
        ObjectAnimator changeScale1 =ObjectAnimator.ofPropertyValuesHolder(dot_start, PropertyValuesHolder.ofFloat("scaleX", 0),
                PropertyValuesHolder.ofFloat("scaleY", 0));
        changeScale1.setRepeatCount(ObjectAnimator.INFINITE);
        changeScale1.setRepeatMode(ObjectAnimator.REVERSE);
        animators.add(changeScale1);

        ObjectAnimator changeScale2 = ObjectAnimator.ofPropertyValuesHolder(dot_mid, PropertyValuesHolder.ofFloat("scaleX", 0),
                PropertyValuesHolder.ofFloat("scaleY", 0));
        changeScale2.setRepeatCount(ObjectAnimator.INFINITE);
        changeScale2.setRepeatMode(ObjectAnimator.REVERSE);
        // The start delays apply once, before the first cycle, so the three dots stay offset from
        // each other on every repeat.
        changeScale2.setStartDelay(BOUNCE_DELAY);
        animators.add(changeScale2);

        ObjectAnimator changeScale3 = ObjectAnimator.ofPropertyValuesHolder(dot_end, PropertyValuesHolder.ofFloat("scaleX", 0), PropertyValuesHolder.ofFloat("scaleY", 0));
        changeScale3.setRepeatCount(ObjectAnimator.INFINITE);
        changeScale3.setRepeatMode(ObjectAnimator.REVERSE);
        changeScale3.setStartDelay(BOUNCE_DELAY2);
        animators.add(changeScale3);

        ObjectAnimator[] objectAnimators = animators
                .toArray(new ObjectAnimator[animators.size()]);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimators);
        // The AnimatorSet duration is applied to every child animator.
        animatorSet.setDuration(duration);
        animatorSet.start();



    }

}
