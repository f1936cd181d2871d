package com.lorveza.bot.Util.LocalNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

/**
 * Receives the daily reminder alarm that NotificationScheduler sets and shows the reminder, whose
 * tap brings the user back to a new conversation in the chat screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ThemeModel.LocalNotificationModel model = Theme.getInstance().getThemeModel().getLocalNotificationModel();
        String title = model != null ? model.getTitle() : null;
        String body = model != null ? model.getBody() : null;
        NotificationScheduler.showNotification(context, ChatBotMainActivity.class, title, body, true);
    }
}
