/*
 * Paints a top-down gradient through the given colours over the top share of the bounds set by
 * ratio, then fades the last colour to fully transparent at the bottom edge; the shader is rebuilt
 * from the current bounds on every draw.
 */
package com.lorveza.bot.Util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The toolbar background: a top-down gradient through the given colours over the top part of the
 * bounds (ratio of the height), fading from the last colour to transparent below it.
 */
public class CustomDrawable extends Drawable {
    private final int[] colors;
    private final float ratio;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomDrawable(int[] colors, float ratio) {
        this.colors = colors;
        // Clamped to 0..1 so the stop positions stay ascending and never pass 1, where the extra
        // transparent stop sits.
        this.ratio = Math.max(0f, Math.min(1f, ratio));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int n = colors.length;
        int[] stops = new int[n + 1];
        float[] positions = new float[n + 1];
        for (int i = 0; i < n; i++) {
            stops[i] = colors[i];
            // Colours are spread evenly over 0..ratio: three colours with ratio 0.5 sit at 0, 0.25
            // and 0.5, and a single colour sits at 0.
            positions[i] = n == 1 ? 0f : ratio * i / (n - 1);
        }
        // The closing stop is the last colour with its alpha byte cleared, so the fade below
        // changes only transparency, not hue.
        stops[n] = colors[n - 1] & 0x00FFFFFF;
        positions[n] = 1f;
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, stops, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
