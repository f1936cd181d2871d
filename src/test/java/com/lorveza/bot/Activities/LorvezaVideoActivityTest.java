/*
 * Starts a plain activity as the host and launches the video activity from it with a URL on the
 * local server. It then checks the path handed to the VideoView and the progress bar before and
 * after preparation. Finally it checks that the close button finishes the activity.
 */
package com.lorveza.bot.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.lorveza.bot.R;
import com.lorveza.bot.Util.Keys;
import com.zenriren.nathealth.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The full-screen video plays what its Videodata extra names; close returns. */
@RunWith(RobolectricTestRunner.class)
public class LorvezaVideoActivityTest {

    @Test
    public void playsTheNamedVideoAndClosesBack() throws Exception {
        AppHost app = new AppHost();
        String video = Keys.LORVEZA_BASE_URL + "/files/clip.mp4";
        Activity host = app.start(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        host.startActivity(new Intent(host, LorvezaVideoActivity.class).putExtra("Videodata", video));
        // follow() yields the activity the host has just started, which is why the cast holds.
        LorvezaVideoActivity player = (LorvezaVideoActivity) app.follow();
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(video, videoView.getVideoPath());
        // The progress bar stays visible until the player reports that it is ready.
        assertTrue(app.shown(R.id.videoPreparingProgressBar));

        // Passing null as the MediaPlayer works only while the activity's listener ignores its
        // argument.
        videoView.getOnPreparedListener().onPrepared(null);   // the player reports it is ready
        // START means the listener called start() once preparation was reported.
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        assertFalse(app.shown(R.id.videoPreparingProgressBar));

        app.tap(R.id.closeVideoFragmentButton);
        assertTrue(player.isFinishing());
    }
}
