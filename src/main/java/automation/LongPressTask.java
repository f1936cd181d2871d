/*
 * Delivers a simulated long press to the long-press callbacks registered on a widget, then
 * notifies GestureActions.lock so a waiting thread can resume. For a ki widget it scans the
 * SparseArray that nn().get(1) returns. For each GestureState holding both a long-press parameter
 * table and a callback, it builds an event table, reports a UI event and sends a Message carrying
 * the callback and table through KonyMain.T().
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
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

final class LongPressTask implements Runnable {
    private LuaWidget widget;
    /**
     * points[0] and points[1] become gestureX and gestureY, so the array needs at least two
     * entries.
     */
    private Double[] points;

    LongPressTask(LuaWidget widget, Double[] points) {
        this.widget = widget;
        this.points = points;
    }

    public final void run() {
        synchronized (GestureActions.lock) {
            if (this.widget instanceof ki) {
                View view = this.widget.getWidget();
                // The lookup key is fixed at 1 here, unlike the tap, swipe and pan tasks, which
                // look up their own finger count.
                SparseArray sparseArray = (SparseArray) ((ki) this.widget).nn().get(1);
                for (int i = 0; sparseArray != null && i < sparseArray.size(); i++) {
                    GestureState gestureState = ((com.konylabs.api.ui.ci) sparseArray.valueAt(i)).Dp;
                    LuaTable table = (LuaTable) gestureState.paramTables.get(GestureState.LONG_PRESS);
                    if (table != null) {
                        Function function = (Function) gestureState.callbacks.get(GestureState.LONG_PRESS);
                        if (function != null) {
                            // Only long presses that were set up with a press duration are fired
                            Object obj = table.getTable("pressDuration");
                            // A key set to LuaNil.nil counts as absent, just as a null result
                            // does.
                            if (obj != null && obj != LuaNil.nil) {
                                LuaTable gestureTable = new LuaTable();
                                gestureTable.setTable("gestureType", new Double(3.0d));
                                gestureTable.setTable("gesturesetUpParams", table);
                                gestureTable.setTable("gestureX", this.points[0]);
                                gestureTable.setTable("gestureY", this.points[1]);
                                gestureTable.setTable("widgetWidth", new Double((double) view.getWidth()));
                                gestureTable.setTable("widgetHeight", new Double((double) view.getHeight()));
                                Message obtain = Message.obtain();
                                obtain.what = 1;
                                obtain.obj = function;
                                Bundle bundle = new Bundle(1);
                                bundle.putSerializable("key0", this.widget);
                                bundle.putSerializable("key1", gestureTable);
                                bundle.putSerializable("key2", null);
                                obtain.setData(bundle);
                                // Reported before the message is sent, and the name is always
                                // "LONGPRESS_1".
                                this.widget.reportUIEvent("Gesture", "LONGPRESS_" + Integer.valueOf(1));
                                KonyMain.T().sendMessage(obtain);
                            }
                        }
                    }
                }
            }
            // Reached whether or not any callback fired, so the waiting thread is released even
            // for a widget that is not a ki or has no long press set up.
            GestureActions.lock.notify();
        }
    }
}
