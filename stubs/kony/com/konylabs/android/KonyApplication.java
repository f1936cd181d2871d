// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.android;

import android.util.Log;

import automation.AutomationController;

/**
 * Stand-in for the host runtime's application object: its logger, its automation controller and
 * whether automation is on.
 */
public class KonyApplication {
    public static boolean automationEnabled = false;
    private static final Logger logger = new Logger();
    private static AutomationController controller;

    public static Logger C() {
        return logger;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static synchronized AutomationController F() {
        if (controller == null) {
            controller = new AutomationController();
        }
        return controller;
    }

    /**
     * Level 0 is information, 1 an enter or exit trace, 2 an error.
     */
    public static final class Logger {
        public void c(int level, String tag, String message) {
            log(level, tag, message);
        }

        public void log(int level, String tag, String message) {
            Log.println(level == 2 ? Log.ERROR : level == 1 ? Log.DEBUG : Log.INFO, tag, message);
        }
    }
}
