/*
 * Schedules a daily repeating alarm that broadcasts to a given receiver class, cancels that alarm,
 * and posts a notification that opens a given activity. setReminder first calls cancelReminder,
 * which disables the receiver and cancels any matching alarm, then re-enables the receiver and
 * registers the new daily repeat. Both methods build an equal broadcast PendingIntent (same
 * request code, same target class), which is what lets a cancel find the alarm set earlier.
 * showNotification reuses the same code as its notification id, so each new notification replaces
 * the one before it.
 */
package com.lorveza.bot.Util.LocalNotifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorveza.bot.R;

import java.util.Calendar;

public class NotificationScheduler {
    public static final String TAG = "NotificationScheduler";
    /**
     * Serves both as the request code of the reminder broadcast and as the notification id;
     * setReminder and cancelReminder must use the same value or a cancel will no longer match the
     * alarm.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;

    public  static  void setReminder(Context context, Class<?> cls, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);

        // cancel already scheduled reminders
        cancelReminder(context, cls);

        // Only future times are scheduled: at 18:30, a request for 9:00 gives 9:00 today, which is
        // already past, so it moves to 9:00 tomorrow.
        if (setcalendar.before(calendar)) {
            setcalendar.add(Calendar.DATE, 1);
        }

        // Enable the receiver
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        // Needed because cancelReminder, called just above, left the receiver disabled;
        // DONT_KILL_APP keeps the running process alive through the state change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, cls);
        // Same request code and an equal Intent as in cancelReminder, so both resolve to one
        // PendingIntent token.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The first trigger is the computed time and then it repeats every day; the inexact
        // variant lets the system shift delivery to batch alarms, and RTC_WAKEUP wakes the device.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Disabling the receiver stops it from getting broadcasts even if one is still delivered, and
     * the alarm is removed by matching its PendingIntent.
     */
    public  static  void cancelReminder(Context context, Class<?> cls) {
        // Disable a receiver
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the token as well means a later getBroadcast creates a fresh PendingIntent
        // instead of reusing this one.
        pendingIntent.cancel();
    }

    /**
     * Both branches target cls; IsLaunch only picks the flags and extra: true gives SINGLE_TOP and
     * CustomData 50, false gives CLEAR_TOP and 40.
     */
    public static void showNotification(Context context,Class<?> cls, String title,String message,boolean IsLaunch) {
        // The id of the channel.
        String CHANNEL_ID = "Lorveza Channel";
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent resultIntent = new Intent();
        if (IsLaunch == true) {
            resultIntent = new Intent(context, cls);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resultIntent.putExtra("CustomData", 50);
        } else {
            resultIntent = new Intent(context, cls);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("CustomData", 40);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten by the latest call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true).setSound(notification) // This sets the sound to play
                .setSmallIcon(R.mipmap.ic_launcher_round).
                setContentIntent(resultPendingIntent).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8 onward; creating a channel with an id
        // that already exists does not add a duplicate, so this runs on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            notificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id of 100 makes each call replace the notification that is already shown.
        notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, builder.build());
    }

}
