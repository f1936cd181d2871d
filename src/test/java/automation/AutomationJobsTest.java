/*
 * Runs each automation job end to end on a StandInHost built fresh in every test. A script passed
 * to run executes on the host's automation thread, issues calls by name through host.call, and
 * hands UI work back through onUi. The host records callbacks as text events, and each test
 * compares that log, the selections summary, widget state or files written to storage with
 * expected values. The helpers animate and frames drive WidgetAnimator with one pair of key frames
 * taking a widget from opaque to half transparent, which the wait and animator tests both rely on.
 */
package automation;

import static automation.StandInHost.map;
import static automation.StandInHost.path;
import static automation.StandInHost.table;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.KonyAlert;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.MenuItemData;
import com.konylabs.api.ui.TextBoxWidget;
import com.konylabs.api.ui.cb;
import com.konylabs.api.ui.eh;
import com.konylabs.api.ui.ki;
import com.konylabs.api.ui.lf;
import com.konylabs.api.ui.ny;
import com.konylabs.vm.LuaTable;
import com.konylabs.vmintf.KonyJavaScriptVM;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeMap;

import recorder.RecorderServer;

/**
 * One test per job of the automation library, through its own entry points on the stand-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationJobsTest {
    /**
     * Only recorderRecordsClicksAndPlaysScripts starts it; being static, it outlives that test
     * method.
     */
    private static RecorderServer recorder;
    /**
     * Assigned at the top of every test; run and onUi read it, so neither may be called before.
     */
    private StandInHost host;

    /**
     * The host's animation of a widget to half transparency, which WidgetAnimator skips to its end.
     */
    private static void animate(LuaWidget widget) {
        // Cleared first, so a true flag afterwards shows this call set it.
        widget.animationIsDone = false;
        // fillMode 2 leaves the end frame applied, as animatorLeavesTheEndStateAndRunsEvents
        // shows; nil passes no event callbacks.
        new WidgetAnimator(widget).animate(frames(), false, table("fillMode", 2), com.konylabs.vm.LuaNil.nil);
    }

    /**
     * Key frames of an animation from opaque to half transparent.
     */
    private static SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>> frames() {
        SparseArray<AnimationFrame> start = new SparseArray<AnimationFrame>();
        start.put(AnimationFrame.ALPHA, new AnimationFrame(1f));
        SparseArray<AnimationFrame> end = new SparseArray<AnimationFrame>();
        end.put(AnimationFrame.ALPHA, new AnimationFrame(0.5f));
        // Key frames sit at 0 and 100, alpha 1 then 0.5, and the outer array holds this single set
        // under key 0.
        TreeMap<Float, SparseArray<AnimationFrame>> keyFrames = new TreeMap<Float, SparseArray<AnimationFrame>>();
        keyFrames.put(0f, start);
        keyFrames.put(100f, end);
        SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>> frames = new SparseArray<TreeMap<Float, SparseArray<AnimationFrame>>>();
        frames.put(0, keyFrames);
        return frames;
    }

    private String run(StandInHost.Script script) throws Exception {
        // A failure the host caught inside the script is rethrown wrapped in an AssertionError, so
        // the test fails with the script's own cause; otherwise the event log comes back as the
        // bracketed text the tests compare.
        Throwable failure = host.run(script);
        if (failure != null) {
            throw new AssertionError(failure);
        }
        return host.events.toString();
    }

    private void onUi(Runnable action) throws InterruptedException {
        host.onUi(action);
    }

    @Test
    public void scriptSessionImportsScriptsAndEnds() throws Exception {
        host = new StandInHost();
        // The file is created in scriptDir and defineScript gives it a body that logs more.js, so
        // the import shows up as exactly that one event.
        new File(host.scriptDir, "more.js").createNewFile();
        host.vm.defineScript("more.js", new Runnable() {
            @Override
            public void run() {
                host.events.add("more.js");
            }
        });
        assertEquals("[more.js]", run(new StandInHost.Script() {
            @Override
            public void run() {
                host.call("importScripts", "./testScripts/more.js");
            }
        }));
        // Once the session has ended the automation thread is no longer alive.
        assertFalse(KonyApplication.F().getAutomationThread().isAlive());
    }

    @Test
    public void clicksAlertButtonsAndMenuItems() throws Exception {
        host = new StandInHost();
        // Clearing first leaves Help as the only menu item for menu.click to find.
        KonyMain.getMenuItems().clear();
        KonyMain.getMenuItems().add(new MenuItemData("Help", host.report("menu.Help")));
        assertEquals("[btnOk.onClick, flxMenu.onClick, alert.onClick false, menu.Help]", run(new StandInHost.Script() {
            @Override
            public void run() throws Exception {
                host.call("button.click", path("btnOk"));
                host.call("flexcontainer.click", path("flxMenu"));
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // The alert is shown on the UI thread while the script waits; alert.click
                        // 1 then reports false to its callback.
                        new KonyAlert("alert", 2, "Sure?", host.report("alert.onClick")).show();
                    }
                });
                host.call("alert.click", 1);
                host.call("menu.click", "Help");
            }
        }));
    }

    @Test
    public void selectsInChoiceWidgets() throws Exception {
        host = new StandInHost();
        run(new StandInHost.Script() {
            @Override
            public void run() {
                host.call("combobox.selectItem", path("cmbColor"), "blue");
                host.call("listbox.selectItem", path("lstSize"), "M");
                host.call("radiobuttongroup.click", path("radGender"), 1);
                host.call("checkboxgroup.click", path("chkTerms"), "terms");
                host.call("pickerview.selectItem", path("pickTime"), new Object[]{"09", "00"});
                host.call("imagegallery.click", path("galPhotos"), 1);
                host.call("horizontalimagestrip.click", path("stripIcons"), 1);
                // Column 5 does not exist; the grid selection read later, 0,1, comes from the next
                // click alone.
                host.call("datagrid.click", path("gridOrders"), map("row", 0, "col", 5));   // no such column
                host.call("datagrid.click", path("gridOrders"), map("row", 0, "col", 1));
                host.call("calendar.selectDate", path("calDay"), new Object[]{3, 9, 2025});
                // The pause lets queued UI work finish before the selections are read.
                host.call("wait", 50);
            }
        });
        // Untouched widgets keep their defaults: slider 0, switch off, tab 0. The calendar call
        // with 3, 9, 2025 reads back as 09/03/2025.
        assertEquals("combo 2, list 1, radio true, checkbox true, picker [09, 00], gallery 1, strip 1, grid 0,1, "
                + "calendar 09/03/2025, slider 0, switch false, tab 0", host.selections());
    }

    @Test
    public void gesturesReachTheScriptCallbacks() throws Exception {
        host = new StandInHost();
        ki button = (ki) host.widget("btnOk");
        // btnOk gets five recognizers; the double tap asks for two fingers, which the later
        // two-finger, two-tap call supplies.
        button.setGestureRecognizer(GestureState.DOUBLE_TAP, table("fingers", 2), host.report("doubleTap"));
        button.setGestureRecognizer(GestureState.SWIPE, table(), host.report("swipe"));
        button.setGestureRecognizer(GestureState.LONG_PRESS, table("pressDuration", 1), host.report("longPress"));
        button.setGestureRecognizer(ListGestureState.PINCH, table(), host.report("pinch"));
        button.setGestureRecognizer(GestureState.PAN, table("fingers", 2), host.report("pan"));
        final Object step = map("gestureX", 1, "gestureY", 2, "scale", 1.5, "velocityX", 0, "velocityY", 0, "translationX", 3, "translationY", 0);
        String events = run(new StandInHost.Script() {
            @Override
            public void run() {
                // flxMenu has no recognizers: each gesture passes over it
                host.call("gesture.applyTapGesture", path("flxMenu"), map("fingers", 1, "taps", 1, "point", new Object[]{1, 2}));
                host.call("gesture.swipe", path("flxMenu"), map("swipeDirection", 4));
                host.call("gesture.longPress", path("flxMenu"), map("point", new Object[]{1, 2}));
                host.call("gesture.pinch", path("flxMenu"), step, new Object[]{step}, step);
                host.call("gesture.pan", path("flxMenu"), step, new Object[]{}, step, 2);
                host.call("gesture.applyTapGesture", path("btnOk"), map("fingers", 2, "taps", 2, "point", new Object[]{1, 2}));
                host.call("gesture.swipe", path("btnOk"), map("swipeDirection", 4));
                host.call("gesture.longPress", path("btnOk"), map("point", new Object[]{1, 2}));
                host.call("gesture.pinch", path("btnOk"), step, new Object[]{step}, step);
                host.call("gesture.pan", path("btnOk"), step, new Object[]{}, step, 2);
            }
        });
        assertTrue(events, events.contains("doubleTap {") && events.contains("gestureType=5.0") && events.contains("swipeDirection=4.0")
                && events.contains("longPress {"));
        // One pinch call with a single step between start and end yields three pinch callbacks.
        assertEquals(events, 3, events.split("pinch \\{").length - 1);
        assertTrue(events, events.contains("gestureState=3.0") && events.contains("translationX=3.0"));
        // No gesture may fall through to the button's click.
        assertFalse(events, events.contains("btnOk.onClick"));
    }

    @Test
    public void mapClicksZoomsPinsAndCallouts() throws Exception {
        host = new StandInHost();
        String events = run(new StandInHost.Script() {
            @Override
            public void run() {
                // Zoom and dismissCallout add no events, so the log holds only the three clicks
                // with their coordinates as doubles.
                host.call("map.zoom", path("mapShops"), 4);
                host.call("map.click", path("mapShops"), map("lat", 1.5, "lon", 2));
                host.call("map.clickOnPin", path("mapShops"), map("lat", 10, "lon", 20));
                host.call("map.clickOnPinCallout", path("mapShops"), map("lat", 10, "lon", 20));
                host.call("map.dismissCallout", path("mapShops"), map("lat", 10, "lon", 20));
            }
        });
        assertEquals("[mapShops.onClick 1.5, 2.0, mapShops.onPinClick 10.0, 20.0, mapShops.onCalloutClick 10.0, 20.0]", events);
        // The state read from the map widget after dismissCallout must be false.
        assertFalse(((eh) host.widget("mapShops").getWidget()).kc().get(0).kh());
    }

    @Test
    public void cameraBrowserDeviceAndCapture() throws Exception {
        host = new StandInHost();
        String events = run(new StandInHost.Script() {
            @Override
            public void run() throws Exception {
                host.call("camera.capture", path("camPhoto"));
                host.call("camera.retake", path("camPhoto"));
                host.call("browser.click", path("brwHelp"), new Object[]{3, 4});
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // Showing the details form gives deviceBack a form to leave; frmMain is
                        // expected again afterwards.
                        host.details.show();
                    }
                });
                host.call("device.deviceBack");
                // 270 must map to reverse landscape.
                host.call("device.rotate", 270);
                host.call("capture", path("btnOk"));
            }
        });
        assertTrue(events, events.contains("camPhoto.onCapture") && events.contains("brwHelp.touch 3.0, 4.0"));
        // The text after "camPhoto.onCapture " up to the comma is the captured file's path, which
        // must exist.
        assertTrue(new File(events.split("camPhoto.onCapture ")[1].split(",")[0]).isFile());
        assertEquals("frmMain", lf.nT().hZ());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, host.activity.getRequestedOrientation());
        // capture writes a .png whose name starts with Capture_ to external storage.
        assertTrue(StandInHost.find(Environment.getExternalStorageDirectory(), "Capture_").endsWith(".png"));
    }

    @Test
    public void waitsForWidgetsAlertsAndAnimations() throws Exception {
        host = new StandInHost();
        final Object[][] results = new Object[4][];
        run(new StandInHost.Script() {
            @Override
            public void run() throws Exception {
                // These three run before the label and alert exist: btnOk is found within 1000 ms,
                // the other two time out and give false.
                results[0] = host.call("waitFor", path("btnOk"), 1000);
                results[1] = host.call("waitFor", path("lblLate"), 300);
                results[2] = host.call("waitForAlert", 300);
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // Adding lblLate, showing an alert and starting the animation on the UI
                        // thread lets the later calls without a timeout succeed after the 1.5 s
                        // wait.
                        host.form.add(new ny(host.activity, "lblLate", "late"));
                        new KonyAlert("alert", 1, "Done", null).show();
                        animate(host.widget("btnOk"));
                    }
                });
                host.call("wait", 1500);
                host.call("waitFor", path("lblLate"));
                host.call("waitForAlert");
                host.call("alert.click", 0);
                // Gives a single null once the animation is over; the alpha left is the end
                // frame's 0.5.
                results[3] = host.call("waitForAnimationToComplete", path("btnOk"));
            }
        });
        assertArrayEquals(new Object[][]{{true}, {false}, {false}, {null}}, results);
        assertEquals(0.5f, host.widget("btnOk").getWidget().getAlpha(), 0f);
    }

    @Test
    public void reportsToFileUserReporterAndAsksForStorage() throws Exception {
        host = new StandInHost();
        // Defining userReporter.specDone lets the specDone report reach it as an event.
        host.vm.define("userReporter.specDone", host.report("userReporter.specDone"));
        final LuaTable result = new LuaTable();
        result.setTable("status", "failed");
        run(new StandInHost.Script() {
            @Override
            public void run() {
                // jasmineStatusReport writes its HTML to TestResult.html under JasmineTestResults
                // in external storage.
                host.call("report", "jasmineStatusReport", "<p>report one</p>");
                host.call("report", "specDone", result);
            }
        });
        File report = new File(Environment.getExternalStorageDirectory(), "JasmineTestResults/TestResult.html");
        assertEquals("<p>report one</p>", new String(Files.readAllBytes(report.toPath()), "UTF-8"));
        assertEquals("[userReporter.specDone]", host.events.toString());

        // With storage permission denied, the request raised by the next report is answered as
        // denied 200 ms later; it is posted before the script so it is already queued.
        org.robolectric.Shadows.shadowOf(host.activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KonyMain.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                host.activity.onRequestPermissionsResult(1024, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
            }
        }, 200);
        run(new StandInHost.Script() {
            @Override
            public void run() {
                host.call("report", "jasmineStatusReport", "<p>report two</p>");
            }
        });
        // The file still holds the first report: the denied report wrote nothing.
        assertEquals("<p>report one</p>", new String(Files.readAllBytes(report.toPath()), "UTF-8"));
    }

    @Test
    public void recorderRecordsClicksAndPlaysScripts() throws Exception {
        host = new StandInHost();
        int port;
        // Binds port 0 to get a free port, then closes the socket so RecorderServer can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        recorder = new RecorderServer(port);
        recorder.start();
        // Gives the server time to start listening before the host connects.
        Thread.sleep(300);
        KonyApplication.F().connectSocket("127.0.0.1", port);
        // The first message after connecting is DeviceInit with DeviceID android.
        assertEquals("android", recorder.next("DeviceInit", 5000).getJSONObject("messageData").getString("DeviceID"));
        recorder.record();
        // Polls for up to about 2 s, 100 rounds of 20 ms idle, until record() has switched the run
        // mode to 2.
        for (int i = 0; i < 100 && AutomationController.getRunMode() != 2; i++) {
            host.idle(20);
        }
        host.widget("btnOk").getWidget().performClick();
        LuaWidget row = ((SegmentWidget) host.widget("segItems")).getRow(0, 1);
        // The row action is recorded with its section and row index, which come back as the
        // bracketed path checked below.
        KonyApplication.F().recordWidgetAction((java.util.HashMap) map("widgetType", "widget", "ActionType", "onRowClick"),
                row, table("sectionIndex", 0, "rowIndex", 1));
        host.idle(20);
        assertEquals("frmMain.btnOk", recorder.next("Record", 5000).getJSONObject("messageData").getString("widgetPath"));
        assertEquals("frmMain.segItems[0,1].lblRow", recorder.next("Record", 5000).getJSONObject("messageData").getString("widgetPath"));

        host.vm.define("evaluateJasmineModules", host.report("evaluateJasmineModules"));
        // The played script runs as automationStartup.js; this body reports suiteStarted and then
        // ends the context.
        host.vm.defineScript("automationStartup.js", new Runnable() {
            @Override
            public void run() {
                host.call("report", "suiteStarted", "suite one");
                host.call("endAutomationContext");
            }
        });
        recorder.play("// a recorded script");
        JSONObject event = null;
        // Up to 250 rounds of 20 ms idle plus a 1 ms wait for the first jasmineEvent, about 5 s in
        // all.
        for (int i = 0; i < 250 && event == null; i++) {
            host.idle(20);
            event = recorder.next("jasmineEvent", 1);
        }
        assertEquals("suite one", event.getJSONObject("messageData").getString("metadata"));
        // Playing also saves the script under AutomationScripts in AppDirs.baseDir.
        assertTrue(new File(AppDirs.baseDir, "AutomationScripts/automationStartup.js").isFile());
    }

    @Test
    public void dumpsTheWidgetTreeToXml() throws Exception {
        host = new StandInHost();
        KonyMain.DEBUG = true;
        KonyMain.bp = true;
        WidgetDataExtractor extractor = new WidgetDataExtractor();
        // With mode 0 in a table the setup returns true, and startRecordingIfEnabled then writes
        // the dump read on the next line.
        assertArrayEquals(new Object[]{true}, extractor.setupWidgetDataRecording(new Object[]{table("mode", 0)}));
        extractor.startRecordingIfEnabled();
        String xml = new String(Files.readAllBytes(new File(StandInHost.find(Environment.getExternalStorageDirectory(), "WidgetInfo_")).toPath()), "UTF-8");
        // The dump must list the form, the map and the segment with their types and ids, and carry
        // at least one IsVerticalContainer key.
        assertTrue(xml, xml.contains("<AllWidgets>") && xml.contains("Type=\"kony.ui.Form2\" ID=\"frmMain\"")
                && xml.contains("Type=\"kony.ui.Map\" ID=\"mapShops\"") && xml.contains("Type=\"kony.ui.SegmentedUI2\" ID=\"segItems\"") && xml.contains("<Key>IsVerticalContainer</Key>"));
    }

    @Test
    public void publicCommandsForTextSegmentsPropertiesAndScrolling() throws Exception {
        host = new StandInHost();
        final String[] text = {"frmMain", "txtName"};
        final String[] segment = {"frmMain", "segItems"};
        final Object[][] results = new Object[3][];
        String events = run(new StandInHost.Script() {
            @Override
            public void run() {
                // Typing Bo and committing it fires onDone with the text; clearText at the end
                // empties the box without an event.
                AutomationCommands.invokeWidgetWithString(text, "Bo");
                AutomationCommands.commitText(text);
                // The row at {1, 3} comes back as a widget whose first child shows r7.
                results[0] = AutomationCommands.getSegmentRow(segment, (LuaTable) KonyJavaScriptVM.toScript(new Object[]{1, 3}));
                // Clicking row 2 fires onRowClick with 2.0 and logs r2.
                AutomationCommands.clickSegmentRow(segment, (LuaTable) KonyJavaScriptVM.toScript(new Object[]{2}));
                AutomationCommands.scrollSegmentToEnd(segment);
                // The padding property comes back as a table of four values.
                results[1] = AutomationWidgetAccess.getWidgetProperty(text, "padding");
                ViewAutomation.scrollToEdge(new String[]{"frmMain"}, 2);
                // After scrolling the form to edge 2, the query for edge 1 answers true.
                results[2] = ViewAutomation.queryScrollable(new String[]{"frmMain"}, 1);
                AutomationCommands.setSliderProgress(new String[]{"frmMain", "sldVolume"}, 4);
                AutomationCommands.toggleSwitch(new String[]{"frmMain", "swWifi"});
                AutomationCommands.selectTab(new String[]{"frmMain", "tabMain"}, "Help");
                AutomationCommands.clearText(text);
                host.call("wait", 50);
            }
        });
        assertEquals("[txtName.onDone Bo, segItems.onRowClick 2.0, r2, segItems.onReachedEdge bottom, sldVolume.onSlide 4.0]", events);
        assertEquals("r7", ((android.widget.TextView) ((android.view.ViewGroup) ((LuaWidget) results[0][0]).getWidget()).getChildAt(0)).getText());
        assertEquals(4, ((LuaTable) results[1][0]).list.size());
        assertArrayEquals(new Object[]{true}, results[2]);
        // Slider at 4, switch turned on and the Help tab at index 1.
        assertTrue(host.selections().endsWith("slider 4, switch true, tab 1"));
        assertEquals("", ((TextBoxWidget) host.widget("txtName")).getWidget().getText().toString());
    }

    @Test
    public void scrollMethodsMoveTheWidgetTheyName() throws Exception {
        host = new StandInHost();
        // One section of 40 rows in a list 100 px high, so most rows are off screen; the idle lets
        // it lay out first.
        final String[][] rows = new String[1][40];
        Arrays.fill(rows[0], "row");
        final SegmentListView list = (SegmentListView) host.form.add(new SegmentWidget(host.activity, "segLong", rows, null,
                host.report("segLong.onReachedEdge"))).getWidget();
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, 100));   // most rows off screen
        host.idle(100);
        final ScrollView form = (ScrollView) ((cb) host.form.getWidget()).ip();
        final int[] seen = new int[4];
        String events = run(new StandInHost.Script() {
            @Override
            public void run() {
                // Drags the form from y 0 through 30 and 45 to 60, leaving scrollY at 60;
                // scrollToWidget then brings btnOk back to 0.
                host.call("scroll.scroll", new Object[]{"frmMain"}, new Object[]{0, 0}, new Object[]{new Object[]{0, 30}, new Object[]{0, 45}}, new Object[]{0, 60});
                seen[0] = form.getScrollY();
                host.call("scroll.scrollToWidget", path("btnOk"));
                seen[1] = form.getScrollY();
                host.call("scroll.scrollToEnd", path("segLong"));
                seen[2] = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
                host.call("scroll.scrollToTop", path("segLong"));
                seen[3] = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });
        // Scrolling the list to its end makes row 39, the last of 40, visible and scrolling to top
        // makes row 0 first; each raises one onReachedEdge event.
        assertEquals("[segLong.onReachedEdge bottom, segLong.onReachedEdge top]", events);
        assertArrayEquals(new int[]{60, 0, 39, 0}, seen);
    }

    @Test
    public void animatorLeavesTheEndStateAndRunsEvents() throws Exception {
        host = new StandInHost();
        LuaWidget button = host.widget("btnOk");
        animate(button);
        assertTrue(button.animationIsDone);
        assertEquals(0.5f, button.getWidget().getAlpha(), 0f);
        button.getWidget().setAlpha(0.2f);
        // With fillMode 1 the alpha set beforehand, 0.2, stays after the run.
        new WidgetAnimator(button).animate(frames(), false, table("fillMode", 1), table("animationEnd", host.report("end")));
        assertEquals(0.2f, button.getWidget().getAlpha(), 0f);
        // fillMode 2 with direction 1 leaves alpha at 1, the value of the 0 key frame.
        new WidgetAnimator(button).animate(frames(), false, table("fillMode", 2, "direction", 1), com.konylabs.vm.LuaNil.nil);
        assertEquals(1f, button.getWidget().getAlpha(), 0f);
        // After an idle the log holds the single animationEnd event from the fillMode 1 run.
        host.idle(10);
        assertEquals("[end]", host.events.toString());
    }
}
