/*
 * Opens the options menu on the UI thread. If a MenuController exists, it walks
 * KonyMain.getMenuItems and selects every item whose title equals the requested one, so duplicate
 * titles are each selected. The waiting caller is notified whether or not anything matched.
 */
package automation;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.MenuItemData;
import com.konylabs.api.ui.MenuController;

import java.util.Vector;

final class SelectMenuItemTask implements Runnable {
    private String title;

    SelectMenuItemTask(String title) {
        this.title = title;
    }

    @Override
    public final void run() {
        synchronized(AutomationCommands.lock) {
            KonyMain.getActContext().openOptionsMenu();
            KonyMain.getActContext();
            MenuController controller = KonyMain.getMenuController();
            if (controller != null) {
                KonyMain.getActContext();
                Vector items = KonyMain.getMenuItems();

                for(int i = 0; i < items.size(); ++i) {
                    MenuItemData item = (MenuItemData)items.elementAt(i);
                    // item.title is the receiver of equals, so a null requested title matches no
                    // item.
                    if (item.title.equals(this.title)) {
                        controller.selectItem(item);
                    }
                }
            }

            AutomationCommands.lock.notify();
        }
    }
}
