// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.util.SparseArray;

/**
 * Stand-in for the host runtime's pinch recognizer state.
 */
public final class ListGestureState {
    public static final Integer PINCH = 6;

    public final SparseArray<Object> paramTables = new SparseArray<Object>();
    public final SparseArray<Object> callbacks = new SparseArray<Object>();
}
