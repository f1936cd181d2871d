/*
 * Drives the chat screen under Robolectric through the AppHost helper: it taps toolbar icons,
 * header bubbles and dialog buttons, presses back, and waits with host.until for the bot server's
 * replies. A fresh AppHost is built before each test. open() then opens the chat and drops the
 * rows already shown, so newRows reports only what each later step adds. Tests that change the
 * theme call host.launch(), edit the shared Theme instance and only then call host.toChat(...), so
 * the chat reads the edited theme. BotServer.stop() makes the later server calls of a test fail,
 * which the failure cases rely on.
 */
package com.zenriren.nathealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Fragments.RatingFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import botserver.BotServer;

/**
 * Chat screen jobs from the app's start against the local bot server: the toolbar's language
 * switch, home and video-call buttons, the header's help bubbles, and back with the rating on
 * exit and the exit rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatToolbarTest {
    /**
     * Rebuilt before every test by start(), so no test sees another test's host.
     */
    private AppHost host;
    /**
     * Set by open() or, in tests that edit the theme first, by host.toChat; the helpers below
     * throw on a null chat if neither has run.
     */
    private ChatBotMainActivity chat;

    @Before
    public void start() throws IOException {
        host = new AppHost();
    }

    /**
     * The newRows result is dropped on purpose: it takes in the welcome rows, so the first newRows
     * of a test returns only rows added after opening.
     */
    private void open() {
        chat = host.openChat(false);
        host.newRows();
    }

    /**
     * The container the rating form is placed in after back; null when nothing covers the chat, as
     * after a back with no messages sent.
     */
    private Fragment overChat() {
        return chat.getSupportFragmentManager().findFragmentById(R.id.cards_fragment_layout);
    }

    /**
     * getLatestDialog keeps returning the last dialog made even after it is dismissed, so a dialog
     * counts only while it shows; null means none is on screen.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Back is pressed directly on the activity, and the wait then lets the work it starts, such as
     * fetching the rating form, finish before any check.
     */
    private void back() {
        chat.onBackPressed();
        host.until(host::settled);
    }

    /**
     * Robolectric shows no real popup, so the item is clicked through the popup's listener. Every
     * item whose title matches is clicked; an unknown title clicks nothing but still waits.
     */
    private void chooseLanguage(String title) {
        host.tapIcon(R.drawable.settings_icon);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++)
            if (menu.getMenu().getItem(i).getTitle().toString().equals(title))
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
        host.until(host::settled);
    }

    @Test
    public void theOtherLanguageClearsTheChatMirrorsItAndReloads() {
        open();
        host.send("hello");
        // The row count after one exchange, used below to show that choosing the language already
        // in use leaves the chat untouched.
        int rows = host.rows().size();
        // the language in use reloads nothing
        chooseLanguage("English");
        assertEquals(rows, host.rows().size());
        // Another language clears the chat and reloads it with only the greeting, which is checked
        // by its start only.
        chooseLanguage("العربية");
        assertEquals(1, host.rows().size());
        assertTrue(host.newRows().get(0).startsWith("bot  BOT_TEXT: مرحبا! أنا YOUR_RECIPIENT_ID"));
        // Keys.LANGUAGE is a static field, so the chosen language is held outside the activity.
        assertEquals(ChatEnums.SRLanguages.Arabic.getLanguage(), Keys.LANGUAGE);
        // Arabic mirrors both the message list and the toolbar to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, chat.chat_rv.getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, chat.findViewById(R.id.toolbarBackgroundLayout).getLayoutDirection());
        // Switching back reloads the chat again with the English greeting and restores
        // left-to-right.
        chooseLanguage("English");
        assertTrue(host.newRows().get(0).startsWith("bot  BOT_TEXT: Hello! I am YOUR_SECOND_RECIPIENT_ID"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, chat.chat_rv.getLayoutDirection());
    }

    @Test
    public void helpBubblesAndHomeSendTheirText() {
        open();
        // A header help bubble is sent as the user's own message, and the test server answers by
        // echoing it after "You said:".
        host.tapText("Favorites");
        host.until(host::settled);
        assertEquals(List.of("user USER_TEXT: Favorites", "bot  BOT_TEXT: You said: Favorites"), host.newRows());

        host.tapIcon(R.drawable.home_icon);
        // The user row is read before any wait because it appears at once, while the reply needs
        // the server.
        assertEquals("user USER_TEXT: Main menu", host.newRows().get(0));
        // disabled until the reply
        assertFalse(host.icon(R.drawable.home_icon).isEnabled());
        host.until(host::settled);
        assertEquals(List.of("bot  BOT_TEXT: You said: Main menu"), host.newRows());
        assertTrue(host.icon(R.drawable.home_icon).isEnabled());
    }

    /** Chats, then presses back: the rating form, fetched from the server, with its rows laid out. */
    private RecyclerView rateAfterChat() {
        open();
        host.send("hello");
        back();
        assertTrue(overChat() instanceof RatingFragment);
        RecyclerView form = chat.findViewById(R.id.rating_RecyclerView);
        // The form comes from the server, so its list is awaited until all five rows are laid out;
        // the tests below reach rows by child position.
        host.until(() -> form.getChildCount() == 5);
        return form;
    }

    /**
     * Reads the title of the showing message dialog; with no dialog showing, dialog() is null and
     * this throws rather than failing an assertion.
     */
    private void message(String text) {
        assertEquals(text, ((TextView) dialog().findViewById(R.id.dialog_message_title)).getText().toString());
    }

    /**
     * The 900dp-tall screen lets all five form rows fit, since a RecyclerView only makes child
     * views for rows on screen, and the wait for five children needs them all.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void backRatesTheChatOnExit() {
        RecyclerView form = rateAfterChat();
        ((RatingBar) form.findViewById(R.id.stars_rating)).setRating(4);
        host.tapText("Partly");
        // Rows 2 and 3 each hold an input_rating field: the first takes free text, the second a
        // number.
        EditText text = form.getChildAt(2).findViewById(R.id.input_rating), number = form.getChildAt(3).findViewById(R.id.input_rating);
        text.setText("Shorter answers");
        number.setText("3");
        host.tapText("Submit");
        // Waits for a dialog that carries a message title, so a dialog without one is not taken
        // for the answer.
        host.until(() -> dialog() != null && dialog().findViewById(R.id.dialog_message_title) != null);
        message("Thank you for the rating!");
        host.tap(dialog().findViewById(R.id.dialog_message_button));
        assertTrue(chat.isFinishing());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void ratingChecksTheRequiredRowsAndReportsAFailedPost() {
        RecyclerView form = rateAfterChat();
        host.tapText("Submit");
        // stars and a choice are required: nothing is sent, the rows show it
        assertNull(dialog());
        // Only the background colour of row 1 is checked to show the missing answer.
        assertEquals(0x10ff0000, ((ColorDrawable) form.getChildAt(1).getBackground()).getColor());

        ((RatingBar) form.findViewById(R.id.stars_rating)).setRating(2);
        host.tapText("No");
        // With the server down, the rating post fails.
        BotServer.stop();
        host.tapText("Submit");
        host.until(() -> dialog() != null && dialog().findViewById(R.id.dialog_message_title) != null);
        message("Sorry !. Something went wrong, Please try later !");
        // A failed post keeps the chat open.
        assertFalse(chat.isFinishing());
        // the second back leaves
        back();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aThemeCanRateInAPopUpWithoutAChat() {
        // Launching without opening the chat lets the theme be edited before the chat reads it.
        host.launch();
        Theme.getInstance().getThemeModel().setAddRatingOnExit(true, false, true);
        chat = host.toChat(false);
        // With this theme and no messages sent, back shows the rating in a dialog rather than as
        // the over-chat fragment.
        back();
        View form = dialog().getWindow().getDecorView();
        // The dialog fills in after its content loads, so its "Rate Later" button is awaited.
        host.until(() -> AppHost.find(form, "Rate Later") != null);
        assertTrue(AppHost.find(form, "How do you rate your chat with YOUR_SECOND_RECIPIENT_ID?") != null);
        host.tap(AppHost.find(form, "Rate Later"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void backWithoutAChatAsksAgainWithinThreeSeconds() {
        open();
        // With no chat to rate, the first back only warns with a toast.
        back();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(overChat());
        // Four seconds is past the three-second window, so the next back warns again instead of
        // leaving.
        host.pass(Duration.ofSeconds(4));
        // Clears the last toast so the check below sees a fresh one.
        ShadowToast.reset();
        back();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
        // A second back inside the window finishes the activity.
        back();
        assertTrue(chat.isFinishing());

        host.launch();
        // With the theme's back action set to back, a single press leaves with no toast.
        Theme.getInstance().getThemeModel().setExitOnBackpress(ThemeModel.backAction.back);
        chat = host.toChat(false);
        back();
        assertTrue(chat.isFinishing());
    }

    /** Taps the video-call button of a theme that adds it, and the dialog's button. */
    private void call(String action, int button) {
        // A null action skips relaunching and reuses the current chat, together with whatever
        // video action its theme already has; the server-down case needs this.
        if (action != null) {
            host.launch();
            Theme.getInstance().getThemeModel().setAddVideoButton(true, action, "room=5");
            chat = host.toChat(false);
        }
        host.tapIcon(R.drawable.video_call_icon);
        ((AlertDialog) dialog()).getButton(button).performClick();
        host.until(() -> true);
    }

    @Test
    public void videoCallOpensTheUrlFromTheServer() {
        call("call-7", DialogInterface.BUTTON_POSITIVE);
        // A confirmed call shows the loading view while the server is asked for the call's page.
        assertTrue(chat.findViewById(R.id.loading).isShown());
        // host.outside gathers the intents the app sends out; the first one here is the browser.
        host.until(() -> !host.outside.isEmpty());
        Intent browser = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page path carries the theme's action id after "video-call-", and the theme's extra
        // parameters become the query.
        assertEquals("/page/video-call-call-7", browser.getData().getPath());
        assertEquals("room=5", browser.getData().getQuery());
        // The loading view is hidden again once the page opens.
        assertFalse(chat.findViewById(R.id.loading).isShown());
    }

    @Test
    public void aRefusedVideoCallSaysSo() {
        call("call-7", DialogInterface.BUTTON_NEGATIVE);
        // Cancelling closes the dialog and asks the server nothing.
        assertNull(dialog());
        assertFalse(chat.findViewById(R.id.loading).isShown());

        // no action id: the server refuses the call; then the server is down
        call("", DialogInterface.BUTTON_POSITIVE);
        host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The server goes down; the next call keeps the chat from the call before, and so keeps
        // its empty action.
        BotServer.stop();
        call(null, DialogInterface.BUTTON_POSITIVE);
        host.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong!!", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.findViewById(R.id.loading).isShown());
        // Neither failure opens a page.
        assertTrue(host.outside.isEmpty());
    }
}
