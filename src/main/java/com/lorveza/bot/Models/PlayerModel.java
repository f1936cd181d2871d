package com.lorveza.bot.Models;

import android.media.MediaPlayer;

/**
 * A queued speech clip: its player, and whether it is prepared to play.
 */
public class PlayerModel {
    private final MediaPlayer player;
    private boolean ready;

    public PlayerModel(MediaPlayer player) {
        this.player = player;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
