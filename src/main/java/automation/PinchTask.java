/*
 * Replays a recorded pinch against every pinch callback on a widget, then notifies
 * GestureActions.lock. For a ki widget it reads the SparseArray from no().get(1). For each
 * ListGestureState holding both a pinch parameter table and a callback, it sends the start, path
 * and end samples to GestureActions.dispatchPinch with phases 1, 2 and 3.
 */
package automation;

import android.util.SparseArray;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ft;
import com.konylabs.api.ui.ki;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

final class PinchTask implements Runnable {
    private LuaWidget widget;
    private LuaTable startData;
    /**
     * Each element is a LuaTable holding Double values under gestureX, gestureY and scale, like
     * startData and endData.
     */
    private Vector pathData;
    private LuaTable endData;

    PinchTask(LuaWidget widget, LuaTable startData, Vector pathData, LuaTable endData) {
        this.widget = widget;
        this.startData = startData;
        this.pathData = pathData;
        this.endData = endData;
    }

    public final void run() {
        synchronized (GestureActions.lock) {
            if (this.widget instanceof ki) {
                // The key is fixed at 1, and the lookup goes through no() rather than the nn()
                // used by the pan, tap and swipe tasks.
                SparseArray sparseArray = (SparseArray) ((ki) this.widget).no().get(1);
                for (int i = 0; sparseArray != null && i < sparseArray.size(); i++) {
                    ListGestureState listGestureState = ((ft) sparseArray.valueAt(i)).MA;
                    LuaTable table = (LuaTable) listGestureState.paramTables.get(ListGestureState.PINCH);
                    if (table != null) {
                        Function function = (Function) listGestureState.callbacks.get(ListGestureState.PINCH);
                        if (function != null) {
                            Double[] position = new Double[2];
                            position[0] = (Double) this.startData.getTable("gestureX");
                            position[1] = (Double) this.startData.getTable("gestureY");
                            // The scale is narrowed from double to float before dispatch.
                            float toScale = (float) ((Double) this.startData.getTable("scale")).doubleValue();
                            GestureActions.dispatchPinch(this.widget, function, table, position, toScale, 1);
                            for (int j = 0; j < this.pathData.size(); j++) {
                                LuaTable luaTable = (LuaTable) this.pathData.get(j);
                                position[0] = (Double) luaTable.getTable("gestureX");
                                position[1] = (Double) luaTable.getTable("gestureY");
                                toScale = (float) ((Double) luaTable.getTable("scale")).doubleValue();
                                // Two path samples give four calls per callback, with phases 1, 2,
                                // 2, 3, and the position array is reused between them.
                                GestureActions.dispatchPinch(this.widget, function, table, position, toScale, 2);
                            }
                            position[0] = (Double) this.endData.getTable("gestureX");
                            position[1] = (Double) this.endData.getTable("gestureY");
                            toScale = (float) ((Double) this.endData.getTable("scale")).doubleValue();
                            GestureActions.dispatchPinch(this.widget, function, table, position, toScale, 3);
                        }
                    }
                }
            }
            GestureActions.lock.notify();
        }
    }
}
