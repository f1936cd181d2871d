// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.view.animation.Interpolator;

/**
 * Stand-in for the host runtime's animations that run forwards and backwards.
 */
public interface InterpolatorProvider {
    Interpolator getInterpolator();

    Interpolator getReverseInterpolator();
}
