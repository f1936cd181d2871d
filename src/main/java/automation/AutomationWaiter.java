package automation;

import android.util.Log;

import com.konylabs.android.KonyApplication;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.eh;
import com.konylabs.api.ui.ii;
import com.konylabs.api.ui.lf;
import com.konylabs.api.ui.or;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Provides API to wait for specific tasks to be performed
 *
 */
public final class AutomationWaiter 
{	
	/**
	 *  used for synchronisation
	 */
	static final Object lock = new Object();

	/**
	 * Wait for the given time.
	 * 
	 * @param timeInMillis
	 */
  public static void sleep(int timeInMillis) {

    try {
      // An interrupt is logged and ends the sleep early.
      Thread.sleep(timeInMillis);
    } catch (InterruptedException e) {
    	KonyApplication.C().c(2, "AutomationThread", Log.getStackTraceString(e));
    }

  }
	
  /**
   * Waits until the given form is the current form and attached to the window
   *  
   * @param formId
   */
  private static void waitForForm(String formId) {

    try {      
        String id = (String) AutomationUtil.lookupFormId(formId);
        // Polls every 500 ms, with no timeout, until the current form has the looked-up id and its
        // view is attached.
        while (true){
        	if(lf.nT() != null && lf.nT().hZ().equals(id) && lf.nT().getViewForAutomation().isAttachedToWindow())
        		break;
        	Vector<or> allPopups = or.aie;
        	if(allPopups.size() != 0 ){
	        	int index = 0;
	        	for (; index < allPopups.size(); index ++){
	        		or popup = allPopups.get(index);
	        		if(!popup.getID().equals(id))
	        			continue;
	        		else
	        			return;	
	        	}
        	}
          Thread.sleep(500L);
        }
    } catch (InterruptedException e) {
    	KonyApplication.C().c(2, "AutomationThread", Log.getStackTraceString(e));
    }

  }
  
  /**
   * Waits for specific widget the widgetpath 
   * 
   * @param args Object[]
   * @return widget LuaWidget
   */
  public static LuaWidget waitForWidget(Object[] args) {
    String[] widgetPath = (String[]) args;
    LuaWidget widget = null;
    
    int index = AutomationUtil.indexOfBracketPath(widgetPath);
    // Use the path up to the indexed segment if a row index is found
    if (index != -1) { 
      // Keeps only the path up to the bracketed segment. For example, frm, seg[0,2], lbl waits for
      // frm, then seg.
      widgetPath = AutomationUtil.toStringArray(AutomationUtil.parseWidgetPath(widgetPath, index)[0]);
    }
    ArrayList<Object> searchPath = new ArrayList<Object>();
    try {
      if(widgetPath != null){
        searchPath.add(widgetPath[0]);
        waitForForm(widgetPath[0]);
        // Each prefix of the path is looked up in turn, so every ancestor is found before its
        // child. A path holding only the form leaves widget null.
        for(int i=1; i<widgetPath.length; i++){          
          searchPath.add(widgetPath[i]);
          widget = null;
          while (widget == null) {
            widget = (LuaWidget) AutomationUtil.findWidgetFromList(searchPath);
            // The 500 ms sleep also runs once after the widget is found.
            Thread.sleep(500L);
          }
          // Being found is not enough: the native view must exist, be shown and be attached.
          while (widget.getWidget() == null || ! widget.getWidget().isShown() || ! widget.getWidget().isAttachedToWindow()) {
            Thread.sleep(500L);
          }
          // Map widgets also wait for their view's Kq flag.
          if(widget != null && widget.getType().intern() == "Map"){
        	  eh mapWidget = (eh)widget.getViewForAutomation();
        	  while(!mapWidget.Kq){
        		  Thread.sleep(500L);
        	  }
        	  
          }
        }
      }
    } catch (InterruptedException e) {
    	KonyApplication.C().c(2, "AutomationThread", Log.getStackTraceString(e));
    }
    // Null if the path held only the form or an interrupt ended the wait.
    return widget;
  }
  
  /**
   * Method to wait upto timeout for a widget
   * 
   * @param args
   * @param timeout
   * @return true if the widget was found within the timeout
   */
  public static boolean waitForWidgetWithTimeout(Object[] args, long timeout){
	  Object[] widgetList = new Object[1];
	  try{
	  synchronized(lock){
		  Thread widgetWaitThread = new WidgetWaitThread(widgetList, args);
		  // The thread is started under the lock, and its run also takes this lock, so its notify
		  // cannot come before wait releases it.
		  widgetWaitThread.start();
		  // A timeout of 0 waits with no limit.
		  lock.wait(timeout);
		  // The outcome is read from widgetList, not from how wait returned, so a null widget
		  // counts as not found.
		  if(widgetList[0] == null)
			  return false;
		  else
			  return true;
	  }
	  }catch(InterruptedException ie){
		  ie.printStackTrace();
		  return false;
	  }

  }
  
  /**
   * Wait for an alert to be on screen.
   */
  public static void waitForAlert(){
    try {
      // Polls every 500 ms with no timeout.
      while (ii.Tv.size() == 0) {
        Thread.sleep(500L);
      }
    } catch (InterruptedException e) {
    	KonyApplication.C().c(2, "AutomationThread", Log.getStackTraceString(e));
    }
  }
  
  /**
   * Wait for an alert to be on screen, up to the timeout.
   * @param timeout long
   * @return true if an alert is on screen
   */
  public static boolean waitForAlertWithTimeout(long timeout){
	  try{
	  synchronized(lock){
		  Thread alertWaitThread = new FormWaitThread();
		  alertWaitThread.start();
		  // Same handshake as waitForWidgetWithTimeout. Readiness is judged by checking ii.Tv
		  // again after waking.
		  lock.wait(timeout);
		  if(ii.Tv.size() == 0)
			  return false;
		  else
			  return true;
	  }
	  }catch(InterruptedException ie){
		  ie.printStackTrace();
		  return false;
	  }
  }
  
  /**
   * Wait for a widget animation to finish
   * 
   * @param args Object[]
   */
  public static void waitForAnimation(Object[] args){
	  
	  LuaWidget widget = AutomationUtil.resolveWidget(args);
	  
	  // There is no timeout. An interrupt is logged and the polling goes on.
	  while(!widget.animationIsDone){
		  try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			KonyApplication.C().c(2, "AutomationThread", Log.getStackTraceString(e));
		}

	  }
  }
}
