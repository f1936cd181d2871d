package com.lorveza.bot.Others;

import static com.lorveza.bot.BotServerRun.rows;
import static com.lorveza.bot.BotServerRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.Activities.Splashs.ChatBotSplashActivity;
import com.lorveza.bot.BotServerRun;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.ChatEnums;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 21: the SDK's public entry points, called as a host app (or the automation host) calls them. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        BotServerRun.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ChatEnums.ChatBotType = null;
    }

    private static RecyclerView chatList(Activity chat, String greeting) throws Exception {
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        assertTrue(waitFor(() -> rows(list).toString().contains(greeting)));
        return list;
    }

    @Test
    public void botInitializerOpensVoiceChatWithItsSettings() throws Exception {
        new BotInitializer.Builder(host, "voice-bot").setTheme(null, 2)
                .setVoiceBotSettings(true, false, false, true, true, true).build();
        ChatBotMainActivity chat = BotServerRun.follow(host, ChatBotMainActivity.class);
        chatList(chat, "Hello! I am voice-bot");
        assertNotNull(BotServerRun.icon(chat, R.drawable.home_icon));   // the settings reached the chat
    }

    @Test
    public void botInitializerWithoutBotIdStartsNothing() {
        assertNull(new BotInitializer.Builder(host, "").setTheme(null, 1).build());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void botInitializerOpensTextChatThroughItsSplash() throws Exception {
        new BotInitializer.Builder(host, "splash-text-bot").setTheme(null, 1)
                .setSplashClass(ChatBotSplashActivity.class).setChatBotType(BotInitializer.UiType.TextChatBot).build();
        ChatBotSplashActivity splash = BotServerRun.follow(host, ChatBotSplashActivity.class);
        assertTrue(waitFor(() -> splash.findViewById(R.id.startchat_text).getAlpha() == 1f));
        splash.findViewById(R.id.startChatButton).performClick();
        assertTrue(waitFor(splash::isFinishing));
        chatList(BotServerRun.follow(splash, ChatBotRegulerMainActivity.class), "Hello! I am splash-text-bot");
    }

    @Test
    public void configurationConnectOpensArabicChat() throws Exception {
        Configuration.Connect(host);
        chatList(BotServerRun.follow(host, ChatBotMainActivity.class), "مرحبا! أنا RECIPIENT_ID_PLACEHOLDER");
    }

    @Test
    public void connLorvezaOpensChatAndCallsTheHostBackOnPost() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        List<Object[]> calls = new ArrayList<>();
        Function callback = new Function(args -> {
            calls.add(args);
            return null;
        });
        assertEquals("0", LorvezaConfig.connLorveza("English", "c-42", 500, callback));
        BotServerRun.start();   // the host points the SDK at this machine's server again
        ChatBotMainActivity chat = BotServerRun.follow(host, ChatBotMainActivity.class);
        chatList(chat, "Hello! I am ENGLISH_RECIPIENT_ID_PLACEHOLDER");
        ((EditText) chat.findViewById(R.id.userInputTextView)).setText("post");
        chat.findViewById(R.id.userTextSendButton).performClick();
        assertTrue(waitFor(() -> calls.size() == 1));
        assertTrue(chat.isFinishing());
    }
}
