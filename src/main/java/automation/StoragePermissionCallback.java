/*
 * Answers the storage permission request made by writeResults. Under the controller's resultLock
 * it passes the report to KonyApplication.F().writeHtmlReport only when permission is granted. It
 * notifies the lock in every case, so the waiting writer resumes.
 */
package automation;

import com.konylabs.android.KonyApplication;

final class StoragePermissionCallback implements PermissionHelper.PermissionCallback {
	private String resultHtml;
	private AutomationController owner;
	StoragePermissionCallback(AutomationController owner, String resultHtml) {
		this.owner = owner;
		this.resultHtml = resultHtml;
	}
	
	@Override
	public final void onPermissionResult(int status) {
		synchronized(owner.resultLock) {
			if(status == PermissionHelper.GRANTED) {
			KonyApplication.F().writeHtmlReport(resultHtml);
			}
			else {
				KonyApplication.C().c(1, "AutomationThread", "write external storage permission not given");
			}
			// notify runs inside the synchronized block as Java requires, and the waiter resumes
			// only after this block releases the lock.
			owner.resultLock.notify();
		}
	}
}
