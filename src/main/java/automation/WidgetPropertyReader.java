/*
 * Reads one named property from a widget's view into result[0], then notifies the thread waiting
 * in AutomationWidgetAccess.getWidgetProperty on the shared lock; an unrecognised name leaves
 * result[0] null.
 */
package automation;

import android.view.View;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaTable;

final class WidgetPropertyReader implements Runnable {

 private LuaWidget widget;
 private String propertyName;
 private Object[] result;

 WidgetPropertyReader(LuaWidget widget, String propertyName, Object[] result) {
  this.widget = widget;
  this.propertyName = propertyName;
  this.result = result;
 }

 @Override
 public final void run() {
  synchronized (AutomationWidgetAccess.lock) {
   View widgetView = widget.getViewForAutomation();

   if (propertyName.equals("isVisible")) {
    result[0] = widgetView.isShown();
   } else if (propertyName.equals("isEnabled")) {
    result[0] = widgetView.isEnabled();
   }else if(propertyName.equals("isOffScreen")) {
    // The view's on-screen edges are compared with the screen size cached by AutomationUtil, so on
    // a 1080-wide screen a view whose left edge is at 1100 counts as off screen, while a partly
    // visible one does not.
    int[] screenPos = new int[2];
    widgetView.getLocationOnScreen(screenPos);
    int widgetLeft = screenPos[0];
    int widgetTop = screenPos[1];
    int widgetRight = widgetLeft + widgetView.getMeasuredWidth();
    int widgetBottom = widgetTop + widgetView.getMeasuredHeight();
    if (widgetRight < 0 || widgetBottom < 0 || widgetLeft > AutomationUtil.screenWidth || widgetTop > AutomationUtil.screenHeight) 
     result[0] = true;
    else  
     result[0] = false;
   }else if (propertyName.equals("actualHeight")) {
    result[0] = widgetView.getMeasuredHeight();
   } else if (propertyName.equals("actualWidth")) {
    result[0] = widgetView.getMeasuredWidth();
   } else if (propertyName.equals("padding")) {
    // Paddings are added in left, top, right, bottom order.
    LuaTable paddings = new LuaTable();
    paddings.add(widgetView.getPaddingLeft());
    paddings.add(widgetView.getPaddingTop());
    paddings.add(widgetView.getPaddingRight());
    paddings.add(widgetView.getPaddingBottom());
    result[0] = paddings;
   } else if (propertyName.equals("automationId")) {
    result[0] = widgetView.getId();
   } else if (propertyName.equals("opacity")) {
	result[0] = widgetView.getAlpha();
   }
   // This notify runs for every property name, so the caller is woken even when nothing was read.
   AutomationWidgetAccess.lock.notify();
  }
 }
}
