/*
 * Keeps the daily reminder's on/off flag and its hour and minute in a private shared preferences
 * file, one key per value.
 */
package com.lorveza.bot.Util.LocalNotifications;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the daily reminder: whether it is on and its time.
 */
public class LocalData {
    private static final String PREFS_NAME = "Lorveza_Reminder";
    private static final String REMINDER_STATUS = "reminderStatus";
    private static final String HOUR = "hour";
    private static final String MIN = "min";

    private final SharedPreferences preferences;

    public LocalData(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setReminderStatus(boolean status) {
        // apply writes in the background, and each setter commits its own edit, so hour and minute
        // are saved separately.
        preferences.edit().putBoolean(REMINDER_STATUS, status).apply();
    }

    public void set_hour(int hour) {
        preferences.edit().putInt(HOUR, hour).apply();
    }

    public void set_min(int min) {
        preferences.edit().putInt(MIN, min).apply();
    }

    public int get_hour() {
        // An unset time reads as 0, so hour and minute default to 00:00.
        return preferences.getInt(HOUR, 0);
    }

    public int get_min() {
        return preferences.getInt(MIN, 0);
    }
}
