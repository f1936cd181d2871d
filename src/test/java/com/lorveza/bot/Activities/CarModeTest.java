/*
 * Drives the car-mode activity end to end under Robolectric, with the audio permission granted and
 * a fresh AppHost from setUp. The first test records every media source handed to the player and
 * waits for the spoken greeting. It then feeds a recognised phrase to the mic's recognizer and
 * checks the byte length of the reply clip the server returns. The second test fails recognition
 * repeatedly and counts how many fresh recognizers the activity creates before it stops.
 */
package com.lorveza.bot.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.lorveza.bot.R;
import com.zenriren.nathealth.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Car mode hears the user, sends what it heard and speaks the replies. */
@RunWith(RobolectricTestRunner.class)
public class CarModeTest {

    private AppHost app;

    @Before
    public void setUp() throws Exception {
        app = new AppHost();
        // Granting RECORD_AUDIO up front lets the mic tap reach the recognizer instead of stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void carModeSpeaksRepliesToWhatItHears() throws Exception {
        // A synchronized list, so the provider's additions and the until() conditions that read
        // its size and last entry work on one consistent list.
        List<String> played = Collections.synchronizedList(new ArrayList<>());
        // DataSource keeps the source string in a private field, so it is read by reflection; if
        // that field is renamed, the lookup here throws before the test starts.
        Field url = DataSource.class.getDeclaredField("dataSource");
        url.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                played.add((String) url.get(source));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // Each clip reports a 500 ms duration and no preparation delay, so playback ends once
            // the clock has moved 500 ms past its start.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });

        app.start(new Intent(RuntimeEnvironment.getApplication(), ChatBotCarActivity.class));
        assertTrue(app.until(() -> !played.isEmpty() && app.settled()));   // the greeting, spoken
        // Counting the greeting's clips here makes the later wait look for a clip added after the
        // phrase rather than the greeting again.
        int spoken = played.size();
        app.tap(R.id.car_micButton);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The recognizer must be asked for US English.
        assertEquals("en-US", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("hello car")));
        shadowOf(recognizer).triggerOnResults(heard);
        assertTrue(app.until(() -> played.size() > spoken && app.settled()));
        // the clip is the server's voice of the reply: a 90 ms tone of 16-bit 8 kHz samples a character
        HttpURLConnection clip = (HttpURLConnection) new URL(played.get(played.size() - 1)).openConnection();
        // Each character costs 90 ms × 8000 Hz = 720 samples of 2 bytes, which is 1440 bytes; "You
        // said: hello car" has 19 characters, so the length is 44 + 19 × 1440 = 44 + 27360 =
        // 27404.
        assertEquals(44 + "You said: hello car".length() * 1440, clip.getContentLength());
    }

    @Test
    public void recognitionErrorsAreRetriedThreeTimes() throws Exception {
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChatBotCarActivity.class));
        assertTrue(app.until(app::settled));   // the greeting is over
        app.tap(R.id.car_micButton);
        // Each of the first three errors must destroy the failed recognizer and leave a new, live
        // one as the latest.
        for (int retry = 0; retry < 3; retry++) {
            SpeechRecognizer failed = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
            shadowOf(failed).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
            assertTrue(shadowOf(failed).isDestroyed());
            assertFalse(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        }
        SpeechRecognizer last = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The fourth error destroys the last recognizer and no new one replaces it, so retrying
        // stops after three.
        shadowOf(last).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(shadowOf(last).isDestroyed());
        assertSame(last, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }
}
