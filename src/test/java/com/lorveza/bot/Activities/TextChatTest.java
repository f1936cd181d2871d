package com.lorveza.bot.Activities;

import static com.lorveza.bot.BotServerRun.rows;
import static com.lorveza.bot.BotServerRun.tap;
import static com.lorveza.bot.BotServerRun.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.BotServerRun;
import com.lorveza.bot.Others.BotInitializer;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.ChatEnums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Job 16: the text-only chat, as a host app opens it through BotInitializer. */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {

    @Before
    public void setUp() throws Exception {
        BotServerRun.start();
    }

    @After
    public void tearDown() {
        ChatEnums.ChatBotType = null;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.Chat_box_edittext)).setText(text);
        chat.findViewById(R.id.chatbox_send_button).performClick();
    }

    @Test
    public void textChatFromBotInitializer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BotInitializer.Builder(host, "ar-bot", "en-bot")
                .setTheme(new BotInitializer.ThemeBuilder(2).setHelpList(Options.languages.english, "Try saying",
                        Arrays.asList("choices: Yes | No", "cards: Alpha | Beta"), "Help"))
                .setTextBotSettings(true).setVoiceBotSettings(false, false, false, false, true, false)
                .setChatBotType(BotInitializer.UiType.TextChatBot).build();
        ChatBotRegulerMainActivity chat = BotServerRun.follow(host, ChatBotRegulerMainActivity.class);
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        assertTrue(waitFor(() -> rows(list).toString().contains("Hello! I am en-bot")));
        assertTrue(rows(list).get(0).startsWith("HELP_LAYOUT: Try saying"));

        send(chat, "choices: Yes | No");
        assertTrue(waitFor(() -> rows(list).toString().contains("CHOICES: null [Yes] [No]")));
        tap(chat, "Yes");
        assertTrue(waitFor(() -> rows(list).toString().contains("You said: Yes")));
        send(chat, "cards: Alpha | Beta");
        assertTrue(waitFor(() -> rows(list).toString().contains("BOT_CARDS:  [Alpha] [Beta]")));
        tap(chat, "Alpha");
        assertTrue(waitFor(() -> rows(list).toString().contains("You said: Alpha")));

        chat.findViewById(R.id.chatbox_more).performClick();
        assertTrue(waitFor(() -> chat.findViewById(R.id.more_main_layout).getVisibility() == View.VISIBLE));

        BotServerRun.icon(chat, R.drawable.home_icon).performClick();
        assertTrue(waitFor(() -> rows(list).toString().contains("You said: Main menu")));
        BotServerRun.icon(chat, R.drawable.settings_icon).performClick();
        ShadowPopupMenu languages = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        languages.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0));
        assertTrue(waitFor(() -> rows(list).toString().contains("ar-bot")));
        chat.onBackPressed();   // closes the "+" panel
        chat.onBackPressed();   // "press back again"
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    private static ChatBotRegulerMainActivity openTextChat() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BotInitializer.Builder(host, "text-bot").setTheme(null, 1).setTextBotSettings(true)
                .setChatBotType(BotInitializer.UiType.TextChatBot).build();
        ChatBotRegulerMainActivity chat = BotServerRun.follow(host, ChatBotRegulerMainActivity.class);
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        assertTrue(waitFor(() -> rows(list).toString().contains("Hello! I am text-bot")));
        return chat;
    }

    @Test
    public void textChatDatePickersSendTheChosenDay() throws Exception {
        ChatBotRegulerMainActivity chat = openTextChat();
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        send(chat, "choices: CHOICE_ACTION:DATE Pick a day");
        assertTrue(waitFor(() -> rows(list).toString().contains("[Pick a day]")));
        tap(chat, "Pick a day");
        assertTrue(waitFor(() -> chat.findViewById(R.id.datetime_recyclerview) != null));
        RecyclerView days = chat.findViewById(R.id.datetime_recyclerview);
        assertTrue(waitFor(() -> days.getChildCount() > 0));
        days.getChildAt(0).findViewById(R.id.date_time_background).performClick();
        chat.findViewById(R.id.Datetime_send).performClick();
        assertTrue(waitFor(() -> rows(list).toString().matches(
                ".*USER_TEXT: (\\d+-\\d+-\\d+), BOT_TEXT: Received Pick a day: \\1 00:00.*")));

        chat.findViewById(R.id.chatbox_more).performClick();
        chat.findViewById(R.id.datepick_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> rows(list).toString().contains("USER_TEXT: 15 Jan 2024")
                && rows(list).toString().contains("You said: 15/01/2024")));
    }

    @Test
    public void textChatOfflineOffersRetry() throws Exception {
        ChatBotRegulerMainActivity chat = openTextChat();
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        ConnectivityManager network = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        send(chat, "hello");
        assertTrue(waitFor(() -> rows(list).toString().contains("CHOICES: null [Retry]")));
        shadowOf(network).setActiveNetworkInfo(online);
        tap(chat, "Retry");
        assertTrue(waitFor(() -> rows(list).get(rows(list).size() - 1).startsWith("BOT_TEXT: Hello! I am text-bot")));
    }

    @Test
    public void textChatPanelMicSendsWhatItHeard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatBotRegulerMainActivity chat = openTextChat();
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        chat.findViewById(R.id.chatbox_more).performClick();
        chat.findViewById(R.id.mic_button).performClick();
        assertTrue(waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("spoken words")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertTrue(waitFor(() -> rows(list).toString().contains("USER_TEXT: spoken words, BOT_TEXT: You said: spoken words")));
    }
}
