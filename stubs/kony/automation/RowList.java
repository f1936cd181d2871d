package automation;

import com.konylabs.api.ui.LuaWidget;

/**
 * Stand-in for the host runtime's rows of a sectioned segment.
 */
public class RowList {
    public static class Row {
        private final LuaWidget rowWidget;

        Row(LuaWidget rowWidget) {
            this.rowWidget = rowWidget;
        }

        public LuaWidget getRowWidget() {
            return rowWidget;
        }
    }
}
