package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children fade out toward its edges, over the sizes set in pixels; an edge
 * of size 0 stays sharp.
 */
public class FadingEdgeLayout extends FrameLayout {

    private final Paint paint = new Paint();
    private int fadeTop, fadeLeft, fadeBottom, fadeRight;

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        fadeTop = top;
        fadeLeft = left;
        fadeBottom = bottom;
        fadeRight = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (fadeTop + fadeLeft + fadeBottom + fadeRight == 0 || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The children are drawn into a layer, whose alpha each edge's gradient then scales.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        fade(canvas, 0, 0, 0, fadeTop, 0, 0, width, fadeTop);
        fade(canvas, 0, 0, fadeLeft, 0, 0, 0, fadeLeft, height);
        fade(canvas, 0, height, 0, height - fadeBottom, 0, height - fadeBottom, width, height);
        fade(canvas, width, 0, width - fadeRight, 0, width - fadeRight, 0, width, height);
        canvas.restoreToCount(layer);
    }

    /**
     * Fades the rectangle from transparent at (x0, y0) to opaque at (x1, y1).
     */
    private void fade(Canvas canvas, float x0, float y0, float x1, float y1, float left, float top, float right, float bottom) {
        if (right <= left || bottom <= top) return;
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
