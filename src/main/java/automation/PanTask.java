/*
 * Replays a recorded pan gesture against every pan callback registered on a widget for a given
 * finger count, then notifies GestureActions.lock. For each matching GestureState it reads
 * position, velocity and translation from the start table, from each path table and from the end
 * table. Each sample goes to GestureActions.dispatchPan, with phase 1 for the start, 2 for each
 * path sample and 3 for the end.
 */
package automation;

import android.util.SparseArray;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ki;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

final class PanTask implements Runnable {
    private LuaWidget widget;
    private int fingers;
    /**
     * gestureData, every element of pathPoints and endData must each hold Double values under
     * gestureX, gestureY, velocityX, velocityY, translationX and translationY, or the casts below
     * throw.
     */
    private LuaTable gestureData;
    private Vector pathPoints;
    private LuaTable endData;

    PanTask(LuaWidget widget, int fingers, LuaTable gestureData, Vector pathPoints, LuaTable endData) {
        this.widget = widget;
        this.fingers = fingers;
        this.gestureData = gestureData;
        this.pathPoints = pathPoints;
        this.endData = endData;
    }

    public final void run() {
        synchronized (GestureActions.lock) {
            if (this.widget instanceof ki) {
                // Only callbacks stored under this finger count are found, and when the lookup
                // yields null the loop is skipped.
                SparseArray sparseArray = (SparseArray) ((ki) this.widget).nn().get(this.fingers);
                for (int i = 0; sparseArray != null && i < sparseArray.size(); i++) {
                    GestureState gestureState = ((com.konylabs.api.ui.ci) sparseArray.valueAt(i)).Dp;
                    LuaTable panParams = (LuaTable) gestureState.paramTables.get(GestureState.PAN);
                    if (panParams != null) {
                        Function panFunc = (Function) gestureState.callbacks.get(GestureState.PAN);
                        if (panFunc != null) {
                            // The three arrays are created once per callback and refilled in place
                            // before each dispatch, with index 0 for x and 1 for y.
                            Double[] coords = new Double[2];
                            Double[] vels = new Double[2];
                            Double[] transCoords = new Double[2];
                            coords[0] = (Double) this.gestureData.getTable("gestureX");
                            coords[1] = (Double) this.gestureData.getTable("gestureY");
                            vels[0] = (Double) this.gestureData.getTable("velocityX");
                            vels[1] = (Double) this.gestureData.getTable("velocityY");
                            transCoords[0] = (Double) this.gestureData.getTable("translationX");
                            transCoords[1] = (Double) this.gestureData.getTable("translationY");
                            // The finger count is passed on as well. With 3 path samples, each
                            // callback receives five calls with phases 1, 2, 2, 2, 3.
                            GestureActions.dispatchPan(this.widget, panFunc, panParams, coords, transCoords, vels, 1, this.fingers);
                            for (int j = 0; j < this.pathPoints.size(); j++) {
                                LuaTable luaTable = (LuaTable) this.pathPoints.get(j);
                                coords[0] = (Double) luaTable.getTable("gestureX");
                                coords[1] = (Double) luaTable.getTable("gestureY");
                                vels[0] = (Double) luaTable.getTable("velocityX");
                                vels[1] = (Double) luaTable.getTable("velocityY");
                                transCoords[0] = (Double) luaTable.getTable("translationX");
                                transCoords[1] = (Double) luaTable.getTable("translationY");
                                GestureActions.dispatchPan(this.widget, panFunc, panParams, coords, transCoords, vels, 2, this.fingers);
                            }
                            coords[0] = (Double) this.endData.getTable("gestureX");
                            coords[1] = (Double) this.endData.getTable("gestureY");
                            vels[0] = (Double) this.endData.getTable("velocityX");
                            vels[1] = (Double) this.endData.getTable("velocityY");
                            transCoords[0] = (Double) this.endData.getTable("translationX");
                            transCoords[1] = (Double) this.endData.getTable("translationY");
                            // An empty pathPoints still yields a start call and an end call.
                            GestureActions.dispatchPan(this.widget, panFunc, panParams, coords, transCoords, vels, 3, this.fingers);
                        }
                    }
                }
            }
            // Reached even when nothing matched, so the waiter on GestureActions.lock is released.
            GestureActions.lock.notify();
        }
    }
}
