// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

import android.content.Context;
import android.widget.LinearLayout;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ki;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's flex container, which may be a (sub)menu: a column of child
 * widgets that can bring one of them into sight.
 */
public class Navigator extends ki {
    private final boolean menu;
    private final boolean subMenu;

    public Navigator(Context context, String id, boolean menu, boolean subMenu) {
        super(id, "FlexContainer", column(context));
        this.menu = menu;
        this.subMenu = subMenu;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public boolean isMenu() {
        return menu;
    }

    public boolean isSubMenu() {
        return subMenu;
    }

    public void navigateTo(Object child, boolean animate) {
        ScrollGroup.reveal(((LuaWidget) child).getWidget(), animate);
    }

    public ArrayList<LuaWidget> getWidgetChildren() {
        return children;
    }
}
