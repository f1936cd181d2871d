// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.Function;

import java.util.TreeMap;

/**
 * Stand-in for the host runtime's widget animation: the animation's settings, its script events
 * and key frames (by progress, then property) applied to the widget's view.
 */
public abstract class AnimationBase {
    protected LuaWidget widget;
    protected View formView;
    protected int fillMode = 0;
    protected int direction = 0;
    protected int iteration = 1;
    protected int frameIndex = 0;
    protected long startTime = SystemClock.uptimeMillis();
    protected long animationDuration = 0;
    protected Object startEvents;
    protected Object endEvents;
    protected Object iterationEndEvents;

    public abstract void animate(SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>> frames, boolean isFormCall,
                                 Object animationProps, Object events);

    /**
     * Runs a script event, a function of the widget, at an uptime.
     */
    protected void scheduleEvent(final Object events, long at) {
        KonyMain.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                try {
                    ((Function) events).execute(new Object[]{widget});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, at);
    }

    /**
     * Applies the last key frame (which 0) or the first (which 1) of a frame set to the view.
     */
    protected void applyKeyFrame(SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>> frames, int which, int frameIndex) {
        TreeMap<Float, SparseArray<AnimationFrame>> keyFrames = frames.valueAt(frameIndex);
        SparseArray<AnimationFrame> values = which == 0 ? keyFrames.lastEntry().getValue() : keyFrames.firstEntry().getValue();
        for (int i = 0; i < values.size(); i++) {
            values.valueAt(i).apply(formView, values.keyAt(i));
        }
    }
}
