/*
 * Speaks a text message by requesting an audio URL from a remote service and playing it with
 * MediaPlayer. requestSpeech drops null or blank text, prepareLink filters the text and asks
 * RetrofitCall for the link, and the success callback passes the URL to playUrl, which builds a
 * fresh player for each clip. The SpeakingProgress listener is used without null checks, so it
 * must be set before any request succeeds.
 */
package com.lorveza.bot.VoiceExperience;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Util.Keys;

public class TextToSpeech {
    private Listeners.SpeakingProgress speakingProgress;
    private VoiceModel voiceModel;
    private float speed = 1f;
    private int volume = 1;

    private Context context;
    private MediaPlayer mediaPlayer;

    public TextToSpeech(Context c, MediaPlayer mediaPlayer) {
        this.context = c;
        this.mediaPlayer = mediaPlayer;
    }

    public void setSpeakingProgressListener(Listeners.SpeakingProgress speakingProgress) {
        this.speakingProgress = speakingProgress;
    }

    public void requestSpeech(final String message, final boolean muteMessage) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }

        // The model's mute flag is always false here; the caller's muteMessage is passed to
        // prepareLink separately.
        this.voiceModel = new VoiceModel(message, false);
        prepareLink(voiceModel, muteMessage);
    }

    private void prepareLink(VoiceModel voiceModel, boolean muteMessage) {
        final String filteredText = Settings.detectLanguage(voiceModel.getMessage(), true, true);
        RetrofitCall retrofitCall = new RetrofitCall();

        retrofitCall.getTTSLink(filteredText, "0", Keys.VOICE_LANGUAGE, muteMessage, new Listeners.TTSRequestListener() {
            @Override
            public void onTTSSuccess(String url) {
                try {
                    // If a clip is still playing, the new URL is dropped without any callback. A
                    // completed clip's player is released, and isPlaying on a released MediaPlayer
                    // throws IllegalStateException, so later clips start through this catch.
                    if (!mediaPlayer.isPlaying()) {
                        speakingProgress.onSpeechStart(filteredText);
                        playUrl(url);
                    }
                } catch (Exception e) {
                    Log.e("mTextToSpeech_Log", "playUrl: " + e);
                    speakingProgress.onSpeechStart(filteredText);
                    playUrl(url);
                }
            }

            @Override
            public void onTTSFail(String errorRequest) {
                Log.e("mTextToSpeech_Log", "TTS Request Fail : " + errorRequest);
            }
        });
    }

    private void playUrl(final String url) {
         // Replaces the field, so the player given to the constructor is no longer used once the
         // first clip plays.
         mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                speakingProgress.onSpeechFinish();
            }
        });

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();

        // Speed is applied only above 0.6 and on API 23 or later; at 0.5 the clip plays at the
        // normal rate.
        if (speed > 0.6f) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams myPlayBackParams = mediaPlayer.getPlaybackParams();
                myPlayBackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(myPlayBackParams);
            }
        }
            // MediaPlayer volume spans 0.0 to 1.0, so with an int only 0 (silent) and 1 (full)
            // fall in range.
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.start();
            Log.i("mTextToSpeech_Log", url);
        } catch (Exception e) {
            // Reporting finish here balances the start the caller already sent before playUrl.
            mediaPlayer.release();
            speakingProgress.onSpeechFinish();
            Log.e("mTextToSpeech_Log", e.getMessage());
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }

    /**
     * The player gets the new volume at once only while it is playing. The empty catch absorbs
     * IllegalStateException from a released player, and the stored value applies to the next clip.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {

        }


    }
    public int getVolume(){
        return volume;
    }

}
