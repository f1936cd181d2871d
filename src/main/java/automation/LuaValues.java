package automation;

import com.konylabs.android.KonyMain;

/**
 * Reads script values as Java values, and pixels as density-independent units.
 */
final class LuaValues {
    /**
     * Type 1 reads a number, which scripts pass as a Double; anything else gives null.
     */
    static Object getValue(Object value, int type) {
        return type == 1 && value instanceof Double ? value : null;
    }

    static int convertDimension(int px) {
        return Math.round(px / KonyMain.getAppContext().getResources().getDisplayMetrics().density);
    }
}
