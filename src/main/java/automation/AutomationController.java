/*
 * Runs scripted test runs and records widget actions. startScript, or a Play command from the
 * socket, starts an AutomationThread. That thread prepares its own looper and script VM, can
 * attach a debug agent on port 9222, and loads the common and test-framework bundles and then
 * automationStartup.js before looping. Recording walks a widget's parent chain into a dotted path
 * and posts a RecordMessageSender, which sends the JSON over the WebSocket. Results go as HTML
 * under JasmineTestResults on external storage, with writeResults waiting on resultLock while
 * storage permission is requested.
 */
package automation;

import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.ii;
import com.konylabs.api.ui.ki;
import com.konylabs.api.ui.lf;
import com.konylabs.js.debug.DebuggerWaitControl;
import com.konylabs.js.debug.JSDebugAgent;
import com.konylabs.vm.Function;
import com.konylabs.vm.KonyJSException;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;
import com.konylabs.vmintf.KonyJavaScriptVM;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutomationController implements KonyJavaScriptVM.a {
    /**
     * Assigned by connectSocket; RecorderSocketClient and RecordMessageSender both send through
     * this field.
     */
    WebSocketClient socketClient = null;
    public String hostName = null;
	private boolean debugEnabled = false;
	/**
	 * Static, so it is shared by every controller. The socket client sets 2 on Record, 3 on Play
	 * and 4 on stop, close or error, and run only evaluates the Jasmine modules when it is 3.
	 */
	private static int runMode = 1;
	private AutomationThread automationThread = null;
	public static String lastMessage = "";
	/**
	 * When true, every report is written as TestResult.html in the fixed JasmineTestResults
	 * folder, so each write replaces the last one.
	 */
	private boolean overwriteReports = false;
	/**
	 * Formatted as dd-MM-yyyy_HH-mm-ss. It is set when a thread is constructed and set again just
	 * before each report is written.
	 */
	private String timestamp = null;
	/**
	 * Monitor that writeResults waits on and StoragePermissionCallback notifies once the
	 * permission request is answered.
	 */
	final Object resultLock = new Object();
	
	/**
	 * One script run. It keeps its own script directory and script VM, and everything it loads is
	 * bound to the looper it creates in run.
	 */
	public final class AutomationThread extends Thread {
		private String scriptDir;
		public com.konylabs.vm.k scriptVm;
		public AutomationThread(String scriptDir) {
			this.scriptDir = scriptDir;
			refreshTimestamp();
		}
		
		@Override public final void run() {			
	        KonyApplication.C().c(0, "AutomationThread", "AutomationThread Successfully Created. Thread ID=" + Thread.currentThread().getId());
	        KonyJavaScriptVM jsvm = (KonyJavaScriptVM) KonyMain.ar();
			// The looper has to exist before AutomationHandler is built, because an Android
			// Handler made on a thread without a looper throws; this also ties handler messages to
			// this thread.
			Looper.prepare();	
			AutomationHandler handler = new AutomationHandler(this);
			scriptVm = new com.konylabs.vm.k(handler);
						
			JSDebugAgent debugAgent = null;
			// The agent is wrapped in a one-element array for DebuggerWaitListener, whose
			// disconnect call goes to element 0.
			if (debugEnabled) {
				debugAgent = new JSDebugAgent(9222);
				final JSDebugAgent[] agents = new JSDebugAgent[] {debugAgent};
				DebuggerWaitControl.showDebuggerWaitingAlert(new DebuggerWaitListener(this, agents));
			}
			// debugAgent is null here when debugging is off; the agent is only started after the
			// VM has been initialised with it.
			jsvm.initAutomationVM(new Object[] { com.konylabs.android.d.v(), debugAgent });
			
			if (debugEnabled && debugAgent != null) {
				debugAgent.start();
			}
			// The order is common libraries, then jasmine, reporter and boot, then the test
			// startup script. Compile results come back to this controller's a, which throws on
			// status 1.
			KonyJavaScriptVM.a("common-jslibs.kfm", new String[] { "konylibrary.js", "require.js" }, AutomationController.this);
			KonyJavaScriptVM.a("automation-jslibs.kfm", new String[] { "jasmine.js", "customreporter.js", "boot.js" }, AutomationController.this);
			// load the test cases automationStartup.js
			((KonyJavaScriptVM) KonyMain.ar()).a(this.scriptDir, "automationStartup.js", AutomationController.this);
			// Mode 3 is set by a socket Play command before the thread starts; without a
			// evaluateJasmineModules function the thread fails here with a RuntimeException.
			if(runMode == 3) {
				Function evaluateJasmineModulesFunc = KonyMain.ar().du("evaluateJasmineModules");
				if(evaluateJasmineModulesFunc == null){
					throw new RuntimeException("evaluateJasmineModules Function not found");
				}
				try {
					// Errors from evaluating the modules are printed and swallowed, so the thread
					// still reaches its loop.
					evaluateJasmineModulesFunc.a(evaluateJasmineModulesFunc.getJSCallback(), null, 0L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Blocks until the looper quits; the termination message after it is reached only
			// then.
			Looper.loop();	
			KonyApplication.C().c(0, "AutomationThread", "AutomationThread Successfully Terminated. Thread ID=" + Thread.currentThread().getId());
		}
	}
	
    /**
     * Compiles customReporter.js from scriptDir and reports through ImportScriptListener, which
     * never throws. It then sets the overwrite flag and starts the thread.
     */
    public final void startScript(String scriptDir, boolean overwrite) {
    	((KonyJavaScriptVM) KonyMain.ar()).a(scriptDir, "customReporter.js", new ImportScriptListener(this));
		overwriteReports = overwrite;
		startAutomationThread(scriptDir);
	}
    
    public static void setRunMode(int mode)
    {
    	runMode = mode;
    }
    
    public static int getRunMode()
    {
    	return runMode;
    }
    
    public final void setDebugEnabled(boolean enabled) {
		this.debugEnabled = enabled;
	}
	
	/**
	 * Each call replaces the stored thread reference; any earlier thread is not stopped here.
	 */
	public final void startAutomationThread(String scriptDir) {
		automationThread = new AutomationThread(scriptDir);
		automationThread.start();
	}
	
	public final AutomationThread getAutomationThread() {
		return automationThread;
	}
	
	/*
	 * Reports the compile status of a loaded script; a failed compile aborts the run.
	 */
	@Override
	public final void a(String fileName, int status, KonyJSException e) {
		KonyApplication.C().c(0, "AutomationThread", "onFileCompiled : statusMsg=[" + fileName + "] statusCode=[" + status + "] expObj=[" + e + "]");
		if(status ==1){
			KonyApplication.C().c(0, "AutomationThread", "AutomationThread: failed while compiling file");
			throw new LuaError(100,
					"Jasmine Exception", "failed to load the file");
		}else if(status ==2){
			KonyApplication.C().c(0, "AutomationThread", "AutomationThread: InvalidParameter. AutomationThread script not found");
		}
	}
	
	
	/*
	 * Loads the given scripts from the automation script directory,
	 * dropping a leading "./" and "testScripts/" from each name.
	 */
	public final void importScripts(Object[] fileNames) {
		// Needs a started automation thread, since its scriptDir is the load directory. For
		// example, "./testScripts/login.js" splits on "./" into "" and "testScripts/login.js";
		// index 1 is taken and the prefix is dropped, which leaves "login.js".
		if (fileNames.length == 0) {
			return;
		}
		int numOfScripts = fileNames.length;
		for (int i = 0; i < numOfScripts; i++) {
			String fileName = (String) fileNames[i];
			String filePath = null;
			if (fileName.split("\\./").length > 1) {
				filePath = fileName.split("\\./")[1];
			} else {
				filePath = fileName;
			}
			String fileNameToPut = filePath;
			String undesirableStarting = "testScripts/";
			if (fileNameToPut.startsWith(undesirableStarting)) {
				fileNameToPut = fileNameToPut.replace(undesirableStarting, "");
			}
			((KonyJavaScriptVM) KonyMain.ar()).a(this.automationThread.scriptDir, fileNameToPut, new DebugImportScriptListener(this));
		}
	}

	/**
	 * Depth-first, so files are removed before the directory that holds them. listFiles returns
	 * null for a plain file, so passing a file just deletes it, and delete results are ignored.
	 */
	final void deleteRecursive(File fileOrDirectory) {
		File[] children = fileOrDirectory.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteRecursive(child);
				} else {
					Log.d("AutomationThread", "fileName:" + child.getName());
					child.delete();
				}
			}
		}
	    fileOrDirectory.delete();
	}
	
    public final WebSocketClient getSocketClient() {
    	return socketClient;
    }
    
	/**
	 * A malformed host only prints the URISyntaxException and leaves socketClient as it was.
	 * connect returns at once and the socket's callbacks run later.
	 */
	public final void connectSocket(String host, int port) {
    	URI uri;
		try {
			uri = new URI("http://"+ host + ":" + port);
	    	socketClient = new RecorderSocketClient(this, uri);
			socketClient.connect();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null caller gives a null path, and an ii caller gives "alert". Otherwise the walk adds the
	 * caller's own ID, then only menu or submenu Navigators and SegmentUI2 segments, then the
	 * first lf ancestor. For example, btnSave in segment segList at section 0, row 2 under frmHome
	 * gives the list [btnSave, segList[0,2], frmHome], which is joined in reverse as
	 * "frmHome.segList[0,2].btnSave".
	 */
	public final void recordWidgetAction(HashMap action, LuaWidget caller, LuaTable context) {
		String widgetPath = null;
		if(caller == null) widgetPath = null;
		else if(caller instanceof ii) {
			widgetPath = "alert";
		}
		else {
			boolean leaf=true;
			LuaWidget pageWidget = caller;
			List<String> pathArray = new ArrayList<String>();
			
		    // The walk only stops at an lf ancestor; if the caller is itself an lf, the loop is
		    // skipped and the path is just its ID.
		    while (!(pageWidget instanceof lf)) {
		    	String segmentId;
		    	if(pageWidget instanceof ki) {
		    		if (pageWidget instanceof Navigator && (((Navigator)pageWidget).isMenu() || ((Navigator)pageWidget).isSubMenu())) {
			    		String menuID = pageWidget.getID();
			    		pathArray.add(menuID);
			    		leaf=false;
			    	}
		    	} else if(pageWidget.getType().intern() == "SegmentUI2") {
		    		if (pageWidget instanceof SegmentWidget) {
		    			segmentId = pageWidget.getID();
		    			if (context != null && context.map != null) {
		    				// The context map's sectionIndex and rowIndex are read as Doubles and
		    				// cut to ints for the bracket suffix.
		    				segmentId += "["+((Double)context.map.get("sectionIndex")).intValue()+","+((Double)context.map.get("rowIndex")).intValue()+"]";
		    			}
		    			pathArray.add(segmentId);
		    			leaf=false;
		    		}
		    	}if(leaf) {
		    		pathArray.add(pageWidget.getID());
		    		leaf=false;
		    	}
		    	pageWidget = pageWidget.getParent();
		    }
		    pathArray.add(pageWidget.getID());
		    widgetPath = "";
		    for(int i=pathArray.size()-1; i >0; i--) {
		    	widgetPath += pathArray.get(i) + ".";
		    }
		    widgetPath += pathArray.get(0);
		}
		JSONObject msgData = new JSONObject();
		try {
			msgData.put("widgetPath", widgetPath);
			msgData.put("widgetType", action.get("widgetType"));
			// The action's "ActionType" key is stored under "actionType" in the message.
			msgData.put("actionType", action.get("ActionType"));
			msgData.put("metadata", action.get("metadata"));
			Runnable recordMessageSender = new RecordMessageSender(this, msgData, caller, widgetPath);
			// The socket send is deferred to the posted RecordMessageSender instead of being done
			// on the calling thread.
			KonyMain.V().post(recordMessageSender);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If permission 1024 is missing, the request is made while resultLock is held, and wait then
	 * releases the lock. The callback synchronises on the same lock, so its notify can only come
	 * after this thread is waiting, and it wakes this thread whether or not permission was
	 * granted.
	 */
	public final void writeResults(String resultHtml) {
		try {
			int permission  = PermissionHelper.checkPermission(1024);
        	if(permission == PermissionHelper.NOT_GRANTED){
        		synchronized(resultLock) {
	        		PermissionHelper.requestPermission(1024, new StoragePermissionCallback(this, resultHtml));
					resultLock.wait(); // released by the permission callback
        		}
        	} else
        		KonyApplication.F().writeHtmlReport(resultHtml);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns "" when overwriting, otherwise "_" followed by the dd-MM-yyyy_HH-mm-ss stamp.
	 */
	private String getTimeStamp() {
		if(overwriteReports) return ""; 
		return "_"+timestamp;
	}
	/**
	 * Without overwrite, each write first deletes the file named with the current stamp, then
	 * takes a new stamp and writes under it. The thread's stamp T0 leads to a delete of
	 * TestResult_T0 and a write of TestResult_T1; the next write deletes TestResult_T1 and writes
	 * TestResult_T2, so each controller keeps only its latest report.
	 */
	final void writeHtmlReport(String resultHtml) {
		try {
			String fileFolder = "/JasmineTestResults/"+KonyMain.getN();
			if(overwriteReports) {
				fileFolder = "/JasmineTestResults/";
			}
			String timeStamp = getTimeStamp();
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File (sdCard, fileFolder);
			
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			File prevFile = new File(sdCard.getPath() + "/" + fileFolder + "/TestResult"+timeStamp+".html");
			if(prevFile.exists()) {
				prevFile.delete();
			}
			
			refreshTimestamp();
			timeStamp = getTimeStamp();
			File file = new File(sdCard.getPath() + "/" + fileFolder + "/TestResult"+timeStamp+".html");
			// The return value is not checked; FileWriter creates or truncates the file in any
			// case.
			file.createNewFile();
			
			FileWriter fileWriter = new FileWriter(file);
			try {
				fileWriter.write(resultHtml);
			} finally {
				fileWriter.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The stamp has one-second resolution, so two writes within the same second share a file name.
	 */
	private void refreshTimestamp() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");		
		timestamp = sdf.format(now);
	}
}
