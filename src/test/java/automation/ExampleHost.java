/*
 * Drives one full run under Robolectric. It builds the host and adds gesture recognizers, a menu
 * item, a reporter function and an extra script to it. It then runs a script on the automation
 * thread that calls many automation library functions in turn, printing each result and the
 * callback events that call caused. After the script ends it prints where the report, capture and
 * widget-tree files were found under external storage. When the recorder.port system property is
 * set, it also records a click through a local recorder server.
 */
package automation;

import static automation.StandInHost.map;
import static automation.StandInHost.path;
import static automation.StandInHost.table;

import android.os.Environment;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.KonyAlert;
import com.konylabs.api.ui.MenuItemData;
import com.konylabs.api.ui.ki;
import com.konylabs.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import recorder.RecorderServer;

/**
 * Not a test: the example host (mvn -Pautomation-example test [-Drecorder.port=N]). It builds the
 * form of stand-in widgets, registers the libraries, starts AutomationController and calls each
 * library as the script VM would, printing what each call returned, what the widgets' callbacks
 * got and where the HTML report and the widget-tree XML were written; with a recorder port it
 * connects to the recorder stand-in and records a click.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Set at the start of example(); show and record both read it, so they only work after that
     * assignment.
     */
    private StandInHost host;

    @Test
    public void example() throws Exception {
        host = new StandInHost();
        ki button = (ki) host.widget("btnOk");
        // Each recognizer's callback is a report function, so a later gesture call on btnOk shows
        // up as an event line named after that recognizer.
        button.setGestureRecognizer(GestureState.TAP, table("fingers", 1, "taps", 1), host.report("btnOk.onTap"));
        button.setGestureRecognizer(GestureState.SWIPE, table("fingers", 1), host.report("btnOk.onSwipe"));
        button.setGestureRecognizer(GestureState.LONG_PRESS, table("pressDuration", 1), host.report("btnOk.onLongPress"));
        KonyMain.getMenuItems().add(new MenuItemData("Settings", host.report("menu.Settings")));
        // A call to userReporter.specDone from the script side is noted in events under that name.
        host.vm.define("userReporter.specDone", host.report("userReporter.specDone"));
        // The VM runs this Runnable for more.js, and the empty file created next gives that name a
        // real file in scriptDir as well.
        host.vm.defineScript("more.js", new Runnable() {
            @Override
            public void run() {
                host.events.add("more.js ran");
            }
        });
        new File(host.scriptDir, "more.js").createNewFile();
        // Both static flags are set before the script starts, so they hold for the whole
        // automation run.
        KonyMain.DEBUG = true;
        KonyMain.bp = true;

        // run pumps the UI looper on this thread until the automation thread ends or 60000 ms
        // pass. It returns what the script threw rather than rethrowing it.
        Throwable failure = host.run(new StandInHost.Script() {
            @Override
            public void run() throws Exception {
                show("importScripts", "./testScripts/more.js");
                show("button.click", path("btnOk"));
                show("flexcontainer.click", path("flxMenu"));
                // The alert is built and shown on the UI thread, and onUi waits for that, so
                // waitForAlert starts with the alert already shown.
                host.onUi(new Runnable() {
                    @Override
                    public void run() {
                        new KonyAlert("alrtDelete", 2, "Delete?", host.report("alrtDelete.onClick")).show();
                    }
                });
                show("waitForAlert", 2000);
                show("alert.click", 0);
                show("menu.open");
                show("menu.click", "Settings");
                show("combobox.selectItem", path("cmbColor"), "green");
                show("listbox.selectItem", path("lstSize"), 2);
                show("radiobuttongroup.click", path("radGender"), "m");
                show("checkboxgroup.click", path("chkTerms"), 1);
                // One key per picker column, each taken from the values that pickTime was built
                // with.
                show("pickerview.selectItem", path("pickTime"), new Object[]{"09", "30"});
                show("imagegallery.click", path("galPhotos"), 2);
                show("horizontalimagestrip.click", path("stripIcons"), 1);
                show("datagrid.click", path("gridOrders"), map("row", 1, "col", 1));
                show("calendar.selectDate", path("calDay"), new Object[]{12, 25, 2024});
                // Prints what each choice widget shows as chosen right after the selection calls,
                // so a selection that did not land is visible here.
                System.out.println("[example]     selected: " + host.selections());
                // point is an x, y pair. These calls target btnOk, whose tap, swipe and long-press
                // recognizers were set at the top.
                show("gesture.applyTapGesture", path("btnOk"), map("fingers", 1, "taps", 1, "point", new Object[]{4, 6}));
                show("gesture.swipe", path("btnOk"), map("fingers", 1, "swipeDirection", 1, "point", new Object[]{4, 6}));
                show("gesture.longPress", path("btnOk"), map("point", new Object[]{4, 6}));
                show("map.zoom", path("mapShops"), 5);
                show("map.clickOnPin", path("mapShops"), map("lat", 10, "lon", 20));
                show("map.clickOnPinCallout", path("mapShops"), map("lat", 10, "lon", 20));
                show("camera.launch", path("camPhoto"));
                show("camera.capture", path("camPhoto"));
                show("browser.click", path("brwHelp"), new Object[]{10, 12});
                show("device.rotate", 90);
                show("device.deviceBack");
                show("wait", 100);
                show("waitFor", path("btnOk"), 2000);
                show("waitForAnimationToComplete", path("btnOk"));
                show("capture", path("btnOk"));
                // A result table with status passed, handed to the report library as a specDone
                // result.
                LuaTable result = new LuaTable();
                result.setTable("status", "passed");
                show("report", "specDone", result);
                show("report", "jasmineStatusReport", "<html><body>1 spec, 0 failures</body></html>");
                // Widget-tree recording is set up with mode 0 on the UI thread, as the script's
                // last step.
                host.onUi(new Runnable() {
                    @Override
                    public void run() {
                        WidgetDataExtractor extractor = new WidgetDataExtractor();
                        extractor.setupWidgetDataRecording(new Object[]{table("mode", 0)});
                        extractor.startRecordingIfEnabled();
                    }
                });
            }
        });
        // failure is null when the script body returned normally; endAutomationContext has run in
        // either case.
        System.out.println("[example] script " + (failure == null ? "ended" : "failed: " + failure)
                + " (endAutomationContext)");
        File storage = Environment.getExternalStorageDirectory();
        // find searches the folder tree and joins matching paths with commas, so nothing is
        // printed after the colon when no file matched.
        System.out.println("[example] HTML report: " + StandInHost.find(new File(storage, "JasmineTestResults"), "TestResult"));
        System.out.println("[example] capture: " + StandInHost.find(new File(storage, "JasmineTestResults"), "Capture"));
        System.out.println("[example] widget tree XML: " + StandInHost.find(new File(storage, "XMLGen"), "WidgetInfo"));
        // Recording is off unless -Drecorder.port is given; a value that is not a number makes
        // parseInt throw and fails the run.
        String port = System.getProperty("recorder.port", "");
        if (!port.isEmpty()) {
            record(Integer.parseInt(port));
        }
    }

    /**
     * Connects to the recorder stand-in on the port and records the user's click on btnOk.
     */
    private void record(int port) throws Exception {
        RecorderServer recorder = new RecorderServer(port);
        recorder.start();
        // Pauses after start, so the connect below is not attempted the instant the server thread
        // is launched.
        Thread.sleep(300);
        KonyApplication.F().connectSocket("127.0.0.1", port);
        System.out.println("[recorder] " + recorder.next("DeviceInit", 5000));
        recorder.record();
        // Polls in steps of 20 ms of UI time, at most 100 times, for run mode 2. The click happens
        // after the loop either way, since the loop does not fail when the mode never changes.
        for (int i = 0; i < 100 && AutomationController.getRunMode() != 2; i++) {
            host.idle(20);
        }
        // A real view click on btnOk; the idle after it lets the UI loop process the click before
        // the Record message is awaited.
        host.widget("btnOk").getWidget().performClick();
        host.idle(20);
        System.out.println("[recorder] " + recorder.next("Record", 5000));
    }

    private void show(String name, Object... args) {
        // deepToString also prints nested arrays inside the returned values, and a null result
        // prints as null.
        System.out.println("[example] " + name + " -> " + Arrays.deepToString(host.call(name, args)));
        // The list is synchronized, but iterating it still needs its lock held, because callbacks
        // on other threads may add to it. Clearing it makes each call print only the events that
        // followed it.
        synchronized (host.events) {
            for (String event : host.events) {
                System.out.println("[example]     " + event);
            }
            host.events.clear();
        }
    }
}
