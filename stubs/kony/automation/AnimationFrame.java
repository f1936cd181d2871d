// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.view.View;

/**
 * Stand-in for the host runtime's key-frame value of one view property.
 */
public class AnimationFrame {
    public static final int ALPHA = 0;
    public static final int TRANSLATION_X = 1;
    public static final int TRANSLATION_Y = 2;
    public static final int ROTATION = 3;

    private final float value;

    public AnimationFrame(float value) {
        this.value = value;
    }

    void apply(View view, int property) {
        if (property == ALPHA) {
            view.setAlpha(value);
        } else if (property == TRANSLATION_X) {
            view.setTranslationX(value);
        } else if (property == TRANSLATION_Y) {
            view.setTranslationY(value);
        } else if (property == ROTATION) {
            view.setRotation(value);
        }
    }
}
