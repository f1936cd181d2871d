// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the host runtime's running animation of a view: its animation sets by step and the
 * helper that runs them.
 */
public class AnimationHolder {
    public AnimationHelper helper;
    public AnimationHelper animator;
    public SparseArray animations = new SparseArray();
    public View view;
    public boolean defaultReverse;

    public View getWidget() {
        return view;
    }
}
