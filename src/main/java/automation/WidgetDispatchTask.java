/*
 * Runnable that starts an animation of the holder's widget through the given AnimationHelper. For
 * direction 1 or 3 it starts at the last index of extras with the flag true; for any other
 * direction it starts at index 0 with false.
 */
package automation;

import android.util.SparseArray;

final class WidgetDispatchTask implements Runnable {
	private AnimationHelper dispatcher;
    private SparseArray extras;
    
    WidgetDispatchTask(AnimationHelper dispatcher, SparseArray extras) {
        this.dispatcher = dispatcher;
        this.extras = extras;
    }
    
    @Override
    public final void run() {
        if(this.dispatcher.direction != 1 && this.dispatcher.direction != 3) {
            AnimationHelper startDispatchWidget = this.dispatcher;
            startDispatchWidget.animate(startDispatchWidget.holder.getWidget(), this.extras, 0, false);
        } else {
            AnimationHelper startDispatchWidget = this.dispatcher;
            // For example, an extras of size 4 in direction 3 starts at index 3.
            startDispatchWidget.animate(startDispatchWidget.holder.getWidget(), this.extras, this.extras.size() - 1, true);
        }
        
    }
}
