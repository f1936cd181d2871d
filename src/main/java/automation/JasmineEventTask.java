/*
 * Sends one Jasmine report to the socket client held by AutomationLib.controller, using payload[0]
 * as the stage name and the remaining entries as metadata. For "specDone" it first sends a
 * separate "jasmineResult" message. For "jasmineDone" it finishes the activity and exits the
 * process after sending.
 */
package automation;

import android.util.Log;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.vm.LuaTable;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class JasmineEventTask implements Runnable
{
	private Object payload[];

	JasmineEventTask(AutomationLib jasmineLib, Object args[])
	{
		// Keeps the array reference that report received; no copy is made here.
		payload = args;
	}

	@Override
	public final void run()
	{
		Object metadata[] = new Object[payload.length - 1];
		System.arraycopy(payload, 1, metadata, 0, (payload.length - 1));

		JSONObject metadataObj = new JSONObject();
		JSONObject messageObj = new JSONObject();
		try
		{
			metadataObj.put("jasmineStage", this.payload[0]);
			// "jasmineStarted" and "jasmineDone" carry no metadata. Every other stage needs at
			// least one metadata entry, whose toString is sent.
			if(!this.payload[0].equals("jasmineStarted") && !this.payload[0].equals("jasmineDone"))
			{
				metadataObj.put("metadata", metadata[0].toString());
			}
			if(this.payload[0].equals("specDone"))
			{
				JSONObject jasmineResult = new JSONObject();
				jasmineResult.put("messageType", "jasmineResult");
				JSONObject messageData = new JSONObject();
				// For "specDone", metadata[0] must be a LuaTable, and its "status" entry becomes
				// the result.
				messageData.put("result", ((LuaTable) metadata[0]).getTable("status"));
				jasmineResult.put("messageData", messageData);

				AutomationLib.controller.getSocketClient().send(jasmineResult.toString());

			}
			messageObj.put("messageType", "jasmineEvent");
			messageObj.put("messageData", metadataObj);
			// A new random UUID is attached to each event message.
			messageObj.put("UUID", UUID.randomUUID().toString());

			Log.d("Automation Thread", messageObj.toString());
			AutomationLib.controller.getSocketClient().send(messageObj.toString());

			if(this.payload[0].equals("jasmineDone") )
			{
				KonyMain.getActivityContext().finish();
				// System.exit ends the process, so the EXIT call below never runs for
				// "jasmineDone".
				System.exit(0);
			}

			KonyApplication.C().c(1, "JSAutomationLib", " EXIT " + "automation.report");

		}
		catch(JSONException e)
		{
			// A JSONException stops the task, and no message after the point of failure is sent.
			KonyApplication.C().c(1, "JSAutomationLib", " EXIT " + "automation.report" + " via json exception");
			e.printStackTrace();
		}

	}
}
