/*
 * A RecyclerView holder that plays a bot video in a VideoView, with play and stop overlay buttons
 * driven by the statusInfo field. MediaPlayer callbacks and clicks update statusInfo and animate
 * the buttons. scaleDown and scaleUp hide and show the play button. scaleDownStop hides the stop
 * button and then either shows play or schedules the auto-hide. handler posts runnable to hide the
 * play button autoDisapearDelay ms after it appears during playback, and a further tap cancels it.
 * onRecycling cancels any pending hide and resets views and playback for reuse.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;

public class Video_ViewHolder_Bot extends RecyclerView.ViewHolder implements MediaPlayer.OnBufferingUpdateListener {
    /**
     * Playback state kept by this holder and set by its callbacks and click handlers; it is not
     * read back from the player.
     */
    public enum videoStatus{
        playing,
        paused,
        buffering,
        stopped,
        recyceled;
    }
    /**
     * Milliseconds the play button stays visible during playback before runnable hides it.
     */
    public int autoDisapearDelay= 2500;
    /**
     * Milliseconds used by every scale and fade animation of the play and stop buttons.
     */
    public int animDuration = 150;
    public videoStatus statusInfo = videoStatus.stopped;
    public  ImageView play, stop;
    public  MediaController mc;
    private ProgressBar buffering;
    private TextView persentage;
    public VideoView video;
    /**
     * Set only in onPrepared and null until the first preparation; the video click handler uses it
     * to tell whether anything has been prepared.
     */
    private MediaPlayer mediaPlayer;


    public Video_ViewHolder_Bot(View view) {
        super(view);
        play = itemView.findViewById(R.id.play_video);
        stop = itemView.findViewById(R.id.stop_video);
        persentage=itemView.findViewById(R.id.bufferingPercentage);
        video = itemView.findViewById(R.id.video_bot);
        buffering = itemView.findViewById(R.id.videoBuffering);
        // Handler() binds to the looper of the thread that runs this constructor, and runnable is
        // posted there.
        handler=new Handler();


        if (mc == null) {
            mc = new MediaController(view.getContext());
            mc.setAnchorView(video);
        }
        video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what){
                    // When buffering starts, the play button is hidden and the spinner, percentage
                    // and stop button are shown. The buffering-percent listener is registered only
                    // from this point.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        scaleDown();
                        statusInfo=videoStatus.buffering;
                        buffering.setVisibility(View.VISIBLE);
                        persentage.setVisibility(View.VISIBLE);
                        stop.setVisibility(View.VISIBLE);
                        stop.animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(animDuration).start();
                        mp.setOnBufferingUpdateListener(Video_ViewHolder_Bot.this);
                        return true;
                    // Passing 1 makes scaleDownStop post the auto-hide runnable after the stop
                    // button disappears, instead of showing the play button.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        scaleDownStop(1);
                        buffering.setVisibility(View.GONE);
                        persentage.setVisibility(View.GONE);
                        persentage.setText("");
                        statusInfo=videoStatus.playing;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // At the end of playback the play icon is restored and shown, and the state returns to
        // stopped.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play.setImageResource(R.drawable.play_icon);
                scaleUp();
                statusInfo=videoStatus.stopped;

            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While playing, a tap toggles the play button. If it is visible, the pending
                // auto-hide is cancelled and it is hidden. Otherwise it is shown and scheduled to
                // hide after autoDisapearDelay. Only statusInfo changes; this handler does not
                // pause playback.
                if (video.isPlaying()){
                    if (play.getVisibility()==View.VISIBLE){
                        handler.removeCallbacks(runnable);
                        scaleDown();
                        statusInfo=videoStatus.playing;
                    }else {
                        handler.postDelayed(runnable,autoDisapearDelay);
                        scaleUp();
                        if (statusInfo!=videoStatus.buffering)
                            statusInfo=videoStatus.paused;
                    }
                }else if (play.getVisibility()!=View.VISIBLE){
                    if(mediaPlayer==null){
                        play.setImageResource(R.drawable.play_icon);
                        scaleUp();
                    }else {
                        if (statusInfo==videoStatus.recyceled)
                            play.setImageResource(R.drawable.play_icon);
                        else if (statusInfo==videoStatus.stopped)
                            play.setImageResource(R.drawable.play_icon);
                        scaleUp();
                        if (statusInfo!=videoStatus.buffering)
                            statusInfo=videoStatus.paused;
                    }
                }
            }
        });
        // Returning false lets VideoView do its default error handling, which also calls the
        // completion listener.
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                statusInfo=videoStatus.stopped;
                play.setImageResource(R.drawable.play_icon);
                play.setVisibility(View.VISIBLE);
                persentage.setVisibility(View.GONE);
                persentage.setText("");
                return false;
            }
        });
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer=mp;
                // The fully transparent background lets the video frames show once prepared;
                // stopping and recycling set it back to black.
                video.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video!=null){

                    // The stop button acts only while buffering or stopped.
                    if (statusInfo==videoStatus.buffering  || statusInfo==videoStatus.stopped){
                        persentage.setVisibility(View.GONE);
                        persentage.setText("");
                        video.setBackgroundColor(Color.parseColor("#000000"));
                        play.setImageResource(R.drawable.play_icon);
                        stopVideo();

                    }
                }

            }
        });


        runnable= new Runnable() {
            @Override
            public void run() {
                scaleDown();
            }
        };
    }

    // shrinks and hides the play button
    public void scaleDown(){
        if (play!=null){
            play.animate().scaleY(0f).scaleX(0f).alpha(0f).setDuration(animDuration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    play.setVisibility(View.GONE);
                }
            }).start();
        }
    }
    /**
     * Status 0 shows the play button again after the stop button hides; any other value schedules
     * the auto-hide instead.
     */
    private void scaleDownStop(final int status){
        if (stop!=null){
            stop.animate().scaleY(0f).scaleX(0f).alpha(0f).setDuration(animDuration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    stop.setVisibility(View.GONE);
                    if (status==0){
                        scaleUp();
                    }else {
                        handler.postDelayed(runnable,autoDisapearDelay);
                    }

                }
            }).start();
        }
    }
    // shows the play button again unless the video is buffering
    public void scaleUp(){
        // Does nothing while buffering, so the play button cannot cover the buffering UI.
        if (play!=null &&statusInfo!=videoStatus.buffering){
            play.setVisibility(View.VISIBLE);
            play.animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(animDuration).start();

        }
    }
    public Runnable runnable;
    public Handler handler;
    /**
     * Playback starts asynchronously, and mediaPlayer is set later by onPrepared.
     */
    public void startVideo(Uri uri){
        video.setVideoURI(uri);
        video.start();

    }
    /**
     * statusInfo becomes stopped only if the stop button was visible, and then hiding it with
     * status 0 re-shows the play button.
     */
    public void stopVideo(){
        if (video!=null){
            buffering.setVisibility(View.GONE);
            video.stopPlayback();
            video.setVideoURI(null);
            video.start();
            if (stop.getVisibility()==View.VISIBLE) {
                scaleDownStop( 0);
                statusInfo=videoStatus.stopped;
            }
        }
    }
    /**
     * Scale and alpha are set directly rather than animated, so a reused holder starts with the
     * stop button hidden and the play button fully visible.
     */
    public void onRecycling(){
        handler.removeCallbacks(runnable);
        if (video!=null){
            play.setImageResource(R.drawable.play_icon);
            buffering.setVisibility(View.GONE);
            persentage.setVisibility(View.GONE);
            stop.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            persentage.setText("");
            video.stopPlayback();
            video.setVideoURI(null);
            video.start();
            stop.setScaleX(0f);
            stop.setScaleY(0f);
            stop.setAlpha(0f);
            play.setScaleX(1f);
            play.setScaleY(1f);
            play.setAlpha(1f);
            video.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    /**
     * MediaPlayer reports the buffered share as a whole percentage, so 45 is shown as "45%".
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        persentage.setText(percent+"%");

    }
}
