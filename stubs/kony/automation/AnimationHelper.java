// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

/**
 * Stand-in for the host runtime's animation runner: it starts a view's animation sets from a step,
 * counts repeats and leaves the view in its start or end state.
 */
public class AnimationHelper {
    public int state;
    public int direction;
    public int repeatCount = 1;
    public int repeatMode;
    public int endAction;
    public Object target;
    public Object animatedTarget;
    public AnimationHolder holder;

    public void animate(View view, SparseArray animations, int index, boolean reverse) {
        startAnimations(view, animations, index, reverse);
    }

    public void startAnimations(View view, SparseArray animations, int index, boolean reverse) {
        state = 1;
        if (index >= 0 && index < animations.size()) {
            view.startAnimation((Animation) animations.valueAt(index));
        }
    }

    public void onIterationFinished() {
        state = 2;
    }

    /**
     * Leaves the target view as the last step left it (which 1) or as the first found it (0).
     */
    public void applyEndState(Object target, int which) {
        if (target instanceof View && which == 0) {
            ((View) target).clearAnimation();
        }
    }

    public void restoreStartState() {
        if (holder != null && holder.view != null) {
            holder.view.clearAnimation();
        }
    }

    public void releaseAnimations() {
        if (holder != null) {
            holder.animations.clear();
        }
    }

    public void notifyAnimationEnd() {
        state = 0;
    }

    static void access$4600(AnimationHelper helper, Object target, int which) {
        helper.applyEndState(target, which);
    }
}
