/*
 * Holds the views of a bot voice-message row: play button, seek bar and duration text, plus a
 * themed bubble image. The constructor applies the theme colours and, when set, loads the theme's
 * bot bubble icon. Playback state (mediaPlayer, IsPlaying, once) is left for the caller, which
 * must assign mediaPlayer before posting moveSeekBarThread on handler.
 */
package com.lorveza.bot.ViewHolders;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;

public class Audio_ViewHolder_Bot extends RecyclerView.ViewHolder {

    public ImageView play;
    public SeekBar seekBar;
    public TextView duration;
    public MediaPlayer mediaPlayer;

    public ImageView  bubble;
    public boolean IsPlaying, once;
   Drawable drawable;


    public String color;
    public Drawable play_drawable,pause_drawable;
    public Handler handler;


    public  Audio_ViewHolder_Bot(View itemView)
    {
        super(itemView);

        play=(ImageView) itemView.findViewById(R.id.audio_bot_play_img);
        seekBar=(SeekBar)itemView.findViewById(R.id.audio_bot_seekbar);
        duration=(TextView) itemView.findViewById(R.id.audio_bot_duration);
        bubble=(ImageView) itemView.findViewById(R.id.chat_bot_audio_bubble);
        IsPlaying=false;
        once=false;

        // A no-argument Handler binds to the Looper of the thread that builds the holder, so the
        // seek-bar updates run on that thread.
        handler=new Handler();
        // Keeps the layout's original play icon so it can be shown again after a swap to a pause
        // icon.
        play_drawable=play.getDrawable();

        Theme theme = Theme.getInstance();
        String eachBubbleTextColor = theme.getThemeModel().getColors().getBotBubbleTextColor();
        String eachBubbleBg = theme.getThemeModel().getColors().getBotBubbleBackgroundColor().getStart();
        String botBubbleIcon = theme.getThemeModel().getColors().getBotbubbleIcon();
        duration.setTextColor(Color.parseColor(eachBubbleTextColor));
        drawable = bubble.getBackground();
        // Tints the bubble background with the start colour of the theme's bot bubble gradient.
        DrawableCompat.setTint(drawable, Color.parseColor(eachBubbleBg));
        // When an icon URL is given, Glide loads it into the bubble image's content, and the
        // tinted background stays behind it.
        if(!botBubbleIcon.isEmpty())
        {
            Glide.with(itemView.getContext()).load(botBubbleIcon).into(bubble);
        }

    }


    /**
     * Runs every 100 ms while the player is playing; once isPlaying() returns false it stops
     * posting itself, so a pause or the end of the clip ends the loop. For a 30 s clip at 12.3 s,
     * max becomes 30000 and progress 12300.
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
