/*
 * Runs each splash activity from a fresh AppHost, with the default theme's title set, and
 * configures bot ids through Options. Each test drives that splash's own start gesture: the intro
 * button, a language tap, the launcher, a typed id or the language list. It then waits for the
 * chat the splash opens to show a greeting from the local server. Helpers check the title view and
 * scan chat rows for a greeting prefix.
 */
package com.lorveza.bot.Activities.Splashs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;
import com.zenriren.nathealth.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each splash shows the theme and opens the chat it names, which greets from the local server. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    private AppHost app;
    private Options options;

    @Before
    public void setUp() throws Exception {
        app = new AppHost();
        // ChatBotType is static, so it is cleared before each test to keep one test's chat type
        // from leaking into the next.
        ChatEnums.ChatBotType = null;
        // Every test that checks a title expects this text in its welcome view.
        Theme.getInstance().getDefaultTheme(1).getColors().getSplashScreenColors().setTitleTextOne("Welcome to the bot");
        options = new Options(RuntimeEnvironment.getApplication());
    }

    private Activity start(Class<? extends Activity> splash) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), splash));
    }

    private void assertShowsTitle(int welcome) {
        // welcome is the id of the splash's title view, which differs from splash to splash.
        assertEquals("Welcome to the bot", ((TextView) app.activity.findViewById(welcome)).getText().toString());
    }

    private void assertGreets(Class<? extends Activity> chat, String greeting) {
        // First waits for the chat to open and show any row, then for a row starting with the
        // greeting; String.valueOf turns a null row text into "null", so the scan does not throw.
        assertTrue(app.until(() -> chat.isInstance(app.activity) && app.rows().size() > 0));
        assertTrue(app.until(() -> {
            for (Text_Chat_Data row : app.rows())
                if (String.valueOf(row.getText()).startsWith(greeting))
                    return true;
            return false;
        }));
    }

    /** The splashes with the dot intro: their start button takes taps once the intro has ended. */
    private void startAfterIntro() {
        // Polls until the start text has faded fully in, at alpha 1, before tapping.
        assertTrue(app.until(() -> app.activity.findViewById(R.id.startchat_text).getAlpha() == 1f));
        app.tap(R.id.startChatButton);
    }

    @Test
    public void chatBotSplashStartsChatAfterItsIntro() throws Exception {
        options.setRecipientId("splash-bot", Options.languages.english);
        ThemeModel.ColorsBean.SplashScreenColorsBean colors = Theme.getInstance().getThemeModel().getColors().getSplashScreenColors();
        colors.setAnimateSplashBackground(true);   // a background of a single colour
        // Adds one three-colour entry to the splash's background colour list.
        colors.getColorsList().add(new ThemeModel.BackgroundColorModel("#112233", "#445566", "#778899"));
        start(ChatBotSplashActivity.class);
        assertShowsTitle(R.id.splash_welcome);
        startAfterIntro();
        assertGreets(ChatBotMainActivity.class, "Hello! I am splash-bot");
    }

    @Test
    public void alReyadhSplashStartsChatAfterItsIntro() throws Exception {
        options.setRecipientId("riyadh-bot", Options.languages.english);
        start(AlReyadhSplashActivity.class);
        assertShowsTitle(R.id.splash_welcome);
        startAfterIntro();
        assertGreets(ChatBotMainActivity.class, "Hello! I am riyadh-bot");
    }

    @Test
    public void bahrainSplashStartsChatInTheChosenLanguage() throws Exception {
        // The Arabic id comes first and the English id second; the Arabic tap below makes the
        // greeting name bahrain-ar.
        options.setRecipientId("bahrain-ar", "bahrain-en");
        start(BahrainSplashActivity.class);
        assertShowsTitle(R.id.bahrain_splash_welcome);
        app.tapText("العربية");
        assertGreets(ChatBotMainActivity.class, "مرحبا! أنا bahrain-ar");
        // The chosen language is also stored in Options, not only shown in the chat.
        assertEquals(Options.languages.arabic, options.getConversationLanguage());
    }

    @Test
    public void bojSplashStartsChatFromItsLauncher() throws Exception {
        options.setRecipientId("boj-bot", Options.languages.english);
        start(BojSplashActivity.class);
        app.tap(R.id.boj_splashLauncher);
        assertGreets(ChatBotMainActivity.class, "Hello! I am boj-bot");
    }

    @Test
    public void lorvezaSplashStartsTextChatWithTheTypedBot() throws Exception {
        // With the chat type set to text, this splash opens the text-only chat rather than the
        // voice one.
        AppSharedData.CHAT_TYPE = ChatEnums.ChatType.text;
        start(ChatBotLorvezaSplashActivity.class);
        ((EditText) app.activity.findViewById(R.id.botID)).setText("typed-bot");
        app.tap(R.id.englishButton);
        assertGreets(ChatBotRegulerMainActivity.class, "Hello! I am typed-bot");
    }

    @Test
    public void sharjahSplashStartsChatFromTheLanguageList() throws Exception {
        options.setRecipientId("sharjah-ar", "sharjah-en");
        start(Sharja_SplashScreen.class);
        assertShowsTitle(R.id.welcomeEnTextView);
        app.tapText("Start Chat");
        // The language list appears only after Start Chat has been tapped.
        assertTrue(app.until(() -> app.shown(R.id.languagesList)));
        app.tapText("English");
        assertGreets(ChatBotMainActivity.class, "Hello! I am sharjah-en");
        assertEquals(Options.languages.english, options.getConversationLanguage());
    }
}
