/*
 * Reads one table entry of a widget into result[0] under AutomationWidgetAccess.lock, then wakes
 * the thread waiting in getWidgetTable.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;

final class WidgetTableReader implements Runnable {

 private Object[] result;
 private LuaWidget widget;
 private String key;

 WidgetTableReader(Object[] result, LuaWidget widget, String key) {
  this.result = result;
  this.widget = widget;
  this.key = key;
 }

 @Override
 public final void run() {
  synchronized (AutomationWidgetAccess.lock) {
   result[0] = widget.getTable(key);
   AutomationWidgetAccess.lock.notify();
  }
 }

}
