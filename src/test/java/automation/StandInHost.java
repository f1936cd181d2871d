/*
 * Sets up a Robolectric activity, registers the automation libraries with the VM, and fills a form
 * with a fixed set of widgets. Most widget callbacks are report functions that append to events.
 * run installs a script body as automationStartup.js, starts it on the automation thread, and
 * pumps the main looper from the calling thread until that thread ends. onUi hands work from the
 * script thread back to the UI thread. The events list is shared by callbacks, the browser touch
 * listener and idle failures, and callers read and clear it.
 */
package automation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.CameraWidget;
import com.konylabs.api.ui.CheckBoxGroupView;
import com.konylabs.api.ui.CheckBoxGroupWidget;
import com.konylabs.api.ui.KonyWeb;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.TextBoxWidget;
import com.konylabs.api.ui.bq;
import com.konylabs.api.ui.ca;
import com.konylabs.api.ui.ds;
import com.konylabs.api.ui.dy;
import com.konylabs.api.ui.ec;
import com.konylabs.api.ui.ez;
import com.konylabs.api.ui.fn;
import com.konylabs.api.ui.gv;
import com.konylabs.api.ui.jm;
import com.konylabs.api.ui.ki;
import com.konylabs.api.ui.lf;
import com.konylabs.api.ui.mw;
import com.konylabs.api.ui.pm;
import com.konylabs.api.ui.py;
import com.konylabs.vm.Function;
import com.konylabs.vm.LuaTable;
import com.konylabs.vmintf.KonyJavaScriptVM;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Does the host's part for the example and the tests: a form "frmMain" of stand-in widgets on the
 * host activity, the libraries registered under kony.automation as the host hangs them, and a
 * script run on the automation thread while this (the UI) thread runs the UI.
 */
public final class StandInHost {
    /**
     * What the script callbacks reported, in order.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Built and set up by Robolectric in the constructor; every widget is created against it.
     */
    public final KonyMain activity;
    /**
     * Set by the field initializer, which runs before the constructor body, so register can
     * already use it.
     */
    public final KonyJavaScriptVM vm = KonyMain.ar();
    public final lf form;
    /**
     * A second form that is constructed but never shown or filled here.
     */
    public final lf details;
    /**
     * A new temporary folder for each host, holding empty customReporter.js and
     * automationStartup.js files; its path is what run passes to startScript.
     */
    public final File scriptDir;

    /**
     * The body a test runs on the automation thread; it may throw, and run returns whatever it
     * threw.
     */
    public interface Script {
        void run() throws Exception;
    }

    public StandInHost() throws Exception {
        activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        // Grants write access to external storage before anything runs, so files can be written
        // there during the test.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        register();
        form = new lf(activity, "frmMain");
        Button button = new Button(activity);
        button.setText("OK");
        form.add(new ki("btnOk", "Button", button)).setOnClick(report("btnOk.onClick"));
        form.add(new TextBoxWidget(activity, "txtName", report("txtName.onDone")));
        form.add(new LuaWidget("cmbColor", "ComboBox", new bq(activity, "red", "green", "blue")));
        form.add(new LuaWidget("lstSize", "ListBox", new dy(activity, "S", "M", "L")));
        form.add(new LuaWidget("radGender", "RadioButtonGroup", new fn(activity, "f", "m")));
        form.add(new CheckBoxGroupWidget(activity, "chkTerms", "news", "terms"));
        form.add(new LuaWidget("pickTime", "PickerView", new ez(activity, new String[]{"08", "09"}, new String[]{"00", "30"})));
        form.add(new LuaWidget("galPhotos", "ImageGallery2", new ds(activity, "a.png", "b.png", "c.png")));
        form.add(new mw(activity, "stripIcons", "x.png", "y.png"));
        form.add(new LuaWidget("gridOrders", "DataGrid", new ca(activity, new String[]{"id", "item"},
                new String[][]{{"1", "tea"}, {"2", "milk"}})));
        form.add(new jm(activity, "calDay", report("calDay.onSelection")));
        form.add(new pm(activity, "sldVolume", 10, report("sldVolume.onSlide")));
        form.add(new LuaWidget("swWifi", "Switch", new gv(activity)));
        form.add(new py(activity, "tabMain", "Home", "Help"));
        // The flex container's view is made clickable so the click library has a clickable view to
        // act on.
        ki flex = form.add(new Navigator(activity, "flxMenu", true, false));
        flex.getWidget().setClickable(true);
        flex.setOnClick(report("flxMenu.onClick"));
        ec map = form.add(new ec(activity, "mapShops", report("mapShops.onClick"), report("mapShops.onPinClick"),
                report("mapShops.onCalloutClick")));
        map.getWidget().setMinimumHeight(200);
        // The pin sits at 10, 20, the lat and lon that the example's map pin calls use.
        map.addPin(10f, 20f);
        form.add(new CameraWidget(activity, "camPhoto", report("camPhoto.onCapture")));
        form.add(new LuaWidget("brwHelp", "Browser", new KonyWeb(activity)));
        form.add(new SegmentWidget(activity, "segItems", new String[][]{{"r0", "r1", "r2", "r3"}, {"r4", "r5", "r6", "r7", "r8"}},
                report("segItems.onRowClick"), report("segItems.onReachedEdge")));
        ((KonyWeb) widget("brwHelp").getWidget()).setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
                // Only ACTION_UP is noted, so a tap yields one event with its coordinates.
                // Returning false leaves the touch to the view's own handling.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    events.add("brwHelp.touch " + event.getX() + ", " + event.getY());
                }
                return false;
            }
        });
        details = new lf(activity, "frmDetails");
        // Shows the form, then runs 100 ms of UI work so whatever the show queued has run before
        // any script call.
        form.show();
        idle(100);
        scriptDir = Files.createTempDirectory("scripts").toFile();
        new File(scriptDir, "customReporter.js").createNewFile();
        new File(scriptDir, "automationStartup.js").createNewFile();
    }

    /**
     * Hangs each library under kony.automation as the host does.
     */
    private void register() {
        // A null name registers a library without a sub-namespace, which is why some script calls
        // carry no prefix.
        vm.register(null, new AutomationLib());
        vm.register(null, new ScriptImportLib());
        vm.register("button", new ButtonClickLib());
        vm.register("flexcontainer", new FlexContainerClickLib());
        vm.register("box", new BoxAutomationLib());
        vm.register("link", new LinkLib());
        vm.register("richtext", new RichTextLib());
        vm.register("alert", new AlertAutomationLib());
        vm.register("menu", new MenuAutomationLib());
        vm.register("combobox", new ComboboxSelectLib());
        vm.register("listbox", new ListBoxLib());
        vm.register("radiobuttongroup", new RadioGroupLib());
        vm.register("checkboxgroup", new CheckboxGroupClickLib());
        vm.register("pickerview", new PickerViewLib());
        vm.register("imagegallery", new ImageGalleryClickLib());
        vm.register("horizontalimagestrip", new HorizontalImageStripClickLib());
        vm.register("datagrid", new DataGridClickLib());
        vm.register("calendar", new CalendarSelectLib());
        vm.register("gesture", new GestureLib());
        vm.register("scroll", new ScrollLib());
        vm.register("map", new MapLib());
        vm.register("camera", new CameraLib());
        vm.register("browser", new BrowserClickLib());
        vm.register("device", new DeviceLib());
        vm.register(null, new WaitLib());
    }

    /**
     * A script callback that notes its name and arguments.
     */
    public Function report(final String name) {
        return new Function(new Function.Body() {
            @Override
            public Object[] call(Object[] args) {
                StringBuilder text = new StringBuilder(name);
                // The loop starts at index 1, so args[0] is left out of the text. The first
                // remaining argument follows a space and later ones follow a comma. For name
                // calDay.onSelection and args (x, 3, 4), the event reads "calDay.onSelection 3,
                // 4".
                for (int i = 1; i < args.length; i++) {
                    text.append(i == 1 ? " " : ", ").append(args[i]);
                }
                events.add(text.toString());
                // The callback gives the script side no values back.
                return null;
            }
        });
    }

    public Object[] call(String name, Object... args) {
        // Adds the namespace prefix, so call("button.click", p) invokes
        // kony.automation.button.click with p.
        return vm.call("kony.automation." + name, args);
    }

    /**
     * Runs a script on the automation thread, as automationStartup.js, and ends the automation
     * context after it; UI work runs here meanwhile. Gives the script's error, if any.
     */
    public Throwable run(final Script script) {
        // A one-slot array lets the Runnable on the automation thread hand its throwable back to
        // this thread.
        final Throwable[] failure = new Throwable[1];
        vm.defineScript("automationStartup.js", new Runnable() {
            @Override
            public void run() {
                try {
                    call("defaultWaitTime", 0);
                    script.run();
                } catch (Throwable e) {
                    failure[0] = e;
                } finally {
                    // Runs in finally, so the context is ended even when the body throws. Any
                    // Throwable, errors included, is kept in failure rather than passed up.
                    call("endAutomationContext");
                }
            }
        });
        // The run mode is set before startScript launches the automation thread.
        AutomationController.setRunMode(1);
        KonyApplication.F().startScript(scriptDir.getPath(), true);
        Thread thread = KonyApplication.F().getAutomationThread();
        // Waits at most 60000 ms of wall time. While the automation thread is alive, this thread
        // pumps the main looper in 20 ms steps so UI work posted by the script gets run. On
        // timeout it returns anyway, and failure may still be null.
        long end = System.currentTimeMillis() + 60000;
        while (thread.isAlive() && System.currentTimeMillis() < end) {
            idle(20);
        }
        // One last idle runs UI work that was posted just before the thread ended.
        idle(20);
        return failure[0];
    }

    /**
     * Runs the UI thread's due work for a while of UI time, as the host's UI loop does.
     */
    public void idle(long millis) {
        try {
            // idleFor advances the main looper's clock by millis and runs whatever falls due. A
            // RuntimeException from that work is noted in events instead of ending the caller.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        } catch (RuntimeException e) {
            events.add("UI thread: " + e);
        }
        try {
            // The 1 ms real sleep gives other threads time to run between UI steps; an interrupt
            // is re-flagged rather than lost.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs a host action on the UI thread and waits for it, from the script's thread.
     */
    public void onUi(final Runnable action) throws InterruptedException {
        // The latch is counted down in finally, so the waiting thread is released even if the
        // action throws; that exception goes up on the thread running the action, not to the
        // caller.
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        KonyMain.a(new Runnable() {
            @Override
            public void run() {
                try {
                    action.run();
                } finally {
                    done.countDown();
                }
            }
        });
        // await has no timeout, so this returns only once the action has run.
        done.await();
    }

    /**
     * What the choice widgets show as chosen.
     */
    public String selections() {
        // Each value is read back from the widget's own view, so it reflects what the screen holds
        // rather than what a script asked for. The radio and checkbox parts read the item at index
        // 1.
        return "combo " + ((bq) widget("cmbColor").getWidget()).getSelectedItemPosition()
                + ", list " + ((dy) widget("lstSize").getWidget()).getCheckedItemPosition()
                + ", radio " + ((fn) widget("radGender").getWidget()).hm().get(1).kD().isChecked()
                + ", checkbox " + ((CheckBoxGroupView.CheckBoxItem) ((CheckBoxGroupWidget) widget("chkTerms")).getGroupView().getItems().get(1)).getCheckBox().isChecked()
                + ", picker " + java.util.Arrays.toString(((ez) widget("pickTime").getWidget()).getSelectedKeys())
                + ", gallery " + ((ds) widget("galPhotos").getWidget()).getSelectedItemPosition()
                + ", strip " + ((com.konylabs.api.ui.cu) widget("stripIcons").getWidget()).getSelectedItemPosition()
                + ", grid " + ((ca) widget("gridOrders").getWidget()).getSelectedCell()
                + ", calendar " + ((android.widget.TextView) widget("calDay").getWidget()).getText()
                + ", slider " + ((android.widget.SeekBar) widget("sldVolume").getWidget()).getProgress()
                + ", switch " + ((gv) widget("swWifi").getWidget()).isChecked()
                + ", tab " + ((com.konylabs.api.ui.hc) widget("tabMain").getWidget()).getCurrentTab();
    }

    public LuaWidget widget(String id) {
        // Looks only in form, so widgets on details are not found.
        return (LuaWidget) form.getTable(id);
    }

    static Object path(String id) {
        // A widget path is the form id followed by the widget id; path("btnOk") gives [frmMain,
        // btnOk].
        return Arrays.asList("frmMain", id);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Even positions are keys, cast to String, and odd positions are their values. An odd
        // count makes i + 1 run past the end and throw, and a repeated key keeps its last value.
        // For example, map("row", 1, "col", 1) gives {row=1, col=1}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static LuaTable table(Object... keysAndValues) {
        // The map is converted to its script-side form, and the cast expects a LuaTable back.
        return (LuaTable) KonyJavaScriptVM.toScript(map(keysAndValues));
    }

    /**
     * The paths of the files under a folder whose names start with a prefix.
     */
    static String find(File dir, String prefix) {
        // Searches depth first, and each subfolder's matches are joined into a single entry.
        // listFiles returns null for a missing folder, which yields an empty string. Results
        // follow listFiles order, which is not sorted.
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
