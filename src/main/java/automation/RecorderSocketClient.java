/*
 * WebSocket client for the recorder link. On open it announces the device with a DeviceInit
 * message. Incoming Event messages switch the run mode: Record sets 2, and Play writes the
 * received script as automationStartup.js in a fresh AutomationScripts folder and starts a thread
 * on it. Stop, a socket close or a socket error each set mode 4, finish the activity and exit the
 * process.
 */
package automation;

import android.util.Log;

import com.konylabs.android.KonyMain;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

final class RecorderSocketClient extends WebSocketClient { 
	private AutomationController owner;
	RecorderSocketClient(AutomationController owner, URI uri) {
		super(uri);
		this.owner = owner;
	}

	@Override
	public void onOpen(ServerHandshake arg0) {
		Log.d("Automation Recorder", "socket connected");
		try {
			JSONObject obj = new JSONObject();
			obj.put("messageType", "DeviceInit");
			JSONObject msgData = new JSONObject();
			msgData.put("DeviceID", "android");
			obj.put("messageData", msgData);
			obj.put("UUID", UUID.randomUUID().toString());
			// Sends through owner.socketClient, which connectSocket assigned to this client before
			// calling connect.
			owner.socketClient.send(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMessage(String message) {
		try {
			Log.d("Automation Recorder", "received message:" + message);
			JSONObject msgObj = new JSONObject(message);
			// Messages of any other type are ignored; a missing key throws JSONException, which is
			// caught and printed below.
			if(((String)msgObj.get("messageType")).equals("Event")) {
				// check the action
				JSONObject msgData = (JSONObject) msgObj.get("messageData");
				String action = (String) msgData.get("Action");
				if(action.equals("Record")) {
					owner.setRunMode(2);
				} else if(action.equals("Stop")) {
					owner.setRunMode(4);
					KonyMain.getActivityContext().finish();
		            System.exit(0);
				} else if(action.equals("Play")) {
					owner.setRunMode(3);
					String automationScript = (String) msgData.get("AutomationScript");

					try {
				        // The whole folder is deleted first, so scripts from an earlier Play don't
				        // remain alongside the new startup script.
				        File automationDirectory = new File( AppDirs.baseDir + "/AutomationScripts");
				        if(automationDirectory.exists()) {
				        	owner.deleteRecursive(automationDirectory);
				        }
				        
				        // If the folder or file can't be created, nothing is written, but the
				        // thread is still started below.
				        if(automationDirectory.mkdirs()) {
				        	File automationStartupScript = new File(AppDirs.baseDir + "/AutomationScripts/automationStartup.js");
				        	if(automationStartupScript.createNewFile()) {
					            PrintWriter out = new PrintWriter(automationStartupScript);
					            out.write(automationScript);
					            out.close();
				        	}
				        }

			        }
			        catch (IOException e) {
						Log.e("Exception", "File write failed: " + e.toString());
						// Returning here skips starting the automation thread when the script
						// could not be written.
						return;
			        }
					// Mode 3 was set before this call, so the new thread's run sees it and
					// evaluates the Jasmine modules after loading the startup script.
					owner.startAutomationThread(AppDirs.baseDir + "/AutomationScripts");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClose(int arg0, String arg1, boolean arg2) {
		Log.d("Automation Recorder", "socket closed");
		// The mode is set to 4 before the activity is finished and the process exits.
		owner.setRunMode(4);
		KonyMain.getActivityContext().finish();
		System.exit(0);
	}

	@Override
	public void onError(Exception arg0) {
		Log.d("Automation Recorder", "socket error");
		arg0.printStackTrace();
		owner.setRunMode(4);
		KonyMain.getActivityContext().finish();
		System.exit(0);
	}
}
