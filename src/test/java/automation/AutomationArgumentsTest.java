/*
 * Checks the codes that LuaError carries when automation calls get bad input: wrong arguments to
 * library methods, malformed widget paths and row brackets, places missing a coordinate, and
 * errors raised inside a running script. It also checks how widget paths split into container
 * part, row indices and rest, and how a section and row map to a flat index. Every call that
 * should fail goes through code, which returns the error's code and fails the test when nothing is
 * thrown.
 */
package automation;

import static automation.StandInHost.map;
import static automation.StandInHost.path;
import static automation.StandInHost.table;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.libintf.Library;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;
import com.konylabs.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

/**
 * The argument checks and error codes that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationArgumentsTest {
    /**
     * Returns the code of the LuaError the call throws; any other exception escapes and fails the
     * test unchanged.
     */
    private static int code(Runnable call) {
        try {
            call.run();
        } catch (LuaError e) {
            return e.code;
        }
        fail("no error");
        return 0;
    }

    /**
     * Each argument is turned into its script value with KonyJavaScriptVM.toScript before the
     * library method is executed by index, so the library sees the types a script would pass.
     */
    private static int code(final Library library, final int method, final Object... args) {
        return code(new Runnable() {
            @Override
            public void run() {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = KonyJavaScriptVM.toScript(args[i]);
                }
                library.execute(method, values);
            }
        });
    }

    @Test
    public void librariesRefuseWrongArgumentsWith202() {
        Robolectric.buildActivity(KonyMain.class).setup();
        // Each row holds a library, the method index to execute and its arguments; every row must
        // fail with 202, for example LinkLib with no arguments or WaitLib with null.
        Object[][] calls = {
                {new ButtonClickLib(), 0, new Object[]{"frmMain"}},
                {new BoxAutomationLib(), 0, new Object[]{null}},
                {new LinkLib(), 0, new Object[]{}},
                {new AlertAutomationLib(), 0, new Object[]{"first"}},
                {new MenuAutomationLib(), 1, new Object[]{3}},
                {new ComboboxSelectLib(), 0, new Object[]{path("c"), null}},
                {new PickerViewLib(), 0, new Object[]{path("p"), "09"}},
                {new ImageGalleryClickLib(), 0, new Object[]{path("g"), "1"}},
                {new CalendarSelectLib(), 0, new Object[]{path("c")}},
                {new GestureLib(), 0, new Object[]{"frmMain", map()}},
                {new GestureLib(), 3, new Object[]{path("b"), map(), map()}},
                {new GestureLib(), 4, new Object[]{path("b"), map(), new Object[]{}, map(), "1"}},
                {new MapLib(), 1, new Object[]{path("m"), "5"}},
                {new CameraLib(), 1, new Object[]{path("c"), 1}},
                {new BrowserClickLib(), 0, new Object[]{path("b"), 1}},
                {new WaitLib(), 0, new Object[]{null}},
                {new WaitLib(), 1, new Object[]{path("b"), "1"}},
                {new AutomationLib(), 0, new Object[]{"fast"}},
                {new AutomationLib(), 1, new Object[]{"frmMain"}},
        };
        for (Object[] call : calls) {
            // The message names the library class and method index, so a failing row can be found.
            assertEquals(call[0].getClass().getSimpleName() + " " + call[1], 202, code((Library) call[0], (Integer) call[1], (Object[]) call[2]));
        }
    }

    @Test
    public void pathsAndPlacesAreChecked() {
        Robolectric.buildActivity(KonyMain.class).setup();
        assertEquals(203, code(new Runnable() {
            @Override
            public void run() {
                // A number where the widget path should be gives 203.
                AutomationUtil.resolveWidget(new Object[]{1.0});
            }
        }));
        // A non-numeric index, three indices and a negative index inside the row bracket each give
        // 207.
        for (final String row : new String[]{"seg[a,1]", "seg[1,2,3]", "seg[-1]"}) {
            assertEquals(row, 207, code(new Runnable() {
                @Override
                public void run() {
                    AutomationUtil.parseWidgetPath(new String[]{"frm", row}, 1);
                }
            }));
        }
        // A place with lat but no lon gives 206.
        assertEquals(206, code(new MapLib(), 2, path("mapShops"), map("lat", 1)));
        assertEquals(100, code(new Runnable() {
            @Override
            public void run() {
                KonyApplication.F().a("broken.js", 1, null);
            }
        }));
        assertEquals(101, code(new Runnable() {
            @Override
            public void run() {
                // With DEBUG on, a plain string instead of the table that dumpsTheWidgetTreeToXml
                // passes gives 101.
                KonyMain.DEBUG = true;
                new WidgetDataExtractor().setupWidgetDataRecording(new Object[]{"mode"});
            }
        }));
    }

    @Test
    public void widgetPathsParseIntoPathRowAndRest() {
        Robolectric.buildActivity(KonyMain.class).setup();
        String[] path = {"frm", "seg[1, 2]", "lbl"};
        // indexOfBracketPath gives the position of the bracketed element, here 1, and -1 for a
        // path without one.
        assertEquals(1, AutomationUtil.indexOfBracketPath(path));
        assertEquals(-1, AutomationUtil.indexOfBracketPath(new String[]{"frm", "btn"}));
        Object[] parts = AutomationUtil.parseWidgetPath(path, 1);
        // The path splits into the part before the row, the row indices as doubles with the space
        // dropped, and the part after.
        assertEquals("[frm, seg] [1.0, 2.0] [lbl]", parts[0] + " " + parts[1] + " " + parts[2]);
        Vector<SectionData.Section> sections = new SectionData(KonyMain.getAppContext(), "sec", null,
                new String[][]{{"a", "b", "c"}, {"d", "e", "f", "g"}, {"h", "i"}}).getSectionData();
        // With sections of three, four and two entries, section 2 row 1 lands at 3 + 4 + 1 = 8;
        // row 2 of the last section lies past its two entries and gives -1.
        assertEquals(8, AutomationUtil.computeFlatIndex(sections, 2, 1));
        assertEquals(-1, AutomationUtil.computeFlatIndex(sections, 2, 2));
    }

    @Test
    public void wrongWidgetsMissingRowsAndMissingWidgetsFailTheCall() throws Exception {
        final StandInHost host = new StandInHost();
        final int[] missing = new int[1];
        // The script keeps going after the combobox and pin calls: their errors become logged
        // events rather than a failure of the run, which stays null.
        Throwable failure = host.run(new StandInHost.Script() {
            @Override
            public void run() {
                host.call("combobox.selectItem", path("btnOk"), "red");
                host.call("map.clickOnPin", path("mapShops"), map("lat", 1, "lon", 1));
                // The row {0, 9} does not exist, so getSegmentRow returns a single null rather
                // than throwing.
                assertArrayEquals(new Object[]{null}, AutomationCommands.getSegmentRow(new String[]{"frmMain", "segItems"},
                        (LuaTable) KonyJavaScriptVM.toScript(new Object[]{0, 9})));
                missing[0] = code(new Runnable() {
                    @Override
                    public void run() {
                        // A widget that is not on the form throws instead, with code 201.
                        host.call("button.click", path("btnMissing"));
                    }
                });
            }
        });
        assertEquals(null, failure);
        assertEquals(201, missing[0]);
        String events = host.events.toString();
        // The log must hold the 204 exception and both 208 messages, one about the widget type and
        // one about the missing pin.
        assertTrue(events, events.contains("Jasmine Exception 204") && events.contains("jasmineException 208: The widgettype")
                && events.contains("jasmineException 208: No pin"));
    }
}
