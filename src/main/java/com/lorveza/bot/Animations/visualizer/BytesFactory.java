package com.lorveza.bot.Animations.visualizer;

import java.util.Random;

/**
 * The bar heights of the bytes visualizer: size values between 0.1 and 1, each moved at random by
 * at most step percent on every call, so the bars wander rather than jump.
 */
public class BytesFactory {

    private final float[] values;
    private final float step;
    private final Random random = new Random();

    public BytesFactory(int step, int size) {
        this.step = step / 100f;
        values = new float[size];
        for (int i = 0; i < size; i++) {
            values[i] = 0.1f + random.nextFloat() * 0.9f;
        }
    }

    public float[] getNewValue() {
        for (int i = 0; i < values.length; i++) {
            float value = values[i] + (random.nextFloat() * 2 - 1) * step;
            values[i] = Math.max(0.1f, Math.min(1f, value));
        }
        return values;
    }
}
