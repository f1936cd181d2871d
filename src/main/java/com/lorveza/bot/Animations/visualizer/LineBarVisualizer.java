/*
 * Draws a sound level as a row of vertical bars mirrored about the view's horizontal midline, in
 * one of four layouts picked with setType. On each draw, drawLines sizes the bars and builds the
 * gradient once, then calls the layout for the current type. Each layout shows oldLevel and steps
 * it toward soundLevel with reDraw or reDraw2. While the level still moves, a delayed invalidate
 * asks for another frame, so the bars ease toward a new level over several frames.
 */
package com.lorveza.bot.Animations.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.lorveza.bot.Animations.BaseVisualizer;

public class LineBarVisualizer extends BaseVisualizer {
    /**
     * A barWidth of 0 means the bars are not yet sized; a zero view width leaves it at 0, so
     * sizing repeats on the next frame.
     */
    private float density = 15f, barWidth = 0;
    private int gap = 18;
    private Shader shaderColor = null;
    private float oldLevel = 0;
    private boolean askForRefresh = false;

    public enum visualizerType {Rise, Bumps, OneOne, bytesType}

    private visualizerType type = visualizerType.Rise;


    @Override
    protected void init() {

    }

    public LineBarVisualizer(Context context) {
        super(context);
        mInit();
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInit();
    }

    public LineBarVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInit();
    }

    private void mInit() {
        // bytesType reads indexes 0 to 14 of each getNewValue result, so each result needs at
        // least 15 entries.
        bytesFactory = new BytesFactory(5, 100);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLines(canvas);
        super.onDraw(canvas);
    }

    private Canvas drawLines(Canvas canvas) {
        if (barWidth == 0) {
            barWidth = getWidth() / density;
            // A 300 px wide view gives 300 / 15 = 20 px slots and 20 - 18 = 2 px strokes.
            paint.setStrokeWidth(barWidth - gap);
        }
        if (shaderColor == null) {
            shaderColor = new LinearGradient(0f, 0f, 0f, canvas.getHeight(), Color.parseColor(colorT), Color.parseColor(colorB), Shader.TileMode.MIRROR);
            paint.setShader(shaderColor);
        }
        switch (type) {
            case OneOne:
                oneOneType(canvas, oldLevel, barWidth);
                break;
            case Bumps:
                bumpsType(canvas, oldLevel, barWidth);
                break;
            case bytesType:
                // The cast applies before the multiplication: 2.7 becomes 2, then 30. The scaled
                // level holds for this frame only, so it does not grow from frame to frame.
                float level = soundLevel;
                soundLevel = (int) soundLevel * 15;
                bytesType(canvas, barWidth);
                soundLevel = level;
                break;
            default:
                riseType(canvas, oldLevel, barWidth);
                break;
        }
        // OneOne posts its own redraw and never sets askForRefresh, so in that mode the flag keeps
        // the value an earlier type left.
        if (askForRefresh) {
            postInvalidateDelayed(refreshDelay);
        }
        return canvas;
    }

    /**
     * Draws bars 15 down to 0 from a third of the shown level, taken before reDraw steps it.
     * Example: oldLevel 3 gives old 1, and bar 4 gets (1 + 0.4) * 4 = 5.6, truncated to 5.
     */
    private void riseType(Canvas canvas, float old, float barWidth) {
        old = old / 3f;
        askForRefresh = reDraw();
        for (int i = (int) density; i >= 0; i--) {
            float height = (i % 2 == 0 && old > 0) ? old + 0.4f : old;
            height *= i;
            float divide = 1;
            if (i == 28) {
                divide = 1.5f;
            } else if (i == 29) {
                divide = 2f;
            }
            drawLineInCanvas(canvas, i, (int) (height / divide), barWidth);
        }
    }

    /**
     * oldLevel 0.2 gives 1.5 for even bars and 0.6 for odd ones.
     */
    private void oneOneType(Canvas canvas, float old, float barWidth) {
        old *= 3;
        for (int i = 0; i < (int) density; i++) {
            float height = (i % 2 == 0 && old > 0) ? old * 1.5f : 0f;
            height += old;
            drawLineInCanvas(canvas, i, height, barWidth);
        }

        if (reDraw()) {
            postInvalidateDelayed(refreshDelay);
        }
    }

    private void bumpsType(Canvas canvas, float old, float barWidth) {
        old *= 10;
        // Trace with density 15 and position 3: i is 5, and bars 0 to 4 get old/5 up to old/1. Bar
        // 5 gets old * 1.3, and bars 6 to 10 fall from old/1 to old/5. Then k restarts, so bars 11
        // to 14 get old/4 up to old/1.
        int i = (int) density / position, max = (int) density;
        boolean peakReached = false;
        int peakIndex = 0, k = 0;
        for (int j = 0; j < max; j++) {
            float height = 0f;
            if (k < i) {
                height = (old) / (i - k);
            } else if (k > i) {
                height = (old) / (k - i);
                // restart the bump pattern once the distance past the peak is reached again
                if (peakReached && k == peakIndex * 2) {
                    k = 0;
                }
            } else if (k == i) {
                height = (old) * 1.3f;
                peakIndex = j;
                peakReached = true;
            }
            k++;
            drawLineInCanvas(canvas, j, height, barWidth);

        }
        askForRefresh = reDraw();
    }

    private void bytesType(Canvas canvas, float barWidth) {
        // Stepping before the loop means this mode draws the level after the step.
        askForRefresh = reDraw2();
        for (int i = 0; i < (int) density; i++) {
            drawLineInCanvas(canvas, i, bytesFactory.getNewValue()[i] * (int) oldLevel, barWidth);
        }
    }

    /**
     * Height is a fraction of half the view height, divided by getSensitivity(). With a 200 px
     * view, sensitivity 1 and height 0.5, the strokes run from the midline at 100 to y 150 and to
     * y 50.
     */
    private void drawLineInCanvas(Canvas canvas, int i, float height, float barWidth) {
        float center = getHeight() / 2, newHeight = height * center;
        float top = center + newHeight / getSensitivity();
        float bot = center - newHeight / getSensitivity();
        float x = (i * barWidth) + barWidth / 2;
        float bottom = center * 2;
        if (top > bottom) top = bottom;
        if (bot > bottom) bot = bottom;
        canvas.drawLine(x, top, x, (center - 0.5f), paint);
        canvas.drawLine(x, bot, x, (center - 0.5f), paint);
    }

    /**
     * Steps by at most animationSpeed and lands exactly on soundLevel when the gap is smaller. It
     * returns true on every call that began with a gap: from 2 toward 10 at speed 3 it gives 5, 8,
     * 10, then false.
     */
    private boolean reDraw() {
        if (soundLevel > oldLevel) {
            if (animationSpeed > soundLevel - oldLevel) {
                oldLevel += soundLevel - oldLevel;
            } else {
                oldLevel += animationSpeed;
            }
            return true;
        } else if (soundLevel < oldLevel) {
            if (soundLevel > oldLevel - animationSpeed) {
                oldLevel += soundLevel - oldLevel;
            } else {
                oldLevel -= animationSpeed;
            }
            return true;
        } else if (soundLevel == oldLevel) {
            oldLevel = soundLevel;
        }
        return false;
    }

    /**
     * Compares truncated values and steps by the whole truncated speed, at least 1, stopping at
     * soundLevel. For example, from 0 toward 10 at speed 5 it gives 5, 10, then false.
     */
    private boolean reDraw2() {
        if ((int) soundLevel > (int) oldLevel) {
            oldLevel = Math.min((int) oldLevel + Math.max(1, (int) animationSpeed), (int) soundLevel);
            return true;
        } else if ((int) soundLevel < (int) oldLevel) {
            oldLevel = Math.max((int) oldLevel - Math.max(1, (int) animationSpeed), (int) soundLevel);
            return true;
        } else if ((int) soundLevel == (int) oldLevel) {
            oldLevel = (int) soundLevel;
        }
        return false;
    }

    public void setType(visualizerType type) {
        this.type = type;
    }
}
