/*
 * Wraps ID document scanning for an Activity: it requests camera permission and turns a scan's
 * result Intent into a PersonalIdModel delivered through setScannerCallback. The host must forward
 * its onActivityResult and permission result calls to this class's onActivityResult and
 * onPermissionResult, because it has no hooks of its own. Only the ACCURA_ID_SCANNER request code
 * produces a callback, and only backIdResult is ever called; the other request codes are matched
 * and ignored.
 */
package com.lorveza.bot.IDScanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lorveza.bot.Models.PersonalIdModel;
import com.lorveza.bot.Util.Keys;

public class Scanner {

    private static final int ACCURA_ID_SCANNER = 29;
    private static final int ID_SCANNER_BACK_REQUEST_CODE = 0x42;
    private static final int ID_SCANNER_UAE_FRONT_REQUEST_CODE = 0x43;
    private static final int ID_SCANNER_FRONT_REQUEST_CODE = 0x44;
    private static final int ID_SCANNER_PASSPORT = 0x41;

    /**
     * Request code sent with the permission prompt. Change it through setCameraPermissionCode
     * before startScaning so that onPermissionResult compares against the same value.
     */
    private int PERMISSION_CAMERA = 322; // DEFAULT
    private int requestCode = 0;
    private String licenseKey =  Keys.BLINKID_KEY;
    /**
     * Accepted values for the type argument, which the constructor stores.
     */
    public static final int ID_UAE_FRONT = 0;
    public static final int ID_FRONT = 1;
    public static final int ID_BACK = 2;
    public static final int Passport = 3;

    private Activity activity;
    private int type;
    private setScannerCallback callback;

    public Scanner(Activity activity, int type, setScannerCallback callback) {
        this.activity = activity;
        this.type = type;
        this.callback = callback;
        initID();
    }

    public void startScaning() {
        checkForPermission();
    }

    /**
     * Before API 23 camera permission is granted at install time, so the runtime check only
     * applies from API 23 up. When permission is missing, the system prompt is started and the
     * answer arrives through onPermissionResult.
     */
    private boolean checkForPermission() {
        // Check if we have Camera permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA);
            return false;
        }

        return true;
    }

    private void initID() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ID_SCANNER_BACK_REQUEST_CODE:
                break;
            case ID_SCANNER_UAE_FRONT_REQUEST_CODE:
                break;
            case ID_SCANNER_FRONT_REQUEST_CODE:
                break;
            case ID_SCANNER_PASSPORT:
                break;
            case ACCURA_ID_SCANNER:
                // The result JSON is read from the "IdResult" extra; a null Intent or a missing
                // extra yields no callback. Gson throws on malformed JSON, and nothing here
                // catches it.
                if (data != null && data.hasExtra("IdResult")) {
                    String result = data.getStringExtra("IdResult");
                    Gson gson = new Gson();
                    PersonalIdModel personalIdModel = gson.fromJson(result, PersonalIdModel.class);

                    if (callback != null)
                        callback.backIdResult(personalIdModel);



                }
                break;
        }
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Only the first grant result is checked, which matches the single CAMERA permission
        // requested. On a grant the flow restarts through startScaning, which checks the
        // permission again.
        if (requestCode == PERMISSION_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScaning();
            }
        }
    }


    public void setCameraPermissionCode(int myCameraPermission) {
        PERMISSION_CAMERA = myCameraPermission;
    }

    public void setLicenseKey(String key) {
        licenseKey = key;
    }

    /**
     * Scanner result callbacks.
     */
    public interface setScannerCallback {


        /* FRONT & BACK */
        void backIdResult(PersonalIdModel personalIdModel);

        void frontIdResult(byte[] BackImg, byte[] faceImg, PersonalIdModel personalIdModel);

        /* PASSPROT */
        void passprotResult(PersonalIdModel recognizerResults);

    }
}
