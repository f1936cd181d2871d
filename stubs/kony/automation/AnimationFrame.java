// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.view.View;

/**
 * Stand-in for the host runtime's key-frame value of one view property (here the alpha).
 */
public class AnimationFrame {
    public static final int ALPHA = 0;

    private final float value;

    public AnimationFrame(float value) {
        this.value = value;
    }

    void apply(View view, int property) {
        if (property == ALPHA) {
            view.setAlpha(value);
        }
    }
}
