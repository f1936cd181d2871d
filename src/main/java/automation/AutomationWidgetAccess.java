package automation;

import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

/**
 * Provides API to access the properties and values of a widget
 *
 */
public final class AutomationWidgetAccess 
{
	/**
	 *  used for synchronisation
	 */
	static final Object lock = new Object();
	
    /**
     * Retrieve the property values of a widget
     * 
     * @param args Object[]
     * @param property String
     * 
     * @return property.getValue
     */
    public static Object[] getWidgetProperty(Object[] args, String property)
    {
    	Object[] result = new Object[1];
    	LuaWidget widget = AutomationUtil.resolveWidget(args);
    	try{
    	// The reader takes this lock too, so it can only fill result[0] and notify once wait
    	// releases it here.
    	synchronized(lock){
    		KonyMain.a(new WidgetPropertyReader(widget, property, result));
    		lock.wait();
    	}
    	}catch(InterruptedException ie){
    		// After an interrupt the method returns, and result[0] may still be null.
    		ie.printStackTrace();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		// Any other failure is rethrown to the script as error 200.
    		throw new LuaError(200, "Jasmine Exception", e.toString());
    	}
    	
      return result;
      
    }
    
    /**
     * Retrieve the table information of a widget
     * 
     * @param args Object[]
     * @param table String
     * 
     * @return table.getValue
     */
    public static Object[] getWidgetTable(Object[] args, String table)
    {
    	
    	Object[] result = new Object[1];
    	LuaWidget widget = AutomationUtil.resolveWidget(args);
    	try{
    	synchronized(lock){
    		// Same handshake as getWidgetProperty, with WidgetTableReader filling result[0].
    		KonyMain.a(new WidgetTableReader(result, widget, table));
    		lock.wait();
    	}
    	}catch(InterruptedException ie){
    		ie.printStackTrace();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		throw new LuaError(200, "Jasmine Exception", e.toString());
    	}
    	
      return result;
      
    }
   
}
