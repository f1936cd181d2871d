/*
 * Starts a plain activity as the host and calls the SDK's public entry points from it. These are
 * the builder for voice, text and splash chats, the builder with an empty bot id, the
 * parameterless Connect call and the host-facing connLorveza method with a callback. Each chat
 * test waits for the expected activity to show a row beginning with the bot's greeting. The last
 * test also posts a card and checks the map passed back to the callback.
 */
package com.lorveza.bot.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.Activities.Splashs.ChatBotSplashActivity;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.zenriren.nathealth.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The SDK's public entry points, called as a host app (or the automation host) calls them. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    private AppHost app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = new AppHost();
        // A running host activity is what the builders start their chats from.
        host = app.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    @After
    public void tearDown() {
        // ChatBotType is static; resetting it stops one test's UI type from leaking into the next.
        ChatEnums.ChatBotType = null;
    }

    private void assertGreets(Class<? extends Activity> chat, String greeting) {
        // A single wait that checks the activity first, so rows from an earlier activity don't
        // count until the expected chat is on top.
        assertTrue(app.until(() -> {
            if (!chat.isInstance(app.activity))
                return false;
            for (Text_Chat_Data row : app.rows())
                if (String.valueOf(row.getText()).startsWith(greeting))
                    return true;
            return false;
        }));
    }

    @Test
    public void botInitializerOpensVoiceChatWithItsSettings() throws Exception {
        new BotInitializer.Builder(host, "voice-bot").setTheme(null, 2)
                .setVoiceBotSettings(true, false, false, true, true, true).build();
        assertGreets(ChatBotMainActivity.class, "Hello! I am voice-bot");
        assertTrue(app.shown(R.id.header_Main_layout));   // the settings reached the chat
    }

    @Test
    public void botInitializerWithoutBotIdStartsNothing() {
        // An empty bot id makes build() return null and start no activity.
        assertNull(new BotInitializer.Builder(host, "").setTheme(null, 1).build());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void botInitializerOpensTextChatThroughItsSplash() throws Exception {
        new BotInitializer.Builder(host, "splash-text-bot").setTheme(null, 1)
                .setSplashClass(ChatBotSplashActivity.class).setChatBotType(BotInitializer.UiType.TextChatBot).build();
        // The splash's start text reaching alpha 1 marks the end of its intro, so the tap below
        // lands after it.
        assertTrue(app.until(() -> app.activity instanceof ChatBotSplashActivity
                && app.activity.findViewById(R.id.startchat_text).getAlpha() == 1f));
        app.tap(R.id.startChatButton);
        assertGreets(ChatBotRegulerMainActivity.class, "Hello! I am splash-text-bot");
    }

    @Test
    public void configurationConnectOpensArabicChat() throws Exception {
        Configuration.Connect(host);
        // Connect takes no bot id; the chat opens in Arabic, greeting with the recipient id
        // Connect sets up.
        assertGreets(ChatBotMainActivity.class, "مرحبا! أنا RECIPIENT_ID_PLACEHOLDER");
    }

    @Test
    public void connLorvezaOpensChatAndCallsTheHostBackOnPost() throws Exception {
        Keys.CONN_LORVEZA_URL = Keys.LORVEZA_BASE_URL;   // the host points the SDK at this machine's server
        app.start(new Intent(RuntimeEnvironment.getApplication(), KonyMain.class));
        List<Object[]> calls = new ArrayList<>();
        Function callback = new Function(args -> {
            calls.add(args);
            return null;
        });
        // For these arguments connLorveza must return "0" and open the English chat.
        assertEquals("0", LorvezaConfig.connLorveza("English", "c-42", 500, callback));
        assertGreets(ChatBotMainActivity.class, "Hello! I am ENGLISH_RECIPIENT_ID_PLACEHOLDER");
        ((EditText) app.activity.findViewById(R.id.userInputTextView)).setText("cards: post my transfer");
        app.activity.findViewById(R.id.userTextSendButton).performClick();
        app.tapText("Post");
        // Tapping the card's Post button must call the host back exactly once.
        assertTrue(app.until(() -> calls.size() == 1));
        // The first callback argument is a map: its CustomKey entry carries the card text, and
        // senderId carries the sender stored in Options.
        Map<?, ?> post = (Map<?, ?>) calls.get(0)[0];
        assertEquals("post my transfer", post.get(ProfileData.CustomKey));
        assertEquals(new Options(app.activity).getSenderId(), post.get("senderId"));
        // After the post, the chat finishes itself.
        assertTrue(app.activity.isFinishing());
    }
}
