package automation;

import android.os.Environment;
import android.util.SparseArray;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.KonyAlert;
import com.konylabs.api.ui.MenuItemData;
import com.konylabs.api.ui.ki;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;
import com.konylabs.vmintf.KonyJavaScriptVM;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import recorder.RecorderServer;

/**
 * Not a test: the example host (mvn -Pautomation-example test [-Drecorder.port=N]). It builds the
 * form of stand-in widgets, registers the libraries, starts AutomationController and calls each
 * library as the script VM would, printing what each call returned and what the UI did; with a
 * recorder port it connects to the recorder stand-in, records a click and plays a script.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private StandInHost host;

    @Test
    public void example() throws Exception {
        host = new StandInHost();
        final ki button = (ki) host.widget("btnOk");
        button.setGestureRecognizer(GestureState.TAP, table("fingers", 1, "taps", 1), host.report("btnOk.onTap"));
        button.setGestureRecognizer(GestureState.SWIPE, table("fingers", 1), host.report("btnOk.onSwipe"));
        button.setGestureRecognizer(GestureState.LONG_PRESS, table("pressDuration", 1), host.report("btnOk.onLongPress"));
        button.setGestureRecognizer(GestureState.PAN, table("fingers", 1), host.report("btnOk.onPan"));
        button.setGestureRecognizer(ListGestureState.PINCH, table(), host.report("btnOk.onPinch"));
        KonyMain.getMenuItems().add(new MenuItemData("Settings", host.report("menu.Settings")));
        host.vm.define("userReporter.specDone", host.report("userReporter.specDone"));
        host.vm.defineScript("more.js", new Runnable() {
            @Override
            public void run() {
                host.events.add("more.js ran");
            }
        });
        new File(host.scriptDir, "more.js").createNewFile();
        KonyMain.DEBUG = true;
        KonyMain.bp = true;

        Throwable failure = host.run(new StandInHost.Script() {
            @Override
            public void run() throws Exception {
                show("defaultWaitTime(50)", "defaultWaitTime", 50);
                show("importScripts(./testScripts/more.js)", "importScripts", "./testScripts/more.js");
                show("button.click", "button.click", path("btnOk"));
                show("flexcontainer.click", "flexcontainer.click", path("flxMenu"));
                host.onUi(new Runnable() {
                    @Override
                    public void run() {
                        new KonyAlert("alrtDelete", 2, "Delete?", host.report("alrtDelete.onClick")).show();
                    }
                });
                show("waitForAlert(2000)", "waitForAlert", 2000);
                show("alert.click(0)", "alert.click", 0);
                show("menu.open", "menu.open");
                show("menu.click(Settings)", "menu.click", "Settings");
                show("combobox.selectItem(green)", "combobox.selectItem", path("cmbColor"), "green");
                show("listbox.selectItem(2)", "listbox.selectItem", path("lstSize"), 2);
                show("radiobuttongroup.click(m)", "radiobuttongroup.click", path("radGender"), "m");
                show("checkboxgroup.click(1)", "checkboxgroup.click", path("chkTerms"), 1);
                show("pickerview.selectItem(09,30)", "pickerview.selectItem", path("pickTime"), new Object[]{"09", "30"});
                show("imagegallery.click(2)", "imagegallery.click", path("galPhotos"), 2);
                show("horizontalimagestrip.click(1)", "horizontalimagestrip.click", path("stripIcons"), 1);
                show("datagrid.click(1,1)", "datagrid.click", path("gridOrders"), map("row", 1, "col", 1));
                show("calendar.selectDate(12,25,2024)", "calendar.selectDate", path("calDay"), new Object[]{12, 25, 2024});
                note("selected: " + host.selections());
                show("gesture.applyTapGesture", "gesture.applyTapGesture", path("btnOk"), map("fingers", 1, "taps", 1, "point", new Object[]{4, 6}));
                show("gesture.swipe(LEFT)", "gesture.swipe", path("btnOk"), map("fingers", 1, "swipeDirection", 1, "point", new Object[]{4, 6}));
                show("gesture.longPress", "gesture.longPress", path("btnOk"), map("point", new Object[]{4, 6}));
                show("gesture.pinch", "gesture.pinch", path("btnOk"), map("gestureX", 5, "gestureY", 5, "scale", 1),
                        new Object[]{map("gestureX", 6, "gestureY", 6, "scale", 1.5)}, map("gestureX", 7, "gestureY", 7, "scale", 2));
                Map<String, Object> step = map("gestureX", 5, "gestureY", 5, "velocityX", 1, "velocityY", 0, "translationX", 0, "translationY", 0);
                show("gesture.pan", "gesture.pan", path("btnOk"), step, new Object[]{step}, step, 1);
                show("map.click(10,20)", "map.click", path("mapShops"), map("lat", 10, "lon", 20));
                show("map.zoom(5)", "map.zoom", path("mapShops"), 5);
                show("map.clickOnPin(10,20)", "map.clickOnPin", path("mapShops"), map("lat", 10, "lon", 20));
                show("map.clickOnPinCallout(10,20)", "map.clickOnPinCallout", path("mapShops"), map("lat", 10, "lon", 20));
                show("map.dismissCallout(10,20)", "map.dismissCallout", path("mapShops"), map("lat", 10, "lon", 20));
                show("camera.launch", "camera.launch", path("camPhoto"));
                show("camera.capture", "camera.capture", path("camPhoto"));
                show("camera.retake", "camera.retake", path("camPhoto"));
                show("browser.click(10,12)", "browser.click", path("brwHelp"), new Object[]{10, 12});
                host.onUi(new Runnable() {
                    @Override
                    public void run() {
                        host.details.show();
                    }
                });
                show("waitFor(frmDetails.lblInfo, 2000)", "waitFor", new Object[]{"frmDetails", "lblInfo"}, 2000);
                show("device.deviceBack", "device.deviceBack");
                note("form on screen: " + com.konylabs.api.ui.lf.nT().hZ());
                show("device.rotate(90)", "device.rotate", 90);
                note("requested orientation: " + (host.activity.getRequestedOrientation() == 0 ? "landscape" : host.activity.getRequestedOrientation()));
                show("wait(100)", "wait", 100);
                show("waitFor(btnOk)", "waitFor", path("btnOk"));
                host.onUi(new Runnable() {
                    @Override
                    public void run() {
                        animate(host.widget("btnOk"));
                    }
                });
                show("waitForAnimationToComplete(btnOk)", "waitForAnimationToComplete", path("btnOk"));
                show("scrollToWidget(segItems)", "scrollToWidget", path("segItems"));
                show("capture()", "capture");
                show("capture(btnOk)", "capture", path("btnOk"));
                publicCalls();
                LuaTable result = new LuaTable();
                result.setTable("status", "passed");
                show("report(specDone)", "report", "specDone", result);
                show("report(jasmineStatusReport)", "report", "jasmineStatusReport", "<html><body>1 spec, 0 failures</body></html>");
                host.onUi(new Runnable() {
                    @Override
                    public void run() {
                        WidgetDataExtractor extractor = new WidgetDataExtractor();
                        note("setupWidgetDataRecording -> "
                                + Arrays.toString(extractor.setupWidgetDataRecording(new Object[]{table("mode", 0)})));
                        extractor.startRecordingIfEnabled();
                    }
                });
                print();
            }
        });
        print();
        System.out.println("[example] script " + (failure == null ? "ended" : "failed: " + failure));
        for (String[] written : new String[][]{{"HTML report", "JasmineTestResults", "TestResult"}, {"widget tree XML", "XMLGen", "WidgetInfo"}}) {
            String file = find(new File(Environment.getExternalStorageDirectory(), written[1]), written[2]);
            String text = file.isEmpty() ? "" : new String(java.nio.file.Files.readAllBytes(new File(file).toPath()), "UTF-8");
            System.out.println("[example] " + written[0] + ": " + file + "\n" + text.substring(0, Math.min(text.length(), 1200)));
        }
        System.out.println("[example] captures: " + find(new File(Environment.getExternalStorageDirectory(), "JasmineTestResults"), "Capture"));
        String port = System.getProperty("recorder.port", "");
        if (!port.isEmpty()) {
            recorder(Integer.parseInt(port));
        }
    }

    /**
     * The public calls that no library exposes: text entry, segment rows, properties, scrolling,
     * slider, switch and tab.
     */
    private void publicCalls() {
        String[] text = {"frmMain", "txtName"};
        String[] segment = {"frmMain", "segItems"};
        AutomationCommands.invokeWidgetWithString(text, "Ann");
        AutomationCommands.swipeWidget(text);
        note("AutomationCommands.invokeWidgetWithString(txtName, Ann), swipeWidget(txtName)");
        AutomationCommands.longPressWidget(text);
        note("AutomationCommands.longPressWidget(txtName) -> text now '"
                + ((com.konylabs.api.ui.TextBoxWidget) host.widget("txtName")).getWidget().getText() + "'");
        note("AutomationCommands.getWidgetProperty(segItems, {1,2}) -> "
                + Arrays.toString(AutomationCommands.getWidgetProperty(segment, (LuaTable) KonyJavaScriptVM.toScript(new Object[]{1, 2}))));
        AutomationCommands.setWidgetProperty(segment, (LuaTable) KonyJavaScriptVM.toScript(new Object[]{1, 4}));
        AutomationCommands.dispatchGesture(segment, (LuaTable) KonyJavaScriptVM.toScript(new Object[]{0, 1}));
        AutomationCommands.flickWidget(segment);
        AutomationCommands.scrollSegmentToTop(segment);
        AutomationCommands.pressWidget(segment);
        AutomationCommands.scrollSegmentToEnd(segment);
        note("segment: setWidgetProperty {1,4}, dispatchGesture {0,1}, flickWidget, scrollSegmentToTop, pressWidget, scrollSegmentToEnd done");
        note("AutomationWidgetAccess.getWidgetProperty(btnOk, isVisible) -> "
                + Arrays.toString(AutomationWidgetAccess.getWidgetProperty(new String[]{"frmMain", "btnOk"}, "isVisible")));
        note("AutomationWidgetAccess.getWidgetTable(btnOk, id) -> "
                + Arrays.toString(AutomationWidgetAccess.getWidgetTable(new String[]{"frmMain", "btnOk"}, "id")));
        note("ViewAutomation.queryScrollable(frmMain, down) -> " + Arrays.toString(ViewAutomation.queryScrollable(new String[]{"frmMain"}, 2)));
        ViewAutomation.scrollToEdge(new String[]{"frmMain"}, 2);
        note("ViewAutomation.scrollToEdge(frmMain, down): form scrolled to " + ((com.konylabs.api.ui.cb) host.form.getWidget()).ip().getScrollY());
        AutomationCommands.selectIndex(new String[]{"frmMain", "sldVolume"}, 7);
        AutomationCommands.tapWidget(new String[]{"frmMain", "swWifi"});
        AutomationCommands.selectByKey(new String[]{"frmMain", "tabMain"}, "Help");
        host.call("wait", 100);
        note("slider, switch, tab: " + host.selections());
        print();
    }

    private void recorder(int port) throws Exception {
        RecorderServer recorder = new RecorderServer(port);
        recorder.start();
        Thread.sleep(300);
        KonyApplication.F().connectSocket("127.0.0.1", port);
        System.out.println("[recorder] " + recorder.next("DeviceInit", 5000));
        recorder.record();
        for (int i = 0; i < 50 && AutomationController.getRunMode() != 2; i++) {
            host.idle(20);
        }
        System.out.println("[recorder] run mode " + AutomationController.getRunMode() + "; the user clicks btnOk");
        host.widget("btnOk").getWidget().performClick();
        host.idle(20);
        System.out.println("[recorder] " + recorder.next("Record", 5000));
        host.vm.define("evaluateJasmineModules", host.report("evaluateJasmineModules"));
        final KonyJavaScriptVM vm = host.vm;
        vm.defineScript("automationStartup.js", new Runnable() {
            @Override
            public void run() {
                vm.call("kony.automation.report", "jasmineStarted");
                vm.call("kony.automation.button.click", path("btnOk"));
                LuaTable result = new LuaTable();
                result.setTable("status", "passed");
                vm.call("kony.automation.report", "specDone", result);
                vm.call("kony.automation.endAutomationContext");
            }
        });
        recorder.play("kony.automation.button.click([\"frmMain\",\"btnOk\"]);");
        long end = System.currentTimeMillis() + 10000;
        JSONObject message = null;
        while (System.currentTimeMillis() < end && (message == null || !message.toString().contains("specDone"))) {
            host.idle(20);
            message = recorder.next(1);
            if (message != null) {
                System.out.println("[recorder] " + message);
            }
        }
        print();
    }

    private void show(String label, String name, Object... args) {
        try {
            Object[] result = host.call(name, args);
            System.out.println("[example] " + label + " -> " + (result == null ? "null" : Arrays.deepToString(result)));
        } catch (com.konylabs.vm.LuaError e) {
            System.out.println("[example] " + label + " -> " + e);
        }
        print();
    }

    private void note(String text) {
        print();
        System.out.println("[example]     " + text);
    }

    private void print() {
        synchronized (host.events) {
            for (String event : host.events) {
                System.out.println("[example]     " + event);
            }
            host.events.clear();
        }
    }

    static Object path(String id) {
        return Arrays.asList("frmMain", id);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static LuaTable table(Object... keysAndValues) {
        return (LuaTable) KonyJavaScriptVM.toScript(map(keysAndValues));
    }

    /**
     * The host's animation of a widget to half transparency, which WidgetAnimator skips to its end.
     */
    static void animate(com.konylabs.api.ui.LuaWidget widget) {
        widget.animationIsDone = false;
        new WidgetAnimator(widget).animate(frames(), false, table("fillMode", 2), com.konylabs.vm.LuaNil.nil);
    }

    /**
     * Key frames of an animation from opaque to half transparent.
     */
    static SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>> frames() {
        SparseArray<AnimationFrame> start = new SparseArray<AnimationFrame>();
        start.put(AnimationFrame.ALPHA, new AnimationFrame(1f));
        SparseArray<AnimationFrame> end = new SparseArray<AnimationFrame>();
        end.put(AnimationFrame.ALPHA, new AnimationFrame(0.5f));
        TreeMap<Float, SparseArray<AnimationFrame>> keyFrames = new TreeMap<Float, SparseArray<AnimationFrame>>();
        keyFrames.put(0f, start);
        keyFrames.put(100f, end);
        SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>> frames = new SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>>();
        frames.put(0, keyFrames);
        return frames;
    }

    static String find(File dir, String prefix) {
        Vector<String> found = new Vector<String>();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                String inner = find(files[i], prefix);
                if (!inner.isEmpty()) {
                    found.add(inner);
                }
            } else if (files[i].getName().startsWith(prefix)) {
                found.add(files[i].getPath());
            }
        }
        return String.join(", ", found);
    }
}
