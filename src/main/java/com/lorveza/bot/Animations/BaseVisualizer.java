package com.lorveza.bot.Animations;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorveza.bot.Animations.visualizer.BytesFactory;
import com.lorveza.bot.Theme.Theme;

/**
 * Base of the sound-level visualizers: the paint and the theme's top and bottom visualizer colours,
 * the level to show, and how fast and how strongly the bars follow it. Subclasses draw.
 */
public abstract class BaseVisualizer extends View {

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String colorT, colorB;
    protected float soundLevel = 0;
    protected float animationSpeed = 1;
    protected int refreshDelay = 10;
    /**
     * Divides the bar count to place the peak of the bumps; 2 puts it in the middle.
     */
    protected int position = 2;
    protected BytesFactory bytesFactory;
    private int sensitivity = 1;

    public BaseVisualizer(Context context) {
        this(context, null);
    }

    public BaseVisualizer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorT = Theme.getInstance().getThemeModel().getColors().getVisualizerTopColor();
        colorB = Theme.getInstance().getThemeModel().getColors().getVisualizerBottomColor();
        init();
    }

    protected abstract void init();

    public int getSensitivity() {
        return sensitivity;
    }

    /**
     * Heights are divided by it, so a higher value draws lower bars; at least 1.
     */
    public void setSensitivity(int sensitivity) {
        this.sensitivity = Math.max(1, sensitivity);
    }

    /**
     * The most the drawn level moves toward the sound level per frame.
     */
    public void setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = animationSpeed;
    }

    /**
     * Milliseconds between frames while the drawn level is still moving.
     */
    public void setRefreshDelay(int refreshDelay) {
        this.refreshDelay = refreshDelay;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
        invalidate();
    }

    /**
     * Back to silence: the bars fall to nothing.
     */
    public void refreshSoundLevel() {
        soundLevel = 0;
        invalidate();
    }
}
