package com.lorveza.bot.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.lorveza.bot.BotServerRun;
import com.lorveza.bot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** Job 18: the full-screen video plays what its Videodata extra names; close returns. */
@RunWith(RobolectricTestRunner.class)
public class LorvezaVideoActivityTest {

    @Test
    public void playsTheNamedVideoAndClosesBack() throws Exception {
        String video = BotServerRun.start() + "/files/clip.mp4";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, LorvezaVideoActivity.class).putExtra("Videodata", video));
        LorvezaVideoActivity player = BotServerRun.follow(host, LorvezaVideoActivity.class);
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(video, videoView.getVideoPath());

        videoView.getOnPreparedListener().onPrepared(null);   // the player reports it is ready
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.videoPreparingProgressBar).getVisibility());

        player.findViewById(R.id.closeVideoFragmentButton).performClick();
        assertTrue(player.isFinishing());
    }
}
