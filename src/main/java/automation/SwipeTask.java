/*
 * Delivers a simulated swipe to every swipe callback registered on a widget for a finger count,
 * then notifies GestureActions.lock. For a ki widget it scans the SparseArray from
 * nn().get(fingers). For each GestureState holding both a swipe parameter table and a callback, it
 * builds an event table, sends it with the callback in a Message through KonyMain.T() and then
 * reports a UI event.
 */
package automation;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ki;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;

final class SwipeTask implements Runnable {
    private LuaWidget widget;
    private int fingers;
    /**
     * Numbered 1 to 4 as LEFT, RIGHT, TOP, BOTTOM. This differs from the scroll tasks, where 3 is
     * left and 1 is up.
     */
    private int direction;
    private Double[] points;

    SwipeTask(LuaWidget widget, int fingers, int direction, Double[] points) {
        this.widget = widget;
        this.fingers = fingers;
        this.direction = direction;
        this.points = points;
    }

    public final void run() {
        synchronized (GestureActions.lock) {
            if (this.widget instanceof ki) {
                SparseArray sparseArray = (SparseArray) ((ki) this.widget).nn().get(this.fingers);
                for (int i = 0; sparseArray != null && i < sparseArray.size(); i++) {
                    GestureState gestureState = ((com.konylabs.api.ui.ci) sparseArray.valueAt(i)).Dp;
                    LuaTable table = (LuaTable) gestureState.paramTables.get(GestureState.SWIPE);
                    if (table != null) {
                        Function function = (Function) gestureState.callbacks.get(GestureState.SWIPE);
                        if (function != null) {
                            // The name only feeds the reported event, while the event table
                            // carries the raw number.
                            String directionName = "";
                            if (this.direction == 1) {
                                directionName = "LEFT";
                            } else if (this.direction == 2) {
                                directionName = "RIGHT";
                            } else if (this.direction == 3) {
                                directionName = "TOP";
                            } else if (this.direction == 4) {
                                directionName = "BOTTOM";
                            }
                            int swipeDirection = this.direction;
                            LuaTable gestureTable = new LuaTable();
                            gestureTable.setTable("gestureType", new Double(2.0d));
                            gestureTable.setTable("gesturesetUpParams", table);
                            // For example, direction 4 is stored as 4.0 and named BOTTOM.
                            gestureTable.setTable("swipeDirection", new Double((double) swipeDirection));
                            gestureTable.setTable("gestureX", this.points[0]);
                            gestureTable.setTable("gestureY", this.points[1]);
                            // Width and height are read from the widget's view when the task runs.
                            View view = this.widget.getWidget();
                            gestureTable.setTable("widgetWidth", new Double((double) view.getWidth()));
                            gestureTable.setTable("widgetHeight", new Double((double) view.getHeight()));
                            // The Message carries the callback as obj, and the widget, the event
                            // table and a null third value under key0, key1 and key2.
                            Message obtain = Message.obtain();
                            obtain.what = 1;
                            obtain.obj = function;
                            Bundle bundle = new Bundle(1);
                            bundle.putSerializable("key0", this.widget);
                            bundle.putSerializable("key1", gestureTable);
                            bundle.putSerializable("key2", null);
                            obtain.setData(bundle);
                            KonyMain.T().sendMessage(obtain);
                            // Reported only after the message is sent. For example, 2 fingers
                            // and direction 2 give "SWIPE_2_RIGHT"; an unknown direction gives
                            // "SWIPE_2_".
                            this.widget.reportUIEvent("Gesture", "SWIPE_" + this.fingers + "_" + directionName);
                        }
                    }
                }
            }
            // Reached even when no swipe callback matched, so the waiting caller is released.
            GestureActions.lock.notify();
        }
    }
}
