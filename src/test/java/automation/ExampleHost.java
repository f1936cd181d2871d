package automation;

import static automation.StandInHost.map;
import static automation.StandInHost.path;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Not a test: the example host (mvn -Pautomation-example test). It builds the form of stand-in
 * widgets, registers the libraries, starts AutomationController and calls a few libraries as the
 * script VM would, printing what each call returned, what the widgets' callbacks got and where the
 * report and the screen capture went.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private StandInHost host;

    @Test
    public void example() throws Exception {
        host = new StandInHost();
        Throwable failure = host.run(new StandInHost.Script() {
            @Override
            public void run() {
                show("defaultWaitTime", 100);
                show("button.click", path("btnOk"));
                show("calendar.selectDate", path("calDay"), new Object[]{12, 25, 2024});
                show("map.click", path("mapShops"), map("lat", 10, "lon", 20));
                show("waitFor", path("btnOk"), 2000);
                show("capture");
                show("report", "jasmineStatusReport", "<html><body>1 spec, 0 failures</body></html>");
            }
        });
        System.out.println("[example] script " + (failure == null ? "ended" : "failed: " + failure));
        System.out.println("[example] report and capture: "
                + StandInHost.find(Environment.getExternalStorageDirectory(), ""));
    }

    private void show(String name, Object... args) {
        System.out.println("[example] " + name + " -> " + Arrays.deepToString(host.call(name, args)));
        synchronized (host.events) {
            for (String event : host.events) {
                System.out.println("[example]     " + event);
            }
            host.events.clear();
        }
    }
}
