// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import com.konylabs.vm.Function;

/**
 * Stand-in for the host runtime's options-menu item: a title and the script's action.
 */
public class MenuItemData {
    public String title;
    final Function onClick;

    public MenuItemData(String title, Function onClick) {
        this.title = title;
        this.onClick = onClick;
    }
}
