/*
 * Plays a video whose path arrives in the "Videodata" argument. One overlay button pauses, resumes
 * or replays it, and a close button removes the fragment. Once the player is prepared,
 * startVideoWithProgress starts playback and a background MyAsync task that polls the position
 * into a 0–100 progress bar. The shared status field drives both the button's switch and the
 * task's loop, and it is changed by the button, the completion callback and the start routine.
 * Tapping the video toggles the overlay button, which hides itself again after four seconds.
 */
package com.lorveza.bot.Fragments;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorveza.bot.R;

public class VideoFragment extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener , MediaPlayer.OnErrorListener , View.OnClickListener {

    private ImageView closeBtn , actionBtn;
    private VideoView videoView;
    boolean HasPath = false;
    private ProgressBar progressBar;
    private MyAsync myAsync;
    /** video is playing or finished or paused */
    private enum VideoStatus{
        playing , finished , paused
    }
    /**
     * Written on the main thread and read by the MyAsync loop on a background thread; volatile
     * makes each new value visible to that loop.
     */
    private volatile VideoStatus status = VideoStatus.playing;
    /**
     * Duration in milliseconds taken in onPrepared; it stays 0 until the player is prepared, and
     * MyAsync divides by it.
     */
    private int videoLength = 0;
    VideoFragment fragment;
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Position saved on pause and sought back to on resume.
     */
    private int videoCurrentDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video, container, false);
        fragment = this;
        videoView = (VideoView)view.findViewById(R.id.videoView);
        closeBtn = (ImageView)view.findViewById(R.id.closeVideoFragmentButton);
        actionBtn = (ImageView)view.findViewById(R.id.videoActionButton);
        progressBar=(ProgressBar)view.findViewById(R.id.videoProgress);
        // An empty or absent "Videodata" leaves the view without a path, so no prepared callback
        // arrives and nothing plays.
        if (getContext()!=null && getArguments() !=null){
            String videoData = getArguments().getString("Videodata" ,  "");
            if (!videoData.isEmpty()){
                SetVideoPath(videoData);
            }
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()!=null) {
                    // getActivity is null once the fragment is detached, so the removal is skipped
                    // then.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        });

        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case sets the icon for the next action: pausing shows play, resuming shows
                // pause.
                switch (status){
                    case playing:
                        Glide.with(getActivity()).load(R.drawable.play_icon).into(actionBtn);
                        videoCurrentDuration = videoView.getCurrentPosition();
                        videoView.pause();
                        status = VideoStatus.paused;
                        break;
                    case paused:
                        Glide.with(getActivity()).load(R.drawable.pause_icon).into(actionBtn);
                        // Seeks back to the saved position before start, so playback continues
                        // from where it was paused.
                        videoView.seekTo(videoCurrentDuration);
                        videoView.start();
                        status = VideoStatus.playing;
                        break;
                        case finished:
                            Glide.with(getActivity()).load(R.drawable.play_icon).into(actionBtn);
                            // Replays with a new progress task, since the previous one ended
                            // with the video.
                            startVideoWithProgress();
                            break;
                }
            }
        });
        // Hides the action button after the delay posted by a tap on the video in onClick; the
        // button is shown at scale 1 and hidden at scale 0, which onClick checks.
        runnable = new Runnable() {
            @Override
            public void run() {
                actionBtn.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        actionBtn.setVisibility(View.GONE);
                    }
                }).start();
            }
        };
        return view;
    }

    /**
     * All four listeners are attached here, so playback, completion, error and tap handling exist
     * only when a path was given; the bar gets a 0–100 range that MyAsync fills as a percentage.
     */
    private void SetVideoPath(String path){

        videoView.setVideoPath(path);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnClickListener(this);
        progressBar.setProgress(0);
        progressBar.setMax(100);
    }

    private void startVideoWithProgress(){
        progressBar.setProgress(0);
        // Set before the task starts, so its loop does not end on the previous "finished".
        status = VideoStatus.playing;
        myAsync=new MyAsync(videoLength);
        myAsync.execute();
        videoView.start();
        // The shrink animation runs only when the button is not already at scale 0, so a start
        // while it is hidden doesn't replay it.
        if (actionBtn.getScaleX() != 0)
            actionBtn.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    actionBtn.setVisibility(View.GONE);
                }
            }).start();

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The replay icon goes with the finished case of the button's switch, and setting status
        // to finished also ends the MyAsync loop at its next check.
        Glide.with(getActivity()).load(R.drawable.replay_icon).into(actionBtn);
        status = VideoStatus.finished;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // getDuration is read only once the player is prepared, which is why the task is built
        // here and not in SetVideoPath.
        videoLength = mp.getDuration();
        startVideoWithProgress();
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer calls the completion listener
        // next, which shows the replay icon and sets status to finished.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Scale 0 means the button is hidden: a tap shows it and schedules runnable to hide it
        // 4000 ms later, while a tap when it is shown hides it at once.
        if (actionBtn.getScaleX() == 0){
            actionBtn.animate().scaleX(1).scaleY(1).setDuration(150).withStartAction(new Runnable() {
                @Override
                public void run() {
                    actionBtn.setVisibility(View.VISIBLE);
                }
            }).start();
            handler.postDelayed(runnable, 4000);
        }else{
            actionBtn.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    actionBtn.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    private class MyAsync extends AsyncTask<Void, Integer, Void> {
        int duration=0;
        int current=0;
        public  MyAsync(int duration){
            this.duration=duration;
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Polls the player position off the main thread. The bar itself is only set in
            // onProgressUpdate, and the loop ends once the bar reads 100, the video has finished
            // or the task is cancelled.
            do{
                current=videoView.getCurrentPosition();
                try{
                    // Percentage of the video played, e.g. 30000 ms of 120000 ms gives 3000000 /
                    // 120000 = 25. With a duration of 0 the division throws, the empty catch
                    // swallows it, and the loop keeps polling until the video finishes or the task
                    // is cancelled.
                    publishProgress( current*100 / duration ); // calling onProgressUpdate
                    // Reads the bar from the background thread, so it can lag the value just
                    // published until onProgressUpdate runs on the main thread.
                    if(progressBar.getProgress() >= 100){
                        break;
                    }
                }
                catch (Exception e) {
                }
            } while (progressBar.getProgress()<=100 && status != VideoStatus.finished && !isCancelled());
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress( values[0] ); // Updateing progressbar
        }
    }

    @Override
    public void onDestroy() {
        if (myAsync != null) {
            // Cancelling sets the flag the polling loop checks, so the task stops once the
            // fragment is destroyed.
            myAsync.cancel(true);
        }
        super.onDestroy();
    }
}
