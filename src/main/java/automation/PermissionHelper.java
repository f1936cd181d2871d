package automation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.konylabs.android.KonyMain;

/**
 * The storage permission (the host's code 1024) at run time. checkPermission gives
 * 50002 when granted and 50001 when it must be requested; a request answers its callback with
 * 50002 or 50003 once the activity hands on the user's choice.
 */
public final class PermissionHelper {
    static final int GRANTED = 50002;
    static final int NOT_GRANTED = 50001;
    static final int DENIED = 50003;

    private static final SparseArray<PermissionCallback> pending = new SparseArray<PermissionCallback>();

    interface PermissionCallback {
        void onPermissionResult(int status);
    }

    static int checkPermission(int code) {
        return ContextCompat.checkSelfPermission(KonyMain.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ? GRANTED : NOT_GRANTED;
    }

    static void requestPermission(final int code, PermissionCallback callback) {
        synchronized (pending) {
            pending.put(code, callback);
        }
        KonyMain.a(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(KonyMain.getActContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
            }
        });
    }

    /**
     * Called by the host activity with the user's answer to a request made here.
     */
    public static void onRequestPermissionsResult(int code, int[] grantResults) {
        PermissionCallback callback;
        synchronized (pending) {
            callback = pending.get(code);
            pending.remove(code);
        }
        if (callback != null) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            callback.onPermissionResult(granted ? GRANTED : DENIED);
        }
    }

}
