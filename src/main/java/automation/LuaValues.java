package automation;

import com.konylabs.android.KonyMain;

/**
 * Reads script values as Java values, and pixels as density-independent units.
 */
final class LuaValues {
    /**
     * Type 1 reads a number: a Double, another number or a numeric string; anything else gives
     * null.
     */
    static Object getValue(Object value, int type) {
        if (type == 1) {
            if (value instanceof Double) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            if (value instanceof String) {
                try {
                    return Double.valueOf((String) value);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    static int convertDimension(int px) {
        return Math.round(px / KonyMain.getAppContext().getResources().getDisplayMetrics().density);
    }
}
