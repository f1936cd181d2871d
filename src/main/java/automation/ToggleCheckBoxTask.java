/*
 * Toggles entries of a CheckBoxGroup on the UI thread and wakes the waiting toggleCheckBox caller.
 * The value selects entries by position when it is a Double or by key when it is a String; any
 * other value toggles nothing. A widget that is null or not of type CheckBoxGroup makes it notify
 * and then throw LuaError 208.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.CheckBoxGroupView;
import com.konylabs.api.ui.CheckBoxGroupWidget;
import com.konylabs.vm.LuaError;

import java.util.ArrayList;

final class ToggleCheckBoxTask implements Runnable {
    private LuaWidget widget;
    private Object value;

    ToggleCheckBoxTask(LuaWidget widget, Object value) {
        this.widget = widget;
        this.value = value;
    }

    @Override
    public final void run() {
        synchronized(AutomationCommands.lock) {
            if (this.widget != null && this.widget.getType().intern() == "CheckBoxGroup") {
                ArrayList items = ((CheckBoxGroupWidget)this.widget).getGroupView().getItems();
                if (this.value instanceof Double) {
                    // intValue truncates toward zero: 2.7 selects item 2, and -0.5 becomes 0 and
                    // selects the first item. Indexes outside 0 to size-1 toggle nothing.
                    int index = ((Double)this.value).intValue();
                    if (index >= 0 && items.size() > index) {
                        ((CheckBoxGroupView.CheckBoxItem)items.get(index)).getCheckBox().toggle();
                    }
                } else if (this.value instanceof String) {
                    String key = (String)this.value;

                    // Every item whose key matches is toggled, so duplicate keys flip several
                    // boxes. Because toggle inverts the current state, repeating the call restores
                    // the original state.
                    for(int i = 0; i < items.size(); ++i) {
                        if (((CheckBoxGroupView.CheckBoxItem)items.get(i)).key.equals(key)) {
                            ((CheckBoxGroupView.CheckBoxItem)items.get(i)).getCheckBox().toggle();
                        }
                    }
                }

                AutomationCommands.lock.notify();
            } else {
                AutomationCommands.lock.notify();
                throw new LuaError(208, "jasmineException", "The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
            }
        }
    }
}
