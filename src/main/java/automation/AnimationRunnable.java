/*
 * Decides, when run, whether a repeating animation sequence starts another pass or finishes. It
 * reads and changes the shared repeatCount of holder.animator. By the parity of that count it
 * swaps each child animation's interpolator between its forward and reverse form, then restarts
 * the sequence through startAnimations. On the last pass it applies the state chosen by endAction
 * and releases the animations.
 */
package automation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Runnable that restarts a repeating animation for its next iteration, or
 * applies the end state once the last iteration has finished.
 */
final class AnimationRunnable implements Runnable {
  private AnimationHolder holder;
  /**
   * Position in the sequence this runnable was made for; only a value equal to
   * holder.animations.size() does any work, and any other index makes run() do nothing.
   */
  private int index;
  private boolean reverse;

  AnimationRunnable(AnimationHolder holder, int index, boolean reverse) {
    this.holder = holder;
    this.index = index;
    this.reverse = reverse;
  }

  @Override
  public final void run() {
    // repeatCount counts the passes still to run, including the current one. For example, with
    // repeatCount 3 and repeatMode 2 the first restart sees 3 (odd) and starts from the last set
    // with reverse interpolators. The next sees 2 and starts from index 0 going forward, and at 1
    // the end branch runs.
    if (index == holder.animations.size() && holder.animator.repeatCount > 1) {
      if (holder.animator.repeatMode == 2) {
        // Every child of every set must implement InterpolatorProvider, or the cast throws
        // ClassCastException.
        for (int i = 0; i < holder.animations.size(); i++) {
          AnimationSet anim = (AnimationSet) holder.animations
              .valueAt(i);
          if (holder.animator.repeatCount % 2 == 0) {
            for (Animation animation : anim.getAnimations()) {
              animation
                  .setInterpolator(((InterpolatorProvider) animation)
                      .getInterpolator());
            }
          } else {
            for (Animation animation : anim.getAnimations()) {
              animation
                  .setInterpolator(((InterpolatorProvider) animation)
                      .getReverseInterpolator());
            }
          }
        }
        if (holder.animator.repeatCount % 2 == 0) {
          holder.animator.startAnimations(holder.view,
              holder.animations, 0, reverse);
        } else {
          holder.animator.startAnimations(holder.view,
              holder.animations, holder.animations.size() - 1, reverse);
        }
      } else if (holder.animator.repeatMode == 3) {
        // Mode 3 inverts the parity rule of mode 2: an even count selects reverse interpolators
        // and the last set, and an odd count selects forward ones from index 0.
        for (int i = 0; i < holder.animations.size(); i++) {
          AnimationSet anim = (AnimationSet) holder.animations
              .valueAt(i);
          if (holder.animator.repeatCount % 2 == 0) {
            for (Animation animation : anim.getAnimations()) {
              animation
                  .setInterpolator(((InterpolatorProvider) animation)
                      .getReverseInterpolator());
            }
          } else {
            for (Animation animation : anim.getAnimations()) {
              animation
                  .setInterpolator(((InterpolatorProvider) animation)
                      .getInterpolator());
            }
          }
        }
        if (holder.animator.repeatCount % 2 == 0) {
          holder.animator.startAnimations(holder.view,
              holder.animations, holder.animations.size() - 1,
              reverse);
        } else {
          holder.animator.startAnimations(holder.view,
              holder.animations, 0, reverse);
        }
      } else {
        // Any other mode restarts from the first set, uses holder.defaultReverse instead of the
        // reverse field, and leaves the interpolators as they are.
        holder.animator.startAnimations(holder.view,
            holder.animations, 0, holder.defaultReverse);
      }
      holder.animator.repeatCount--;
      holder.animator.onIterationFinished();
    } else if (index == holder.animations.size()
        && holder.animator.repeatCount == 1) {
      // endAction values outside 0 to 3 change no state but still release and notify below.
      if (holder.animator.endAction == 1) {
        holder.animator
            .applyEndState(holder.animator.animatedTarget, 1);
      } else if (holder.animator.endAction == 3) {
        holder.animator.restoreStartState();
      } else if (holder.animator.endAction == 0
          || holder.animator.endAction == 2) {
        holder.animator
            .applyEndState(holder.animator.animatedTarget, 0);
      }
      holder.animator.releaseAnimations();
      holder.animator.onIterationFinished();
      holder.animator.notifyAnimationEnd();
      // Once this drops to 0, a later run with the same holder matches neither branch.
      holder.animator.repeatCount--;
    }
  }
}
