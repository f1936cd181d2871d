/*
 * Saves a PNG screenshot of the whole window or of one resolved widget. capture picks the view,
 * then runs saveView through WidgetPathStore.runOnUiThread, so the caller returns only after the
 * file is written or the failure is logged.
 */
package automation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves a screenshot of the screen, or of the widget at a path, as a PNG file beside the test
 * results: JasmineTestResults/&lt;app&gt;/Capture_&lt;time&gt;.png on external storage.
 */
public final class DeviceActions {
    public static void capture(String[] widgetPath) {
        // A null path draws the window's decor view; any other path is resolved to a widget first,
        // on the calling thread.
        final View view = widgetPath == null ? KonyMain.getActContext().getWindow().getDecorView()
                : AutomationUtil.resolveWidget(widgetPath).getWidget();
        WidgetPathStore.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveView(view);
            }
        });
    }

    private static void saveView(View view) {
        try {
            // Math.max keeps a view not yet laid out (width or height 0) from failing
            // createBitmap, which rejects zero sizes; such a view gives a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = new File(Environment.getExternalStorageDirectory(), "JasmineTestResults/" + KonyMain.getN());
            // The result of mkdirs is not checked; a folder that cannot be made shows up as the
            // FileOutputStream exception caught below.
            dir.mkdirs();
            // Milliseconds in the name keep two captures in the same second from writing the same
            // file.
            File file = new File(dir, "Capture_" + new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss-SSS").format(new Date()) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            KonyApplication.C().c(0, "AutomationThread", "capture saved to " + file.getPath());
        } catch (Exception e) {
            // The exception is caught here, so the waiting script goes on after a failed capture.
            KonyApplication.C().c(2, "AutomationThread", "capture failed: " + e);
        }
    }
}
