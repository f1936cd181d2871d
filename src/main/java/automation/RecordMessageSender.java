/*
 * Runnable posted by recordWidgetAction. It wraps the recorded action in a Record message with a
 * UUID and sends it over the controller's socket.
 */
package automation;

import android.util.Log;

import com.konylabs.api.ui.LuaWidget;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class RecordMessageSender implements Runnable {
	private JSONObject msgData;
	private LuaWidget caller;
	private String widgetPath;
	private AutomationController owner;
	RecordMessageSender(AutomationController owner, JSONObject msgData, LuaWidget caller, String widgetPath) {
		this.owner = owner;
		this.msgData = msgData;
		this.caller = caller;
		this.widgetPath = widgetPath;
	}
	
	@Override
	public void run() {
		JSONObject msgObj = new JSONObject();
		try {
			msgObj.put("messageType", "Record");
			msgObj.put("messageData", msgData);
			// True unless widgetType is exactly "widget", which includes the case where it is
			// missing; the value is passed to getUUID.
			boolean forceSiblings = msgData.opt("widgetType") == null || !msgData.opt("widgetType").equals("widget");
			if(caller != null) {
				msgObj.put("UUID", caller.getUUID(widgetPath, forceSiblings));
			} else {
				// An action with no caller widget, such as one where recordWidgetAction got a null
				// caller, gets a random UUID.
				msgObj.put("UUID", UUID.randomUUID().toString());
			}
			Log.d("Automation Recorder", "sending message:" + msgObj.toString());
			// If the socket is not open the message is dropped, with no retry.
			if(owner.socketClient.isOpen()) owner.socketClient.send(msgObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
}
