package com.lorveza.bot.Activities.Splashs;

import static com.lorveza.bot.BotServerRun.rows;
import static com.lorveza.bot.BotServerRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.BotServerRun;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import botserver.BotServer;

/** Job 19: the voice settings screen shows and saves URLs, ids and rates, and starts the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsActivityTest {

    private static String text(VoiceSettingsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSettingsStartTheEnglishConversation() throws Exception {
        String base = BotServerRun.start();
        VoiceSettingsActivity screen = Robolectric.buildActivity(VoiceSettingsActivity.class).setup().get();
        assertEquals(base + BotServer.MESSAGE_PATH, text(screen, R.id.messagingET));
        assertEquals(base + BotServer.VOICE_PATH, text(screen, R.id.textToSpeechET));

        ((EditText) screen.findViewById(R.id.arabicIdET)).setText("ar-voice");
        ((EditText) screen.findViewById(R.id.englishIdET)).setText("en-voice");
        shadowOf((SeekBar) screen.findViewById(R.id.englishSeekBar)).getOnSeekBarChangeListener()
                .onProgressChanged(screen.findViewById(R.id.englishSeekBar), 120, true);
        assertEquals("1.2", text(screen, R.id.englishSeekBarValue));
        screen.findViewById(R.id.saveBtn).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("Your settings were saved successfully", ((TextView) saved.findViewById(R.id.dialogMessage)).getText().toString());

        VoiceSettingsActivity again = Robolectric.buildActivity(VoiceSettingsActivity.class).setup().get();
        assertEquals("en-voice", text(again, R.id.englishIdET));
        assertEquals("1.2", text(again, R.id.englishSeekBarValue));
        again.findViewById(R.id.englishConversationBtn).performClick();
        assertEquals(base, Keys.LORVEZA_BASE_URL);
        assertEquals(BotServer.MESSAGE_PATH, Keys.MessagingServiceUrl);
        assertEquals(base, Keys.VOICE_BASE_URL);
        assertEquals(1.2f, Theme.getInstance().getThemeModel().getVoiceSettings().getSpeechSpeed(), 0.001f);
        ChatBotMainActivity chat = BotServerRun.follow(again, ChatBotMainActivity.class);
        RecyclerView list = chat.findViewById(R.id.Chat_Recyclerview);
        assertTrue(waitFor(() -> rows(list).toString().contains("Hello! I am en-voice")));
    }
}
