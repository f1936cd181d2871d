/*
 * Resolves a form id by calling the script function "_getFormId" and storing its first result in
 * AutomationUtil.lookupResult, then notifies the thread blocked in lookupFormId.
 */
package automation;

import android.util.Log;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;

final class FormLookupTask implements Runnable {

	private String formId;
	
	FormLookupTask(String formId){
		this.formId = formId;
	}
	
	@Override
	public final void run(){
		// The caller holds this lock until its wait releases it, so the notify below cannot fire
		// before that wait begins.
		synchronized(AutomationUtil.lock){
	    Function getInstance = KonyMain.ar().du("_getFormId");
	    if (getInstance != null) {
		    try {
					Object[] result = getInstance.a(getInstance.getJSCallback(), new Object[]{formId}, 0L);
					if(result != null && result.length > 0){
						AutomationUtil.lookupResult = result[0];
					}
			  } catch (Exception e) {
					KonyApplication.C().c(2, "KonyAutomationUtil",Log.getStackTraceString(e));
					AutomationUtil.lock.notify();
			  }
	    }
	    AutomationUtil.lock.notify();
		}
	}
}
