/*
 * Drives the app under Robolectric through an AppHost and checks what each screen shows. The
 * launched activity gives way to the splash, which on a first run offers the two language buttons
 * over a gradient. Tapping one opens the chat screen with that language's colours, header bubbles,
 * font and bot welcome. A later launch skips the buttons and opens the chat by itself with the
 * same bot, and back on the splash stops it. Each test builds its own AppHost and waits on until
 * conditions between steps.
 */
package com.zenriren.nathealth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.Splashs.Nathealth_SplashScreen;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.List;

/** The launcher's options and theme, the splash's first and later runs, the chat screen's welcome. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Turns #RRGGBB strings into the ints that GradientDrawable.getColors returns, so whole
     * gradients compare with one assertArrayEquals; "#4972A3" parses to 0xFF4972A3, with full
     * alpha added.
     */
    private static int[] colors(String... hex) {
        int[] colors = new int[hex.length];
        for (int i = 0; i < hex.length; i++)
            colors[i] = Color.parseColor(hex[i]);
        return colors;
    }

    /**
     * Reads the family name that Robolectric's ShadowTypeface recorded for the view's typeface;
     * the assertions compare it with the font asset path the app loaded.
     */
    private static String font(TextView view) {
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void firstRunTapsEnglishAndLaterRunsOpenTheChatByThemselves() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // The launched activity is already finishing, so the splash checked next is a separate
        // activity that it started.
        assertTrue(host.activity.isFinishing());
        // until gives true once the condition holds, so a splash that never shows its buttons
        // fails here rather than at a later lookup.
        assertTrue(host.until(() -> host.shown(R.id.buttons_layout)));
        assertEquals(Nathealth_SplashScreen.class, host.activity.getClass());
        assertArrayEquals(colors("#4972A3", "#5183B3", "#75CCF7"),
                ((GradientDrawable) host.activity.findViewById(R.id.Splash_background).getBackground()).getColors());
        assertEquals("العربية", ((TextView) host.activity.findViewById(R.id.startChatArabicTextView)).getText().toString());

        host.tap(R.id.startChatEnglishTextView);
        assertTrue(host.until(() -> host.activity instanceof ChatBotMainActivity && host.settled()));
        ChatBotMainActivity chat = host.chat();
        // The status bar takes the first colour of the chat background's gradient.
        assertEquals(Color.parseColor("#5488B8"), chat.getWindow().getStatusBarColor());
        assertArrayEquals(colors("#5488B8", "#5B9AC6", "#6FC1EB"),
                ((GradientDrawable) chat.findViewById(R.id.Chat_layout_background).getBackground()).getColors());
        // the header holds the English help list's bubbles (the first one kept first), in the English regular font
        List<TextView> bubbles = AppHost.texts(chat.findViewById(R.id.header_Main_layout));
        // Five bubbles in the header; a different count means the app built the help list
        // differently.
        assertEquals(5, bubbles.size());
        assertEquals("Favorites", bubbles.get(0).getText().toString());
        assertEquals("fonts/english/itc_medium.ttf", font(bubbles.get(1)));
        // the first turn is sent silently: the bot's welcome is the only row, from the English bot
        List<Text_Chat_Data> rows = host.rows();
        assertEquals(1, rows.size());
        // The local bot server puts the request's language in parentheses after the bot id, so
        // "(english)" shows the English choice reached the server with the first turn.
        assertTrue(rows.get(0).getText().startsWith("Hello! I am YOUR_SECOND_RECIPIENT_ID (english)"));
        // The keyboard button must be visible after the welcome so the user can open the text box.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.keyboardButton).getVisibility());

        chat.finish();
        // Second launch in the same test: the splash must not offer the language buttons again.
        host.launch();
        host.until(() -> host.activity instanceof Nathealth_SplashScreen);
        assertFalse(host.shown(R.id.buttons_layout));
        assertTrue(host.until(() -> host.activity instanceof ChatBotMainActivity && host.settled()));
        // The welcome comes from the same English bot id without any tap, so the first run's
        // choice carried over.
        assertTrue(host.rows().get(0).getText().startsWith("Hello! I am YOUR_SECOND_RECIPIENT_ID"));

        // back on the splash closes the app: the chat no longer opens
        host.chat().finish();
        host.launch();
        host.until(() -> host.activity instanceof Nathealth_SplashScreen);
        // Back is pressed before the splash's own wait ends; close and the four-second pass then
        // let any pending start run, and the activity must still be the splash.
        host.activity.onBackPressed();
        host.close();
        host.pass(Duration.ofSeconds(4));
        assertEquals(Nathealth_SplashScreen.class, host.activity.getClass());
    }

    @Test
    public void arabicTapOpensTheArabicBotRightToLeft() throws Exception {
        AppHost host = new AppHost();
        // openChat(true) does the first-run steps with the Arabic button and returns the settled
        // chat screen.
        ChatBotMainActivity chat = host.openChat(true);
        assertTrue(host.rows().get(0).getText().startsWith("مرحبا! أنا YOUR_RECIPIENT_ID"));
        // The chat list is laid out right to left for Arabic.
        assertEquals(View.LAYOUT_DIRECTION_RTL, chat.chat_rv.getLayoutDirection());
        TextView bubble = AppHost.texts(chat.findViewById(R.id.header_Main_layout)).get(0);
        assertEquals("المفضلة", bubble.getText().toString());
        assertEquals("fonts/arabic/thesans_plain.ttf", font(bubble));
        // send returns the rows it added: index 0 is the user's bubble and index 1 the bot's
        // reply, here the local server's Arabic echo.
        assertEquals("قلت: مرحبا", host.send("مرحبا").get(1).getText());
    }
}
