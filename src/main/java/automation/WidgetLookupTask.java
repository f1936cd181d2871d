/*
 * Looks up a widget by calling the script function "_getWidgetInstance" with the converted path,
 * leaving its first result in AutomationUtil.lookupResult for invokeWidgetLookup, which then
 * treats it as a widget, an error table or null.
 */
package automation;

import android.util.Log;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;

final class WidgetLookupTask implements Runnable {

  private Object[] args;

  WidgetLookupTask(Object[] args) {
    this.args = args;
  }

  @Override
  public final void run() {
    synchronized (AutomationUtil.lock) {
      Function getInstance = KonyMain.ar().du("_getWidgetInstance");
      if (getInstance != null) {
        try {
          Object[] result = getInstance.a(getInstance.getJSCallback(), new Object[] {
              ArgumentConverter.convert(args)
          }, 0L);
          // With no result, lookupResult stays null from the reset the caller made before posting.
          if (result != null && result.length > 0) {
            AutomationUtil.lookupResult = result[0];
          }
        } catch (Exception e) {
          KonyApplication.C().c(2, "KonyAutomationUtil", Log.getStackTraceString(e));
          AutomationUtil.lock.notify();
        }
      }
      AutomationUtil.lock.notify();
    }
  }
}
