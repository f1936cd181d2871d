/*
 * Animates the gradient background of a layout whose background is a two-layer TransitionDrawable.
 * The constructor captures layer 0 as the main gradient, which setMainColors recolors in place.
 * setTransitionColors stores a target gradient, which startTransition paints into layer 1 and then
 * fades to. startLoopAnimation instead posts a repeating Handler task that fades from the current
 * layer 1 to each list entry in turn, cycling through four orientations, until the layout detaches
 * from its window.
 */
package com.lorveza.bot.VoiceExperience;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ShapesColorEditor;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAnimationController {
    /**
     * Milliseconds used for the startTransition and reverseTransition fades and as the delay
     * between loop steps; the loop's own fades use a fixed 400.
     */
    private int duration=800;
    /**
     * Next list index for the loop; as a field it is not reset, so a later startLoopAnimation call
     * resumes where the last one stopped, as does angleCount.
     */
    private int loopCount=1;
    private int angleCount = 0;
    private int loopSize;
   private RelativeLayout background;
   private ThemeModel.BackgroundColorModel transitionColors;
   private ThemeModel.BackgroundColorModel mainColors;
   /**
    * Layer 0 of the background as read by the constructor; setMainColors edits this object
    * directly.
    */
   private GradientDrawable mainDrawable;
   private GradientDrawable.Orientation transitionAngle;
   private GradientDrawable.Orientation mainAngle;
   /**
    * The layout's background must already be a TransitionDrawable whose first layer is a
    * GradientDrawable, or the casts in getMainGradiantDrawable throw ClassCastException.
    */
   public BackgroundAnimationController(RelativeLayout rl){
       this.background=rl;
       getMainGradiantDrawable();
   }

    /**
     * setTransitionColors must run first, since transitionColors is null until then. Layer 1 is
     * recolored in place, then both layers go into a fresh TransitionDrawable that starts out
     * showing layer 0, so the fade always runs from the main gradient to the new one.
     */
    public void startTransition(){
        String sColor = transitionColors.getStartColor();
        String mColor = transitionColors.getMidColor();
        String eColor = transitionColors.getEndColor();
        Drawable currentDrawable = background.getBackground();
        TransitionDrawable oldDrawable = (TransitionDrawable) currentDrawable;
        GradientDrawable targetGradient = (GradientDrawable) oldDrawable.getDrawable(1);
        targetGradient.setColors(new int[]{Color.parseColor(sColor), Color.parseColor(mColor), Color.parseColor(eColor)});
        targetGradient.setOrientation(transitionAngle);
        targetGradient.setCornerRadius(0);
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = oldDrawable.getDrawable(0);
        arrayDrawable[1] = targetGradient;
        TransitionDrawable newDrawable = new TransitionDrawable(arrayDrawable);
        background.setBackground(newDrawable);
        newDrawable.startTransition(duration);
    }
    /**
     * The Handler binds to the calling thread's looper, so this must be called on a thread that
     * has one, normally the UI thread; the first step runs after duration ms.
     */
    public void startLoopAnimation(final List<ThemeModel.BackgroundColorModel> colorsList){
       this.loopSize=colorsList.size();
        final List<GradientDrawable.Orientation> angle=new ArrayList<>();
        angle.add(GradientDrawable.Orientation.TR_BL);
        angle.add(GradientDrawable.Orientation.BR_TL);
        angle.add(GradientDrawable.Orientation.BL_TR);
        angle.add(GradientDrawable.Orientation.TL_BR);
        final Handler handler = new Handler();
        // The loop ends when the layout leaves its window, as its screen closes.
        background.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
            }
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        handler.postDelayed(new Runnable() {
            public void run() {
                // loopCount starts at 1, so the first pass begins at index 1. After the last index
                // it resets to 0 and reruns with no delay, so the cycle runs until the layout
                // leaves its window.
                if(loopCount<loopSize) {
                    ThemeModel.BackgroundColorModel item = colorsList.get(loopCount);
                    String sColor = item.getStartColor();
                    String mColor = item.getMidColor();
                    String eColor = item.getEndColor();
                    Drawable currentDrawable = background.getBackground();
                    TransitionDrawable oldDrawable = (TransitionDrawable) currentDrawable;
                    GradientDrawable nextGradient = new GradientDrawable();
                    nextGradient.setColors(new int[]{Color.parseColor(sColor), Color.parseColor(mColor), Color.parseColor(eColor)});
                    nextGradient.setOrientation(angle.get(angleCount));
                    nextGradient.setCornerRadius(0);
                    Drawable[] arrayDrawable = new Drawable[2];
                    if (Build.VERSION.SDK_INT >= 21) {
                        // The previous step's end gradient becomes this step's start, so each fade
                        // continues from what is already on screen.
                        arrayDrawable[0] = oldDrawable.getDrawable(1);
                        arrayDrawable[1] = nextGradient;
                    } else {
                        arrayDrawable[0] = oldDrawable.getDrawable(1);
                        arrayDrawable[1] = nextGradient;
                    }
                    TransitionDrawable newDrawable = new TransitionDrawable(arrayDrawable);
                    background.setBackground(newDrawable);
                    // With the default duration of 800, each fade takes 400 ms and the finished
                    // gradient then holds for about 400 ms before the next step.
                    newDrawable.startTransition(400);
                    loopCount++;
                    angleCount++;
                    if (angleCount == angle.size()) {
                        angleCount = 0;
                    }
                    handler.postDelayed(this, duration);
                }else{
                    loopCount=0;
                    handler.postDelayed(this, 0);
                }
            }
        }, duration);
    }
    private void getMainGradiantDrawable(){
        TransitionDrawable currentDrawable = (TransitionDrawable)(background).getBackground();
        GradientDrawable oldDrawable = (GradientDrawable) currentDrawable.getDrawable(0);
        mainDrawable=oldDrawable;
    }
    /**
     * Jumps back to showing layer 0 at once, without animation.
     */
    public void resetTransition(){
        TransitionDrawable currentDrawable = (TransitionDrawable) background.getBackground();
        currentDrawable.resetTransition();
    }
    /**
     * Runs the current background's transition backward toward layer 0 over duration ms.
     */
    public void reverseTransition(){
        TransitionDrawable currentDrawable = (TransitionDrawable) background.getBackground();
        currentDrawable.reverseTransition(duration);
    }
    public void setTransitionColors(String sColor, String mColor,String eColor,GradientDrawable.Orientation angle){
       transitionColors= new ThemeModel.BackgroundColorModel(sColor,mColor,eColor);
       transitionAngle=angle;
    }
    /**
     * Both overloads recolor mainDrawable through ShapesColorEditor; this one also passes the
     * orientation. Each string must parse with Color.parseColor, such as "#RRGGBB", or it throws
     * IllegalArgumentException.
     */
    public void setMainColors(String sColor, String mColor,String eColor,GradientDrawable.Orientation angle){
        ShapesColorEditor.ChangeShapeGradientColor(mainDrawable,new int[]{
                Color.parseColor(sColor),
                Color.parseColor(mColor),
                Color.parseColor(eColor)
        },angle);
    }
    public void setMainColors(String sColor, String mColor,String eColor){
        ShapesColorEditor.ChangeShapeGradientColor(mainDrawable,new int[]{
                Color.parseColor(sColor),
                Color.parseColor(mColor),
                Color.parseColor(eColor)
        });
    }
    /**
     * Only the layout reference changes; mainDrawable is not re-read, so setMainColors keeps
     * editing the layer captured in the constructor.
     */
    public void setBackground(RelativeLayout rl){
       this.background=rl;
    }
    public void setDuration(int duration){
       this.duration=duration;
    }

}
