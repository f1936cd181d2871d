// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.util.SparseArray;
import android.view.View;

import com.konylabs.vm.Function;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import automation.GestureState;
import automation.ListGestureState;

/**
 * Stand-in for the host runtime's container widget, which also holds the gesture recognizers set
 * on it: by finger count (nn) and, for pinch, under 1 (no).
 */
public class ki extends LuaWidget {
    private final SparseArray<SparseArray<ci>> gestures = new SparseArray<SparseArray<ci>>();
    private final SparseArray<SparseArray<ft>> listGestures = new SparseArray<SparseArray<ft>>();

    public ki(String id, String type, View view) {
        super(id, type, view);
    }

    public SparseArray nn() {
        return gestures;
    }

    public SparseArray no() {
        return listGestures;
    }

    /**
     * The script's setGestureRecognizer: the callback runs when the gesture of that type, with
     * the set-up's number of fingers, happens on the widget.
     */
    public void setGestureRecognizer(int type, LuaTable setupParams, Function callback) {
        if (type == ListGestureState.PINCH) {
            ft recognizer = new ft();
            recognizer.MA.paramTables.put(type, setupParams);
            recognizer.MA.callbacks.put(type, callback);
            entries(listGestures, 1).append(entries(listGestures, 1).size(), recognizer);
            return;
        }
        Object fingers = setupParams.getTable("fingers");
        int key = fingers == LuaNil.nil ? 1 : ((Double) fingers).intValue();
        ci recognizer = new ci();
        recognizer.Dp.paramTables.put(type, setupParams);
        recognizer.Dp.callbacks.put(type, callback);
        entries(gestures, key).append(entries(gestures, key).size(), recognizer);
    }

    private static <T> SparseArray<T> entries(SparseArray<SparseArray<T>> all, int key) {
        if (all.get(key) == null) {
            all.put(key, new SparseArray<T>());
        }
        return all.get(key);
    }
}
