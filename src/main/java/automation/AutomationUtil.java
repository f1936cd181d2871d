package automation;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ki;
import com.konylabs.api.ui.lf;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * 
 * Utility methods for automation APIs.
 *
 */
public final class AutomationUtil 
{
  
  /**
   *  used for synchronisation
   */
  static final Object lock = new Object();
  
  /**
   * result object of lookup
   */
  static Object lookupResult;
  
  /**
   * Screen height of the device
   */
  public static int screenHeight;
  
  /**
   * Screen width of the device
   */
  public static int screenWidth;
  
  static {
    int currentApiVersion = KonyMain.bj;
    // Read once, in pixels, when the class loads. The isOffScreen check uses these values.
    screenHeight = KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels;
    screenWidth = KonyMain.getAppContext().getResources().getDisplayMetrics().widthPixels;
  }
  
  /**
   * Gets the application name.
   * 
   * @param context
   *            Context
   * @return String App information.
   * 
   */
  public static String getAppName(Context context) {
    ApplicationInfo info = context.getApplicationInfo();
    int labelRes = info.labelRes;
    // labelRes 0 means there is no string resource, so the plain label is used.
    return labelRes == 0 ? info.nonLocalizedLabel.toString() : context.getString(labelRes);
  }
    
  /**
   * Default timeout value.
   * 
   * The default value is 500.
   */
  private static int defaultTimeout = 500;
  
  /**
   * Set the value for default timeout.
   * 
   * @param timeout int
   * 
   */
  public static void setDefaultTimeout(int timeout){
    defaultTimeout = timeout;
  }
  
  /**
   * Get the value for default timeout.
   * 
   * @return defaultTimeout int
   * 
   */
  public static int getDefaultTimeout(){
    return defaultTimeout;
  }
  
  /**
   * Get the String array from Lua Table
   * 
   * @param table Object
   * @return stringArray String[]
   */
  public static String[] toStringArray(Object table) {
    // The table must be a LuaTable. Each element goes through toString, so the number 1.0 becomes
    // "1.0".
    Vector arr = ((LuaTable) table).list;
    String[] stringArray = new String[arr.size()];
    for (int i = 0; i < arr.size(); i++) {
      stringArray[i] = arr.get(i).toString();
    }

    return stringArray;
  }

  /**
   * Resolves the widget reference from a widget or a path.
   * 
   * @param args Object[]
   * @return child LuaWidget
   */
  public static LuaWidget resolveWidget(Object[] args) {
    LuaWidget child = null;
    if(args != null && args.length > 0)
    {
      // For a widget reference, each later argument is a child key looked up from the previous
      // widget.
      if (args[0] instanceof ki) {
      	child = (ki)args[0];
        //Wait for each widget in the path to be attached to the window 
        for (int i = 1; i < args.length; i++) {
          Object next = child.getTable(args[i]);
          child = next instanceof LuaWidget ? (LuaWidget) next : null;
          if (child == null) {
            break;
          }
          //Wait for widget to become visible
          while(child.getWidget() == null || !child.getWidget().isShown() || !child.getWidget().isAttachedToWindow()){
            try {
              Thread.sleep(500L);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          } 
        }
      } else if (args[0] instanceof String) {          
          // A string path goes through the script-side lookup.
          child = (LuaWidget)invokeWidgetLookup(args);
      } else {
        LuaError widgetError = new LuaError(203, "Jasmine Exception", "Invalid type of argument");
        throw widgetError;
      }      
    }
    // Also reached for null or empty args.
    if(child == null){
      //throw error when widget is null
      LuaError widgetDoesNotExistError = new LuaError(201, "Jasmine Exception", "The widget could not be found at the widgetpath. If the widgetpath is right, try using waitFor API before performing widget actions.");
      throw widgetDoesNotExistError;
    }
    
    return child;
  }
  
  /**
   * Lookup widget from the arraylist of arguments
   * 
   * @param widgetPath ArrayList<Object>
   * @return widget Object
   */
  public static Object findWidgetFromList(ArrayList<Object> widgetPath) {
    Object widget = invokeWidgetLookup(widgetPath.toArray(new Object[widgetPath.size()]));
    return widget;
  }
  
  /**
   * Route the lookup to the Js engine
   * 
   * @param args Object[]
   * @return widget Object
   */
  private static Object invokeWidgetLookup(Object[] args) {
    // Cleared first so a value from an earlier lookup is never returned.
    AutomationUtil.lookupResult = null;
    try{
    // WidgetLookupTask takes this lock and notifies when done, so wait must release the lock
    // first.
    synchronized(lock){
	    KonyMain.V().post(new WidgetLookupTask(args));
	    lock.wait();
	 }
    }catch(InterruptedException ie){
    	ie.printStackTrace();
    }
	  Object widget = AutomationUtil.lookupResult;
	  
	  if(widget instanceof LuaWidget){
	    return widget;
	  }
	  else if(widget instanceof LuaTable){
		LuaTable table = (LuaTable) widget;
		Double errorCode = (Double) table.getTable("errorCode");
		Object errorMsg = table.getTable("errorMsg");
		LuaError widgetError = new LuaError(errorCode.intValue(), "Jasmine Exception", errorMsg.toString());
		throw widgetError;
	  }
	  else
		  return null;
  }
  
  /**
   * Lookup formId
   * 
   * @param val String
   * @return form Object
   */
  public static Object lookupFormId(String val) {
    // Cleared first, so it stays null when the lookup finds nothing or fails.
    AutomationUtil.lookupResult = null;
    try{
	    synchronized(lock){
	    	KonyMain.V().post(new FormLookupTask(val));
		    lock.wait();
	  }
    }catch(InterruptedException ie){
    	ie.printStackTrace();
    }

	return AutomationUtil.lookupResult;
    
  }
  
  /**
   * Look for bracket containing row index 
   * 
   * @param widgetPath String[]
   * @return index int
   */
  public static int indexOfBracketPath(String[] widgetPath) {
    // Returns -1 when no element contains a bracket. For example, frm, seg[0,2], lbl gives 1.
    int index = -1;
    for (int i = 0; i < widgetPath.length; i++) {
      if (widgetPath[i].contains("[")) {
        index = i;
        break;
      }
    }
    return index;
  }
  
  /**
   * Parses out the widget path containing paramaterized values
   * 
   * @param widgetPath String[]
   * @param index int
   * @return result Object[]
   */
  public static Object[] parseWidgetPath(String[] widgetPath, int index) {
    // The element at index must contain a bracket. For example, frm, seg[0,2], lbl at index 1
    // gives path {frm, seg}, values {0.0, 2.0} and remaining {lbl}.
    Object[] result= new Object[3];
    LuaTable path = new LuaTable();
    LuaTable values = new LuaTable();
    LuaTable remaining= new LuaTable();
    for (int i = 0; i < index; i++) {
      path.add(widgetPath[i]);
    }
    String[] tmp = widgetPath[index].split("\\[");
    path.add(tmp[0]);
    result[0] = path;
    String[] token = tmp[1].split("\\]")[0].split("\\,");
    
    // Takes one value or two. Each must parse as a non-negative number, else error 207.
    // parseDouble trims spaces, so "0, 2" is accepted.
    if (token.length <= 2 && token.length > 0) {
      for (int j = 0; j < token.length; j++) {
    	  try{
    		  Double index_value = Double.parseDouble(token[j]);
    		  if(index_value < 0) {
    			  throw new LuaError(207, "Jasmine Exception", "Invalid row info found. Excepted integer type for section and row index.");
    		  }
    		  values.add(index_value);
    	  }catch(NumberFormatException e){
    		  throw new LuaError(207, "Jasmine Exception", "Invalid row info found. Excepted integer type for section and row index.");
    	  }
      }
      result[1] = values;
    }else{
    	throw new LuaError(207, "Jasmine Exception", "Invalid number of arguments passed for segment row index");
    }
      
    for (int i = index + 1; i < widgetPath.length; i++){
    	        remaining.add(widgetPath[i]);
    }
    result[2] = remaining;
    return result;
  }

    /**
     * Converts a section and row index into a flat row position, or -1 if the row does not exist.
     */
    public static int computeFlatIndex(Vector<SectionData.Section> sections, int sectionIndex, int rowIndex) {
      int flatIndex = 0;
      // Sums the row counts of the sections before sectionIndex. For example, counts 3, 4, 2 with
      // section 2, row 1 give 3 + 4 + 1 = 8.
      for (int i = 0; i < sections.size() && i < sectionIndex; i++) {
        flatIndex += sections.get(i).getRows().size();
      }
      // sectionIndex must be below sections.size(). A row past the end of its section gives -1.
      if (sections.get(sectionIndex) == null || sections.get(sectionIndex).getRows().size() <= rowIndex) return -1;
      return flatIndex + rowIndex;
    }

    /**
     * Returns a list of widgets starting from the form down to the widget itself.
     * @param child widget to start from
     * @return the widgets from the form to the child
     */
    public static ArrayList<LuaWidget> getWidgetPathChain(LuaWidget child) {
      ArrayList<LuaWidget> path = new ArrayList<LuaWidget>();
      // The chain must reach an lf instance through getParent. That instance ends up first in the
      // list and child last.
      while (!(child instanceof lf)) {
        path.add(child);
        child = child.getParent();
      }
      path.add(child);
      Collections.reverse(path);
      return path;
    }
}
