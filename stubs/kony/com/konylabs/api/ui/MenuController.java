// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

/**
 * Stand-in for the host runtime's options menu: selecting an item runs its action.
 */
public class MenuController {
    public void selectItem(MenuItemData item) {
        LuaWidget.call(item.onClick, item.title);
    }
}
