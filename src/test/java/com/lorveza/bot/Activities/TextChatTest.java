/*
 * Opens the text-only chat the way a host app does, from a plain activity through BotInitializer.
 * The tests send commands that the local server echoes, then read the chat back as one line per
 * row through AppHost.describe. They cover choices and cards, the "+" panel's home and language
 * actions, back handling, the date and time pickers, the offline retry and the panel's mic. open()
 * waits for the chat and its greeting, and openTextChat() is the single-bot shortcut most tests
 * start from.
 */
package com.lorveza.bot.Activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Others.BotInitializer;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.ChatEnums;
import com.zenriren.nathealth.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The text-only chat, as a host app opens it through BotInitializer; then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {

    private AppHost app;

    @Before
    public void setUp() throws Exception {
        app = new AppHost();
    }

    @After
    public void tearDown() {
        // ChatBotType is static; clearing it stops the text type set by these tests from reaching
        // later ones.
        ChatEnums.ChatBotType = null;
    }

    private String shown() {
        // Rows are joined by newlines, so an expected string can span consecutive rows with \n.
        return app.rows().stream().map(AppHost::describe).collect(Collectors.joining("\n"));
    }

    private boolean shows(String text) {
        return app.until(() -> shown().contains(text));
    }

    /** The shown view drawn from that drawable, such as a toolbar icon. */
    private static View icon(View view, int drawable) {
        // Depth-first search that returns the first shown ImageView whose drawable was created
        // from that resource id, or null when no view matches.
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable)
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = icon(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null)
                return found;
        }
        return null;
    }

    private ChatBotRegulerMainActivity open(BotInitializer.Builder builder, String bot) {
        // Forces the text UI type; build() then starts the chat from the host.
        builder.setChatBotType(BotInitializer.UiType.TextChatBot).build();
        assertTrue(app.until(() -> app.activity instanceof ChatBotRegulerMainActivity));
        assertTrue(shows("Hello! I am " + bot));
        return (ChatBotRegulerMainActivity) app.activity;
    }

    private ChatBotRegulerMainActivity openTextChat() {
        Activity host = app.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        // Uses theme 1 with no theme builder and text settings enabled.
        return open(new BotInitializer.Builder(host, "text-bot").setTheme(null, 1).setTextBotSettings(true), "text-bot");
    }

    @Test
    public void textChatFromBotInitializer() throws Exception {
        Activity host = app.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ChatBotRegulerMainActivity chat = open(new BotInitializer.Builder(host, "ar-bot", "en-bot")
                .setTheme(new BotInitializer.ThemeBuilder(2).setHelpList(Options.languages.english, "Try saying",
                        Arrays.asList("choices: Yes | No", "cards: Alpha | Beta"), "Help"))
                .setTextBotSettings(true).setVoiceBotSettings(false, false, false, false, true, false), "en-bot");
        // The help layout is the first row, ahead of the greeting.
        assertTrue(shown().startsWith("bot  HELP_LAYOUT: Try saying"));

        app.send("choices: Yes | No");
        assertTrue(shows("bot  CHOICES [Yes] [No]"));
        // Tapping a choice sends its title as the user's text, which the server then echoes.
        app.tapText("Yes");
        assertTrue(shows("user USER_TEXT: Yes\nbot  BOT_TEXT: You said: Yes"));
        app.send("cards: Alpha | Beta");
        assertTrue(shows("bot  BOT_CARDS {Alpha [Alpha]} {Beta [Beta]}"));
        app.tapText("Alpha");
        assertTrue(shows("user USER_TEXT: Alpha\nbot  BOT_TEXT: You said: Alpha"));

        app.tap(R.id.chatbox_more);
        assertTrue(app.shown(R.id.more_main_layout));
        // The home icon sends "Main menu" as a user turn.
        app.tap(icon(chat.getWindow().getDecorView(), R.drawable.home_icon));
        assertTrue(shows("user USER_TEXT: Main menu\nbot  BOT_TEXT: You said: Main menu"));
        app.tap(icon(chat.getWindow().getDecorView(), R.drawable.settings_icon));
        // The settings icon opens a popup; its first item switches to Arabic, which restarts the
        // chat with the Arabic bot's greeting.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0));   // العربية
        assertTrue(shows("مرحبا! أنا ar-bot"));
        chat.onBackPressed();   // closes the "+" panel
        chat.onBackPressed();   // "press back again"
        assertFalse(chat.isFinishing());
        // Only the third back press finishes the chat.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void textChatDatePickersSendTheChosenDay() throws Exception {
        ChatBotRegulerMainActivity chat = openTextChat();
        // The CHOICE_ACTION:DATE payload makes this choice open the date and time picker instead
        // of sending its title.
        app.send("choices: CHOICE_ACTION:DATE Pick a day");
        app.tapText("Pick a day");
        assertTrue(app.until(() -> app.shown(R.id.datetime_recyclerview)));
        RecyclerView days = chat.findViewById(R.id.datetime_recyclerview);
        assertTrue(app.until(() -> days.getChildCount() > 0));
        // Picks the first listed day.
        app.tap(days.getChildAt(0).findViewById(R.id.date_time_background));
        app.tap(R.id.Time_from);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(16, 20);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.tap(R.id.Datetime_send);
        // one day with a start time only: the date and the time stand apart
        Pattern sent = Pattern.compile("user USER_TEXT: (\\d+-\\d+-\\d+) 16:20\nbot  BOT_TEXT: Received Pick a day: \\1 16:20");
        assertTrue(app.until(() -> sent.matcher(shown()).find()));

        app.tap(R.id.chatbox_more);
        app.tap(R.id.datepick_button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January: the row shows "15 Jan 2024", while the text sent
        // and echoed back is "15/01/2024".
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shows("user USER_TEXT: 15 Jan 2024\nbot  BOT_TEXT: You said: 15/01/2024"));
    }

    @Test
    public void textChatOfflineOffersRetry() throws Exception {
        openTextChat();
        app.online(false);
        app.send("hello");
        assertTrue(shows("bot  CHOICES [Retry]\nuser USER_TEXT: hello"));   // sent before the bubble shows
        app.online(true);
        app.tapText("Retry");
        // (?s) lets .* cross rows, and [^\n]* keeps the greeting on the last line, so the greeting
        // must come after everything sent before the retry.
        assertTrue(app.until(() -> shown().matches("(?s).*\nbot  BOT_TEXT: Hello! I am text-bot[^\n]*")));   // the chat restarted
    }

    @Test
    public void textChatPanelMicSendsWhatItHeard() throws Exception {
        // Without RECORD_AUDIO the mic tap would not reach a recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openTextChat();
        ShadowChoreographer.setPaused(true);   // frames follow the clock, so the recording rings' endless animation does too
        app.tap(R.id.chatbox_more);
        app.tap(R.id.mic_button);
        // The recognizer may be created after the tap returns, so its appearance is waited for.
        assertTrue(app.until(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("spoken words")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertTrue(shows("user USER_TEXT: spoken words\nbot  BOT_TEXT: You said: spoken words"));
    }
}
