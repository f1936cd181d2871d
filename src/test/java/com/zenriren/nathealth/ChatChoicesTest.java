/*
 * Drives the chat screen against the local bot server and checks what each kind of choice does.
 * Each test asks the server for buttons by sending text in a "choices:", "cards:" or "menu:" form,
 * or one of the words "date" and "time". It then taps the buttons and reads what changed: the rows
 * added since the last look, the fragment over the chat, the latest dialog, the last permission
 * request, or the intents sent out of the app. The helpers share the chat field, so open or toChat
 * must run before overChat or permissionAsked.
 */
package com.zenriren.nathealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScanner;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.OCRActivity;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.PickDateTime_Fragment;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.Keys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat screen jobs from the app's start against the local bot server: quick replies and their
 * actions, carousel buttons and menu cards, the date and time pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatChoicesTest {
    /**
     * A fresh host for every test, built in start; chat stays null until open or toChat sets it.
     */
    private AppHost host;
    private ChatBotMainActivity chat;

    @Before
    public void start() throws IOException {
        host = new AppHost();
    }

    private void open() {
        chat = host.openChat(false);
        // Drops the rows already on screen, such as the greeting, so the first say or tap returns
        // only its own rows.
        host.newRows();
    }

    /** Sends the text as the user types it; the rows it added. */
    private List<String> say(String text) {
        host.send(text);
        return host.newRows();
    }

    /** Taps the text and waits for the bot; the rows added since the last look. */
    private List<String> tap(String text) {
        host.tapText(text);
        // Waits until the host reports the chat settled, so the bot's reply is among the rows
        // returned.
        host.until(host::settled);
        return host.newRows();
    }

    private Fragment overChat() {
        // The cards_fragment_layout container holds what opens over the chat: the menu cards, the
        // date strip or the QR scanner; null when it is empty.
        return chat.getSupportFragmentManager().findFragmentById(R.id.cards_fragment_layout);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null once the latest dialog is dismissed, so an instanceof check after dismiss
        // fails rather than matching the old dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private int permissionAsked() {
        // Reads the request code of the activity's last permission request, whether or not it was
        // granted.
        return shadowOf(chat).getLastRequestedPermission().requestCode;
    }

    @Test
    public void aChoiceSendsItsTitleOrRunsItsAction() throws Exception {
        open();
        // Each entry between bars becomes one choice; an entry without a CHOICE_ACTION prefix
        // sends its title as user text when tapped.
        say("choices: Plain | Other");
        assertEquals(List.of("user USER_TEXT: Plain", "bot  BOT_TEXT: You said: Plain"), tap("Plain"));

        // A CHOICE_ACTION:<action> prefix gives the choice that action and leaves the rest of the
        // entry as its title.
        say("choices: CHOICE_ACTION:Retry Again | CHOICE_ACTION:NULL Menu");
        tap("Menu");
        assertTrue(overChat() instanceof MenuCards_Fragment);
        // The Retry choice adds no user row: the one new row is the bot's greeting, because the
        // conversation starts over.
        List<String> rows = tap("Again");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("bot  BOT_TEXT: Hello!"));

        say("choices: CHOICE_ACTION:DATE Day | CHOICE_ACTION:DATE_RANGE Range | CHOICE_ACTION:TIME Hour");
        tap("Day");
        assertTrue(overChat() instanceof PickDateTime_Fragment);
        // The shared flag tells the date strip whether it picks one day or a range: false after
        // DATE, true after DATE_RANGE.
        assertFalse(AppSharedData.DATE_WITH_RANGE);
        tap("Range");
        assertTrue(AppSharedData.DATE_WITH_RANGE);
        tap("Hour");
        assertTrue(dialog() instanceof TimePickerDialog);
        dialog().dismiss();

        say("choices: CHOICE_ACTION:CALENDAR_TEXT Day | CHOICE_ACTION:DateTime Both | CHOICE_ACTION:LOCATION Place");
        tap("Day");
        assertTrue(dialog() instanceof DatePickerDialog);
        dialog().dismiss();
        tap("Both");
        assertTrue(dialog() instanceof DatePickerDialog);
        dialog().dismiss();
        // the location, camera, gallery and scanner flows start by asking for their permission
        tap("Place");
        // Each flow asks with its own request code, so the expected codes here and below tell the
        // flows apart.
        assertEquals(88, permissionAsked());

        say("choices: CHOICE_ACTION:CAMERA Photo | CHOICE_ACTION:GALLERY Image | CHOICE_ACTION:CPR_FRONT Card");
        tap("Photo");
        assertEquals(3, permissionAsked());
        tap("Image");
        assertEquals(2, permissionAsked());
        tap("Card");
        assertEquals(322, permissionAsked());

        // With the camera already granted, the QR choice opens its scanner fragment at once
        // instead of stopping at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        say("choices: CHOICE_ACTION:QR_CODE Code | CHOICE_ACTION:OCR_ACTIVITY Badge");
        // Uses tapText without a wait, so the badge tap comes before the scanner has had time to
        // start its preview.
        host.tapText("Code");
        Fragment qr = overChat();
        assertTrue(qr instanceof QRFragment);
        // the badge screen opens before the scanner's preview starts: the camera stays closed
        host.tapText("Badge");
        assertTrue(host.activity instanceof OCRActivity);
        // Gives a second after the badge screen opens, time in which a late preview start would
        // have shown up.
        host.pass(Duration.ofSeconds(1));
        // The scanner sits in a private field, so it is read by reflection to ask whether its
        // preview runs.
        Field scanner = QRFragment.class.getDeclaredField("mCodeScanner");
        scanner.setAccessible(true);
        assertFalse(((CodeScanner) scanner.get(qr)).isPreviewActive());
    }

    @Test
    public void carouselButtonsAndMenuCardsDoWhatTheirTypeSays() {
        open();
        // The card's link is built on the bot server's base URL.
        String page = Keys.LORVEZA_BASE_URL + "/page/alpha";
        // The text after a card's title sets its button: here a link gives Open and a mail address
        // gives E-mail.
        say("cards: Alpha " + page + " | Beta info@example.com");
        tap("Open");
        // host.outside lists the intents the chat sent out of the app, oldest first, so remove(0)
        // takes each one in turn.
        Intent web = host.outside.remove(0);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(page, web.getDataString());
        tap("E-mail");
        // The E-mail button's outgoing intent carries the mail intent under EXTRA_INTENT; the
        // address is the scheme-specific part of its data.
        Intent mail = host.outside.remove(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@example.com", mail.getData().getSchemeSpecificPart());
        // Tapping the card's title sends it as user text, like a plain choice.
        assertEquals(List.of("user USER_TEXT: Alpha", "bot  BOT_TEXT: You said: Alpha"), tap("Alpha"));

        List<Map<String, Object>> posts = new ArrayList<>();
        // Plays the host app: records each map it is given and completes with true and a copy of
        // that map, which ends up in the profile model.
        ProfileData.getInstance().passingDataListener = (activity, data, done) -> {
            posts.add(data);
            done.completed(true, new HashMap<>(data));
        };
        say("cards: Gamma +1 555 0100 | Share a post");
        tap("Call");
        Intent call = host.outside.remove(0);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The spaces in the card's number are dropped in the dial URI, so "+1 555 0100" becomes
        // "tel:+15550100".
        assertEquals("tel:+15550100", call.getDataString());
        List<String> rows = tap("Post");
        assertEquals("Share a post", posts.get(0).get(ProfileData.CustomKey));
        assertTrue(ProfileData.getInstance().getModel().toString().contains("status=success"));
        // the host app's listener has posted: the conversation starts again
        assertTrue(rows.toString(), rows.get(0).startsWith("bot  BOT_TEXT: Hello!"));

        say("menu: Doctors | Pharmacies");
        // A menu card tapped in the list sends its title in an OTHERS row rather than a USER_TEXT
        // row, and no intent leaves the app.
        assertEquals(List.of("user OTHERS: Pharmacies", "bot  BOT_TEXT: You said: Pharmacies"), tap("Pharmacies"));
        assertTrue(host.outside.isEmpty());
    }

    @Test
    public void menuCardsOutsideTheListOpenOverTheChat() {
        host.launch();
        // Changed after launch and before toChat, so the chat reads the setting when it builds the
        // menu.
        Theme.getInstance().getThemeModel().getColors().getCardColors().setInListMenuCards(false);
        chat = host.toChat(false);
        say("menu: Doctors | Pharmacies");
        assertTrue(overChat() instanceof MenuCards_Fragment);
        // back closes the menu first; its choice opens it again
        chat.onBackPressed();
        host.until(host::settled);
        assertNull(overChat());
        assertFalse(chat.isFinishing());
        // Takes the text of the last row's first choice from the data rather than the screen; that
        // choice reopens the menu.
        String reopen = host.rows().get(host.rows().size() - 1).getChoices().get(0).getText();
        tap(reopen);
        GridView grid = chat.findViewById(R.id.cards_gridview);
        View doctors = AppHost.find(grid, "Doctors");
        // performItemClick needs the grid's own child and its index, so the loop climbs from the
        // Doctors label up to the item view the grid holds.
        while (doctors.getParent() != grid)
            doctors = (View) doctors.getParent();
        grid.performItemClick(doctors, grid.indexOfChild(doctors), 0);
        host.until(host::settled);
        assertEquals(List.of("user OTHERS: Doctors", "bot  BOT_TEXT: You said: Doctors"), host.newRows());
        // Picking a card also closes the menu fragment.
        assertNull(overChat());
    }

    @Test
    public void pickedDatesAndTimesAreSentInTheFormTheCodeBuilds() {
        open();
        assertEquals(List.of("user USER_TEXT: date", "bot  CHOICES [Pick a date]"), say("date"));
        host.tapText("Pick a date");
        DatePickerDialog date = (DatePickerDialog) dialog();
        // Months count from zero, so 2 is March: the row shows "05 Mar 2024" while the bot
        // receives "05/03/2024".
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(host::settled);
        assertEquals(List.of("user USER_TEXT: 05 Mar 2024", "bot  BOT_TEXT: You said: 05/03/2024"), host.newRows());

        say("time");
        host.tapText("Pick a time");
        TimePickerDialog time = (TimePickerDialog) dialog();
        // 14:05 is shown and sent in twelve-hour form as "02:05 PM".
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(host::settled);
        assertEquals(List.of("user USER_TEXT: 02:05 PM", "bot  BOT_TEXT: You said: 02:05 PM"), host.newRows());

        say("date and time");
        host.tapText("Pick date and time");
        ((DatePickerDialog) dialog()).updateDate(2024, 11, 31);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time picker next, so the test waits for it before setting
        // the time; month 11 is December.
        host.until(() -> dialog() instanceof TimePickerDialog);
        ((TimePickerDialog) dialog()).updateTime(9, 30);
        ((TimePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.until(host::settled);
        assertEquals(List.of("user USER_TEXT: 31 Dec 2024 09:30 AM",
                "bot  BOT_TEXT: You said: 31/12/2024 09:30 AM"), host.newRows());

        say("choices: CHOICE_ACTION:DATE_RANGE Stay");
        host.tapText("Stay");
        // no day picked: nothing is sent and the strip stays
        host.tapText("Send");
        assertTrue(overChat() instanceof PickDateTime_Fragment);
        RecyclerView strip = chat.findViewById(R.id.datetime_recyclerview);
        // Taps the first and the second day in the strip as the start and end of the range.
        host.tap(strip.getChildAt(0).findViewById(R.id.date_time_background));
        host.tap(strip.getChildAt(1).findViewById(R.id.date_time_background));
        host.tap(R.id.Time_from);
        ((TimePickerDialog) dialog()).updateTime(9, 30);
        ((TimePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.tap(R.id.Time_to);
        ((TimePickerDialog) dialog()).updateTime(11, 0);
        ((TimePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.tapText("Send");
        host.until(host::settled);
        List<String> rows = host.newRows();
        // The days depend on the strip, so the pattern accepts any two digits, two digits and four
        // digits joined by dashes.
        String day = "(\\d\\d-\\d\\d-\\d{4})";
        assertTrue(rows.toString(), rows.get(0).matches("user USER_TEXT: Between " + day + " 09:30 And " + day + " 11:00"));
        // Splitting "user USER_TEXT: Between d1 09:30 And d2 11:00" on spaces puts the first day
        // at index 3 and the second at index 6; the bot's reply must repeat both.
        String from = rows.get(0).split(" ")[3], to = rows.get(0).split(" ")[6];
        assertEquals("bot  BOT_TEXT: Received Stay: " + from + " 09:30," + to + " 11:00", rows.get(1));
        // Sending the range closes the strip.
        assertNull(overChat());
    }
}
