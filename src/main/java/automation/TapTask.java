/*
 * Delivers a simulated single or double tap to the tap callbacks registered on a widget for a
 * finger count, then notifies GestureActions.lock. For a ki widget it scans the SparseArray from
 * nn().get(fingers) and picks TAP or DOUBLE_TAP from the tap count. For each GestureState holding
 * both a parameter table and a callback for that type, it builds an event table, sends it in a
 * Message through KonyMain.T() and reports a UI event.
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

final class TapTask implements Runnable {
    private LuaWidget widget;
    private int fingers;
    private int taps;
    /**
     * points[0] and points[1] become gestureX and gestureY, so at least two entries are needed.
     */
    private Double[] points;

    TapTask(LuaWidget widget, int fingers, int taps, Double[] points) {
        this.widget = widget;
        this.fingers = fingers;
        this.taps = taps;
        this.points = points;
    }

    public final void run() {
        synchronized (GestureActions.lock) {
            if (this.widget instanceof ki) {
                View view = this.widget.getWidget();
                SparseArray sparseArray = (SparseArray) ((ki) this.widget).nn().get(this.fingers);
                for (int i = 0; sparseArray != null && i < sparseArray.size(); i++) {
                    GestureState gestureState = ((com.konylabs.api.ui.ci) sparseArray.valueAt(i)).Dp;
                    int gestureType;
                    // Only taps == 1 is a single tap; every other value is treated as a double
                    // tap.
                    if (this.taps == 1) {
                        gestureType = GestureState.TAP.intValue();
                    } else {
                        gestureType = GestureState.DOUBLE_TAP.intValue();
                    }
                    // The chosen type keys both the parameter table and the callback, so a double
                    // tap only fires where a double-tap callback was set up.
                    LuaTable table = (LuaTable) gestureState.paramTables.get(gestureType);
                    if (table != null) {
                        Function function = (Function) gestureState.callbacks.get(gestureType);
                        if (function != null) {
                            LuaTable gestureTable = new LuaTable();
                            gestureTable.setTable("gestureType", new Double((double) gestureType));
                            gestureTable.setTable("gesturesetUpParams", table);
                            gestureTable.setTable("gestureX", this.points[0]);
                            gestureTable.setTable("gestureY", this.points[1]);
                            // A single tap also runs the view's own click handling through
                            // performClick, before the callback message is sent; a double tap does
                            // not.
                            if (gestureType == GestureState.TAP.intValue()) {
                                view.performClick();
                            }
                            gestureTable.setTable("widgetWidth", new Double((double) view.getWidth()));
                            gestureTable.setTable("widgetHeight", new Double((double) view.getHeight()));
                            // The Message carries the callback as obj, and the widget, the event
                            // table and a null third value under key0, key1 and key2, the same
                            // layout the long-press and swipe tasks use.
                            Message obtain = Message.obtain();
                            obtain.what = 1;
                            obtain.obj = function;
                            Bundle bundle = new Bundle(1);
                            bundle.putSerializable("key0", this.widget);
                            bundle.putSerializable("key1", gestureTable);
                            bundle.putSerializable("key2", null);
                            obtain.setData(bundle);
                            KonyMain.T().sendMessage(obtain);
                            if (gestureType == GestureState.TAP.intValue()) {
                                // The event name carries the finger count, for example "TAP_2" or
                                // "DOUBLETAP_2".
                                this.widget.reportUIEvent("Gesture", "TAP_" + this.fingers);
                            } else if (gestureType == GestureState.DOUBLE_TAP.intValue()) {
                                this.widget.reportUIEvent("Gesture", "DOUBLETAP_" + this.fingers);
                            }
                        }
                    }
                }
            }
            // Releases the waiting caller even when no tap callback matched.
            GestureActions.lock.notify();
        }
    }
}
