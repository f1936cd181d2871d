// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.konylabs.api.ui.MenuController;
import com.konylabs.api.ui.MenuItemData;
import com.konylabs.api.ui.lf;
import com.konylabs.vmintf.KonyJavaScriptVM;

import java.util.Stack;
import java.util.Vector;

import automation.PermissionHelper;

/**
 * Stand-in for the host runtime's activity: it shows the current form, keeps the options menu's
 * items and the way back through earlier forms, and owns the script VM and the UI and script
 * handlers.
 */
public class KonyMain extends Activity {
    public static boolean DEBUG = false;
    /**
     * Status bar height in pixels.
     */
    public static int bj = 0;
    /**
     * Whether widget data recording is switched on.
     */
    public static boolean bp = false;

    private static KonyMain current;
    private static Context appContext;
    private static final KonyJavaScriptVM vm = new KonyJavaScriptVM();
    private static final Vector<MenuItemData> menuItems = new Vector<MenuItemData>();
    private static final MenuController menuController = new MenuController();
    private static Handler uiHandler;
    private static Handler scriptHandler;
    private final Stack<lf> backStack = new Stack<lf>();
    private boolean goingBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        appContext = getApplicationContext();
    }

    public static KonyJavaScriptVM ar() {
        return vm;
    }

    public static void a(Runnable task) {
        getHandler().post(task);
    }

    public static void runOnMainThread(Runnable task) {
        a(task);
    }

    public static Handler V() {
        return getHandler();
    }

    public static synchronized Handler getHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /**
     * The script thread's handler: it runs the script callbacks that messages carry.
     */
    public static synchronized Handler T() {
        if (scriptHandler == null) {
            scriptHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    vm.a(message);
                }
            };
        }
        return scriptHandler;
    }

    public static KonyMain getActContext() {
        return current;
    }

    public static Activity getActivityContext() {
        return current;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getN() {
        return appContext.getPackageName();
    }

    public static Object ae() {
        return lf.nT() == null ? null : lf.nT().hZ();
    }

    public static MenuController getMenuController() {
        return menuController;
    }

    public static Vector getMenuItems() {
        return menuItems;
    }

    /**
     * Screen height in pixels.
     */
    public int ai() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width in pixels.
     */
    public int ah() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The form on screen, or null.
     */
    public Object ad() {
        return lf.nT();
    }

    /**
     * Puts a form on screen; the form it replaces is where the back key returns to.
     */
    public void showForm(lf form, lf previous) {
        if (previous != null && previous != form && !goingBack) {
            backStack.push(previous);
        }
        setContentView(form.getViewForAutomation());
    }

    @Override
    public void onBackPressed() {
        if (backStack.isEmpty()) {
            super.onBackPressed();
        } else {
            goingBack = true;
            backStack.pop().show();
            goingBack = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
