// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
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
