/*
 * Streams one video from a URL into a SurfaceView inside a RecyclerView row, and drives the
 * overlay controls (play/pause button, stop button, spinner, buffering percentage) from the
 * MediaPlayer callbacks. addVideo stores the URL, prepareTheVideo resets the player and starts
 * asynchronous preparation, and onPrepared marks the player ready and then either starts playback
 * or just shows the play button, depending on playAfterAsync. The status field is shared by the
 * tap handler, the info callback and the control helpers, which read it to decide which controls
 * may appear. One runnable posted on the handler hides the play button after autoDisapearDelay
 * milliseconds.
 */
package com.lorveza.bot.ViewHolders;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;

import java.io.IOException;

public class TestVideoHolder extends RecyclerView.ViewHolder implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    private SurfaceView          surfaceView;
    private TextView             persentage;
    private ProgressBar          buffering;
    private SurfaceHolder        holder;

    /**
     * loading is set when buffering starts; while it holds, playViewContrall(1) will not show the
     * play button and stopViewContrall(1) will show the stop button.
     */
    public enum videoStatus {
        playing, paused, loading, stopped, recycled;
    }

    public MediaPlayer  mp;
    public ImageView    playButton;
    public ImageView    stopButton;
    /**
     * Milliseconds the play button stays visible before the posted runnable hides it; animDuration
     * below times the play and stop button animations, while the spinner and percentage use a
     * fixed 150 ms.
     */
    public int          autoDisapearDelay  = 2500;
    public int          animDuration       = 150;
    public Handler      handler;
    public Runnable     runnable;
    /**
     * Starts as stopped, so a tap on the surface before any playback shows the play button.
     */
    public videoStatus  status             = videoStatus.stopped;
    private String      url;
    /**
     * Gates playVideo and pauseVideo; it becomes true only in onPrepared and is cleared by
     * addVideo, prepareTheVideo and onCompletion.
     */
    public boolean      isPrepared         = false;
    /**
     * Read in onPrepared: true means preparation ends in automatic playback; stopVideo sets it
     * false so the re-preparation after a stop only shows the play button.
     */
    private boolean      playAfterAsync     = true;

    public TestVideoHolder(View view) {
        super(view);
        surfaceView = view.findViewById(R.id.surfaceView);
        playButton = view.findViewById(R.id.playButton);
        stopButton = view.findViewById(R.id.stopButton);
        persentage = view.findViewById(R.id.testBufferingPercentage);
        buffering = view.findViewById(R.id.testVideoBuffering);
        // Case -1 hides the percentage at once and shrinks it to scale 0, so a later case 1 grows
        // it from nothing.
        persentageViewContrall(-1);
        handler = new Handler();
        mp = new MediaPlayer();
        holder = surfaceView.getHolder();
        // Fixes the surface buffer at 800 by 480 pixels, whatever size the view is laid out at.
        holder.setFixedSize(800, 480);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Stop resets the player and prepares the same URL again, without autoplay.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                stopVideo();
            }
        });
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap toggles or reveals the overlay according to status; loading has no case,
                // so taps during buffering change nothing.
                switch (status) {
                    case playing: {
                        //in case playing
                        if (playButton.getVisibility() == View.VISIBLE) {
                            //this mean the play button is visible , so hide it on click

                            handler.removeCallbacks(runnable);
                            playViewContrall(0);

                        } else {
                            //this mean the play button is invisible , so show it on click
                            playViewContrall(1);
                            // Reschedules the auto-hide, so a revealed button disappears again
                            // after 2500 ms by default.
                            handler.postDelayed(runnable, autoDisapearDelay);
                        }
                        break;
                    }

                    case paused: {
                        //when the video is paused

                        playButton.setImageResource(R.drawable.play_icon);
                        // No hide is posted here, so while paused a revealed play button stays
                        // until something else hides it.
                        playViewContrall(1);

                        break;
                    }

                    case stopped: {
                        //when the video is stopped
                        playButton.setImageResource(R.drawable.play_icon);
                        playViewContrall(1);
                        break;
                    }

                    case recycled: {
                        //when the video is recycled
                        playButton.setImageResource(R.drawable.play_icon);
                        playViewContrall(1);
                        break;
                    }
                }
            }
        });


        // hides the play button after the auto disappear delay
        runnable = new Runnable() {
            @Override
            public void run() {
                playViewContrall(0);
            }
        };

    }

    /**
     * Only records the URL and marks the player unprepared; prepareTheVideo must run before
     * playVideo will do anything.
     */
    public void addVideo(String url) {
        this.url = url;
        isPrepared = false;
    }

    /**
     * Hides the play button and shows the spinner, then returns the player to idle with stop and
     * reset so that setDataSource is accepted. prepareAsync returns at once and onPrepared runs
     * later. On an IOException the spinner is removed and the play button shown again, and status
     * is left unchanged.
     */
    public void prepareTheVideo() {
        isPrepared = false;
        playViewContrall(0);
        loadingViewContrall(1);
        try {
            mp.stop();
            mp.reset();
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            loadingViewContrall(-1);
            playViewContrall(1);
        }
        // Every callback is routed back to this holder, and the listeners are set again on each
        // preparation.
        mp.setOnInfoListener(this);
        mp.setOnPreparedListener(this);
        mp.setOnBufferingUpdateListener(this);
        mp.setOnCompletionListener(this);
    }

    /**
     * Does nothing until onPrepared has run. It swaps the icon to pause and restarts the auto-hide
     * timer, removing any pending hide so only one is queued.
     */
    public void playVideo() {
        if (mp != null && isPrepared==true) {
            mp.start();
            status = videoStatus.playing;
            playButton.setImageResource(R.drawable.pause_icon);
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, autoDisapearDelay);
        }
    }

    public void pauseVideo() {

        if (mp != null &&  isPrepared==true) {
            // Set so that the next preparation, for example after a stop, starts playback on its
            // own.
            playAfterAsync=true ;
            mp.pause();
            status = videoStatus.paused;
            playButton.setImageResource(R.drawable.play_icon);
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, autoDisapearDelay);
        }
    }

    /**
     * playAfterAsync is cleared before prepareTheVideo so that the coming onPrepared shows the
     * play button instead of playing. The stop button's hide animation ends by calling
     * playViewContrall(1), which shows the play button because status is now stopped.
     */
    public void stopVideo() {
        playAfterAsync = false ;
        mp.stop();
        mp.reset();
        persentage.setText("");
        prepareTheVideo();
        status = videoStatus.stopped;
        playButton.setImageResource(R.drawable.play_icon);
       stopViewContrall(0);
    }






    /**
     * 0 runs a 150 ms shrink and then sets GONE, 1 makes the view visible and grows it to full
     * scale, and -1 hides it at once at scale 0; any other value is ignored.
     */
    public void loadingViewContrall(int i) {

        switch (i) {
            //hide
            case 0:
                buffering.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        buffering.setVisibility(View.GONE);
                    }
                }).start();

                break;

            //show

            case 1:
                buffering.setVisibility(View.VISIBLE);
                buffering.animate().scaleX(1).scaleY(1).setDuration(150).start();
                break;

            case -1:
                buffering.setVisibility(View.GONE);
                buffering.animate().scaleX(0).scaleY(0).setDuration(0).start();
                break;

            default:

                break;
        }
    }

    /**
     * Same 0, 1 and -1 scheme as loadingViewContrall, applied to the buffering percentage text.
     */
    public void persentageViewContrall(int i) {

        switch (i) {
            //hide
            case 0:

                persentage.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        persentage.setVisibility(View.GONE);
                    }
                }).start();
                break;

            //show

            case 1:
                persentage.setVisibility(View.VISIBLE);
                persentage.animate().scaleX(1).scaleY(1).setDuration(150).start();
                break;

            case -1:
                persentage.setVisibility(View.GONE);
                persentage.animate().scaleX(0).scaleY(0).setDuration(0).start();
                break;

            default:

                break;
        }
    }

    /**
     * Like the spinner helper, but it also fades alpha and uses animDuration; case 1 is refused
     * while loading, so the play button never appears over the spinner.
     */
    public void playViewContrall(int i) {

        switch (i) {
            //hide
            case 0:

                playButton.animate().scaleY(0).scaleX(0).alpha(0).setDuration(animDuration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setVisibility(View.GONE);
                    }
                }).start();

                break;

            //show

            case 1:
                if(status!=videoStatus.loading) {
                    playButton.setVisibility(View.VISIBLE);
                    playButton.animate().scaleY(1).scaleX(1).alpha(1).setDuration(animDuration).start();
                }
                break;

            case -1:
                playButton.setVisibility(View.GONE);
                playButton.animate().scaleY(0).scaleX(0).alpha(0).setDuration(animDuration).start();
                break;

            default:

                break;
        }
    }

    /**
     * The end action of case 0 shows the play button. Case 1 shows the stop button only while
     * loading, case 2 shows it unconditionally, and -1 hides it at once.
     */
    public void stopViewContrall(int i) {

        switch (i) {
            //hide
            case 0:

                stopButton.animate().scaleY(0).scaleX(0).alpha(0).setDuration(animDuration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        stopButton.setVisibility(View.GONE);
                        playViewContrall(1);
                    }
                }).start();

                break;

            //show

            case 1:
                if(status==videoStatus.loading) {
                    stopButton.setVisibility(View.VISIBLE);
                    stopButton.animate().scaleY(1).scaleX(1).alpha(1).setDuration(animDuration).start();
                }
                break;

            case 2:
                stopButton.setVisibility(View.VISIBLE);
                stopButton.animate().scaleY(1).scaleX(1).alpha(1).setDuration(animDuration).start();
                break;



            case -1:
                stopButton.setVisibility(View.GONE);
                stopButton.animate().scaleY(0).scaleX(0).alpha(0).setDuration(animDuration).start();
                break;

            default:

                break;
        }
    }

    /**
     * Attaches the current surface holder, either the one from the constructor or the one stored
     * by surfaceCreated, then removes the spinner, percentage and stop button without animation.
     * When autoplay was turned off, it shows the play button instead and sets the flag back to
     * true, so later preparations autoplay again.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

// adding the video view to the surface view
        mp.setDisplay(holder);
        isPrepared = true ;
         loadingViewContrall(-1);
         persentageViewContrall(-1);
        stopViewContrall(-1);



        if(playAfterAsync){
            playVideo();
        }else {
            playViewContrall(1);
            playAfterAsync = true ;
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

        // i is the buffered share of the content as a percentage, so 45 is shown as "45%".
        persentage.setText(i + "%");

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clearing isPrepared makes playVideo refuse until prepareTheVideo runs again; the button
        // falls back to the play icon.
        mediaPlayer.stop();
        isPrepared = false;
        status = videoStatus.stopped;
        playButton.setImageResource(R.drawable.play_icon);
        playViewContrall(1);
         stopViewContrall(1);

    }

    /**
     * Returns true only for buffering start and end, which it handles, and false for every other
     * info code.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        //return flag
        boolean flag = false;


        switch (i) {
            //buffering start
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Status is set to loading before the helpers run, so the stop button is allowed
                // to appear while the play button stays hidden.
                status = videoStatus.loading;
                playViewContrall(0);
                loadingViewContrall(1);
                persentageViewContrall(1);
                stopViewContrall(1);
                flag = true;

                break;

            //buffering end
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Hiding the stop button ends by showing the play button, and the posted runnable
                // then hides that button after the delay.
                status = videoStatus.playing;
                loadingViewContrall(0);
                persentageViewContrall(0);
                stopViewContrall(0);
                handler.postDelayed(runnable, autoDisapearDelay);

                flag = true;
                break;
        }


        return flag;
    }

    /**
     * Stores the new holder for onPrepared and attaches it to the player; surfaceChanged and
     * surfaceDestroyed take no action.
     */
    @Override

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // adding the video view to the surface view
        holder = surfaceHolder;
        mp.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }


}
