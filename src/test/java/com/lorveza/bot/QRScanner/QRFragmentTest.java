package com.lorveza.bot.QRScanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 12, QR scan: a QR code in a camera preview frame reaches the host's QrCodeScannerResults. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QRFragmentTest.KeptCamera.class)
public class QRFragmentTest {

    /** Robolectric's camera, keeping the one the scanner opens so the test can feed it frames. */
    @Implements(Camera.class)
    public static class KeptCamera extends ShadowCamera {
        public static Camera opened;

        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            return opened;
        }
    }

    public static class Host extends FragmentActivity implements QRFragment.QrCodeScannerResults {
        final List<String> results = new ArrayList<>();

        @Override
        public void onSucess(String data, long timestamp) {
            results.add(data);
        }
    }

    @Test
    public void qrCodeInPreviewFrameReachesResults() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new QRFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        Camera.Size size = KeptCamera.opened.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("patient 42", BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];  // NV21: luminance, then grey chroma
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(KeptCamera.opened).invokePreviewCallback(new byte[frame.length]);
        shadowOf(KeptCamera.opened).invokePreviewCallback(frame);

        assertEquals(Arrays.asList("patient 42"), host.results);
    }
}
