/*
 * Holds the views of a user voice-message row and applies the theme's user bubble text colour.
 * Playback works as in the bot row: the caller assigns mediaPlayer, tracks IsPlaying and once, and
 * posts moveSeekBarThread on handler to keep the seek bar in step with playback.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.ShapesColorEditor;

public class Audio_ViewHolder_User  extends RecyclerView.ViewHolder {

    public ImageView  play;
    public SeekBar seekBar;
    public TextView duration;
    /**
     * Not set here; it must be assigned before moveSeekBarThread runs, or that Runnable fails on
     * null.
     */
    public MediaPlayer mediaPlayer;
    LinearLayout background;
    public boolean IsPlaying, once;

    public Handler handler;

    public Audio_ViewHolder_User(View itemView)
    {
        super(itemView);

        play=(ImageView) itemView.findViewById(R.id.audio_user_play_img);
        seekBar=(SeekBar)itemView.findViewById(R.id.audio_user_seekbar);
        duration=(TextView) itemView.findViewById(R.id.audio_user_duration);
        background=(LinearLayout) itemView.findViewById(R.id.user_chat_audio_background);
        IsPlaying=false;
        once=false;

        // Bound to the Looper of the constructing thread, so the repeated seek-bar updates run
        // there.
        handler=new Handler();

        Theme theme = Theme.getInstance();
        String useBubbleTextColor = theme.getThemeModel().getColors().getUseBubbleTextColor();
        String eachUserBubbleColor = theme.getThemeModel().getColors().getUserBubbleBackgroundColor().getStart();
        String eachBubbleBg = theme.getThemeModel().getColors().getUserBubbleBackgroundColor().getStart();
        duration.setTextColor(Color.parseColor(useBubbleTextColor));



        ShapesColorEditor.ChangeUserLayoutCorners(itemView.getContext(),eachBubbleBg,eachUserBubbleColor,0,10,10,10);

}


    /**
     * Reschedules itself every 100 ms only while playing, so it stops by itself after a pause or
     * at the end of playback; the seek bar's max is refreshed from the duration on each tick.
     */
    public Runnable moveSeekBarThread = new Runnable() {
        public void run() {
            if (mediaPlayer.isPlaying()) {
                int mediaPos_new = mediaPlayer.getCurrentPosition();
                int mediaMax_new = mediaPlayer.getDuration();
                seekBar.setMax(mediaMax_new);
                seekBar.setProgress(mediaPos_new);

                handler.postDelayed(this, 100); //Looping the thread after 0.1 second
            }
        }
    };

}
