/*
 * Opens the voice settings screen and checks that its URL fields default to the local server's
 * base plus the message and voice paths. It then edits the ids and the English rate, saves, and
 * reopens the screen to confirm the values persisted. Finally it starts the English conversation,
 * whose greeting, global Keys and theme speed must all reflect the saved settings.
 */
package com.lorveza.bot.Activities.Splashs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;
import com.zenriren.nathealth.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import botserver.BotServer;

/** The voice settings screen shows and saves URLs, ids and rates, and starts the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsActivityTest {

    private static String text(Activity screen, int id) {
        // Reads a TextView's current text by id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSettingsStartTheEnglishConversation() throws Exception {
        AppHost app = new AppHost();
        String base = Keys.LORVEZA_BASE_URL;   // with the server's port
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), VoiceSettingsActivity.class);
        Activity screen = app.start(settings);
        assertEquals(base + BotServer.MESSAGE_PATH, text(screen, R.id.messagingET));
        assertEquals(base + BotServer.VOICE_PATH, text(screen, R.id.textToSpeechET));

        ((EditText) screen.findViewById(R.id.arabicIdET)).setText("ar-voice");
        ((EditText) screen.findViewById(R.id.englishIdET)).setText("en-voice");
        SeekBar english = screen.findViewById(R.id.englishSeekBar);
        // The listener is called directly; a progress of 120 shows as "1.2", one hundredth per
        // step.
        shadowOf(english).getOnSeekBarChangeListener().onProgressChanged(english, 120, true);
        assertEquals("1.2", text(screen, R.id.englishSeekBarValue));
        app.tap(R.id.saveBtn);
        assertEquals("Your settings were saved successfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText().toString());

        // Starting the same intent again shows values read back from storage, not those left on
        // the first screen.
        Activity again = app.start(settings);
        assertEquals("en-voice", text(again, R.id.englishIdET));
        assertEquals("1.2", text(again, R.id.englishSeekBarValue));
        app.tap(R.id.englishConversationBtn);
        // The messaging URL is split: its base stays in LORVEZA_BASE_URL and only the path goes to
        // MessagingServiceUrl.
        assertEquals(base, Keys.LORVEZA_BASE_URL);
        assertEquals(BotServer.MESSAGE_PATH, Keys.MessagingServiceUrl);
        assertEquals(base, Keys.VOICE_BASE_URL);
        // The 120 progress steps reach the theme as a speech speed of 1.2.
        assertEquals(1.2f, Theme.getInstance().getThemeModel().getVoiceSettings().getSpeechSpeed(), 0.001f);
        assertTrue(app.until(() -> app.activity instanceof ChatBotMainActivity
                && app.rows().size() > 0 && app.rows().get(0).getText().startsWith("Hello! I am en-voice")));
    }
}
