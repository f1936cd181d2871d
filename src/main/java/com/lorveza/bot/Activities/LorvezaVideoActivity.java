/*
 * Shows a full-screen video whose path comes from the "Videodata" intent extra, with a
 * MediaController anchored to the VideoView. A progress bar is visible until the player is
 * prepared or fails; onPrepared then starts playback. When the extra is missing or empty no path
 * is set and playback never starts. The close button goes back through onBackPressed.
 */
package com.lorveza.bot.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.R;

public class LorvezaVideoActivity
        extends AppCompatActivity
        implements
        android.media.MediaPlayer.OnPreparedListener,
        android.media.MediaPlayer.OnErrorListener {

    private VideoView videoView;
    private ProgressBar videoLoading;
    /**
     * Written when playback starts.
     */
    private VideoStatus status = VideoStatus.playing;
    private ImageView closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        videoView = findViewById(R.id.videoView);
        closeBtn = findViewById(R.id.closeVideoFragmentButton);
        videoLoading = findViewById(R.id.videoPreparingProgressBar);
        MediaController controller = new MediaController(LorvezaVideoActivity.this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        // getExtras may be null when the activity is launched without extras, so both levels are
        // checked before reading the path.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String data = getIntent().getExtras().getString("Videodata", "");
            if (!data.isEmpty()) {
                SetVideoPath(data);
            }
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void SetVideoPath(String data) {
        videoView.setVideoPath(data);
        // The listeners are attached here, so they only fire for a path set by this method.
        videoView.setOnPreparedListener(LorvezaVideoActivity.this);
        videoView.setOnErrorListener(LorvezaVideoActivity.this);
    }

    private void startVideoWithProgress() {
        videoView.start();
        status = VideoStatus.playing;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        videoLoading.setVisibility(View.GONE);
        LorvezaLogs.errorLog("VideoPlayer: Error");
        // Returning false leaves the error unhandled, so VideoView's default error handling still
        // runs after the spinner is hidden.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoLoading.setVisibility(View.GONE);
        startVideoWithProgress();

    }

    private enum VideoStatus {
        playing, finished, paused
    }
}
