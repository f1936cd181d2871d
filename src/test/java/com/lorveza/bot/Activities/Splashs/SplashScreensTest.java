package com.lorveza.bot.Activities.Splashs;

import static com.lorveza.bot.BotServerRun.rows;
import static com.lorveza.bot.BotServerRun.tap;
import static com.lorveza.bot.BotServerRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.BotServerRun;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: each splash shows the theme and opens the chat it names, which greets from the local server. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    private Options options;

    @Before
    public void setUp() throws Exception {
        BotServerRun.start();
        ChatEnums.ChatBotType = null;
        Theme.getInstance().getDefaultTheme(1).getColors().getSplashScreenColors().setTitleTextOne("Welcome to the bot");
        options = new Options(RuntimeEnvironment.getApplication());
    }

    private static void assertGreets(Activity splash, Class<? extends Activity> chatClass, String bot) throws Exception {
        Activity chat = BotServerRun.follow(splash, chatClass);
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        assertTrue(waitFor(() -> rows(list).toString().contains(bot)));
    }

    private static void assertShowsTitle(Activity splash, int welcome) {
        assertEquals("Welcome to the bot", ((TextView) splash.findViewById(welcome)).getText().toString());
    }

    @Test
    public void chatBotSplashStartsChatAfterItsIntro() throws Exception {
        options.setRecipientId("splash-bot", Options.languages.english);
        ChatBotSplashActivity splash = Robolectric.buildActivity(ChatBotSplashActivity.class).setup().get();
        assertShowsTitle(splash, R.id.splash_welcome);
        assertTrue(waitFor(() -> splash.findViewById(R.id.startchat_text).getAlpha() == 1f));
        splash.findViewById(R.id.startChatButton).performClick();
        assertTrue(waitFor(splash::isFinishing));
        assertGreets(splash, ChatBotMainActivity.class, "Hello! I am splash-bot");
    }

    @Test
    public void alReyadhSplashStartsChatAfterItsIntro() throws Exception {
        options.setRecipientId("riyadh-bot", Options.languages.english);
        AlReyadhSplashActivity splash = Robolectric.buildActivity(AlReyadhSplashActivity.class).setup().get();
        assertShowsTitle(splash, R.id.splash_welcome);
        assertTrue(waitFor(() -> splash.findViewById(R.id.startchat_text).getAlpha() == 1f));
        splash.findViewById(R.id.startChatButton).performClick();
        assertTrue(waitFor(splash::isFinishing));
        assertGreets(splash, ChatBotMainActivity.class, "Hello! I am riyadh-bot");
    }

    @Test
    public void bahrainSplashStartsChatInTheChosenLanguage() throws Exception {
        options.setRecipientId("bahrain-ar", "bahrain-en");
        BahrainSplashActivity splash = Robolectric.buildActivity(BahrainSplashActivity.class).setup().get();
        assertShowsTitle(splash, R.id.bahrain_splash_welcome);
        tap(splash, "العربية");
        assertTrue(waitFor(splash::isFinishing));
        assertEquals(Options.languages.arabic, options.getConversationLanguage());
        assertGreets(splash, ChatBotMainActivity.class, "مرحبا! أنا bahrain-ar");
    }

    @Test
    public void bojSplashStartsChatFromItsLauncher() throws Exception {
        options.setRecipientId("boj-bot", Options.languages.english);
        BojSplashActivity splash = Robolectric.buildActivity(BojSplashActivity.class).setup().get();
        splash.findViewById(R.id.boj_splashLauncher).performClick();
        assertGreets(splash, ChatBotMainActivity.class, "Hello! I am boj-bot");
    }

    @Test
    public void lorvezaSplashStartsTextChatWithTheTypedBot() throws Exception {
        AppSharedData.CHAT_TYPE = ChatEnums.ChatType.text;
        ChatBotLorvezaSplashActivity splash = Robolectric.buildActivity(ChatBotLorvezaSplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.botID)).setText("typed-bot");
        splash.findViewById(R.id.englishButton).performClick();
        assertTrue(waitFor(splash::isFinishing));
        assertGreets(splash, ChatBotRegulerMainActivity.class, "Hello! I am typed-bot");
    }

    @Test
    public void sharjahSplashStartsChatFromTheLanguageList() throws Exception {
        options.setRecipientId("sharjah-ar", "sharjah-en");
        Sharja_SplashScreen splash = Robolectric.buildActivity(Sharja_SplashScreen.class).setup().get();
        assertShowsTitle(splash, R.id.welcomeEnTextView);
        tap(splash, "Start Chat");
        assertTrue(waitFor(() -> splash.findViewById(R.id.languagesList) != null));
        tap(splash, "English");
        assertEquals(Options.languages.english, options.getConversationLanguage());
        assertGreets(splash, ChatBotMainActivity.class, "Hello! I am sharjah-en");
    }
}
