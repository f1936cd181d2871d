// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.util.SparseArray;

/**
 * Stand-in for the host runtime's gesture recognizer state: set-up tables and callbacks by gesture
 * type.
 */
public final class GestureState {
    public static final Integer TAP = 1;
    public static final Integer SWIPE = 2;
    public static final Integer LONG_PRESS = 3;
    public static final Integer PAN = 4;
    public static final Integer DOUBLE_TAP = 5;

    public final SparseArray<Object> paramTables = new SparseArray<Object>();
    public final SparseArray<Object> callbacks = new SparseArray<Object>();
}
