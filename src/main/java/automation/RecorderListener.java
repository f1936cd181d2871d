/*
 * Static registry of recorder listeners, plus the four callbacks each listener implements.
 * register creates the shared list on first use. Each notify method does nothing until a listener
 * is registered, and otherwise calls the matching callback on every listener in registration
 * order.
 */
package automation;

import com.konylabs.api.ui.LuaWidget;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class RecorderListener {
    /**
     * True once register has been called at least once, since listeners are never removed.
     */
    public static boolean isActive() {
        int listenerCount = 0;
        if(listeners != null) listenerCount=listeners.size();
        return listenerCount > 0;
    }

    /**
     * Duplicates are not checked, so a listener registered twice gets every event twice.
     */
    public static void register(RecorderListener listener) {
        if(listeners == null) {
            listeners = new ArrayList<RecorderListener>();
        }
        listeners.add(listener);
    }

    public abstract void onWidgetEvent(String widgetID, String widgetType, String event, JSONObject params);

    public abstract void onScreenEvent(String widgetID, String screenName);

    public abstract void onActionEvent(String key, String name, JSONObject params);

    public abstract void onError(Throwable exception);

    public static final void notifyWidgetEvent(LuaWidget widget, String wType, String eventTriggered) {
        if(listeners != null && listeners.size() > 0) {
            // The ID is read from the widget's ATTR_WIDGET_ID entry; a null widget gives a null
            // ID.
            String wID = widget != null ? (String)widget.getTable(LuaWidget.ATTR_WIDGET_ID) : null;
            Iterator iterator = listeners.iterator();

            // An exception thrown by one listener leaves this loop, and the listeners after it get
            // no call.
            while(iterator.hasNext()) {
                RecorderListener listener = (RecorderListener)iterator.next();
                // This variant always passes null params; notifyWidgetEventWithData passes the
                // caller's JSON.
                listener.onWidgetEvent(wID, wType, eventTriggered, null);
            }
        }

    }

    public static final void notifyWidgetEventWithData(LuaWidget widget, String wType, String eventTriggered, JSONObject param) {
        if(listeners != null && listeners.size() > 0) {
            String wID = widget != null ? (String)widget.getTable(LuaWidget.ATTR_WIDGET_ID) : null;
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                RecorderListener listener = (RecorderListener)iterator.next();
                listener.onWidgetEvent(wID, wType, eventTriggered, param);
            }
        }

    }

    /**
     * event is passed in the widgetID position and details as screenName; table is not passed to
     * listeners.
     */
    public static final void notifyScreenEvent(String event, Hashtable table, String details) {
        if(listeners != null && listeners.size() > 0) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                RecorderListener listener = (RecorderListener)iterator.next();
                listener.onScreenEvent(event, details);
            }
        }

    }

    public static final void notifyActionEvent(String type, String name, JSONObject params) {
        if(listeners != null && listeners.size() > 0) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                RecorderListener listener = (RecorderListener)iterator.next();
                listener.onActionEvent(type, name, params);
            }
        }

    }

    public static final void notifyError(Throwable exception) {
        if(listeners != null && listeners.size() > 0) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                RecorderListener listener = (RecorderListener)iterator.next();
                listener.onError(exception);
            }
        }

    }

    /**
     * Null until the first register call; each notify method checks for this before iterating.
     */
    private static ArrayList<RecorderListener> listeners = null;
}
