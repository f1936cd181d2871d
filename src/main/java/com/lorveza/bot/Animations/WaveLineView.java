package com.lorveza.bot.Animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The listening wave: three sine lines across the view whose height follows the volume (0 to 100),
 * thinning out toward both ends. The waves move only between startAnim and stopAnim.
 */
public class WaveLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running = false;
    private int volume = 0;
    /**
     * The drawn height, as a fraction of half the view, eased toward the volume on each frame.
     */
    private float amplitude = 0;
    private float phase = 0;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public boolean isRunning() {
        return running;
    }

    public void startAnim() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    public void onPause() {
        stopAnim();
    }

    public void release() {
        stopAnim();
        volume = 0;
        amplitude = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        // A running wave never lies quite flat, so the user sees that it listens.
        float target = running ? Math.max(0.05f, volume / 100f) : volume / 100f;
        amplitude += (target - amplitude) / 4;
        for (int line = 0; line < 3; line++) {
            path.reset();
            float scale = 1f - line * 0.3f;
            for (int x = 0; x <= width; x += 4) {
                double envelope = Math.sin(Math.PI * x / width);
                double y = middle + Math.sin(4 * Math.PI * x / width + phase + line) * amplitude * scale * envelope * middle;
                if (x == 0) path.moveTo(x, (float) y);
                else path.lineTo(x, (float) y);
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase += 0.2f;
            postInvalidateOnAnimation();
        }
    }
}
