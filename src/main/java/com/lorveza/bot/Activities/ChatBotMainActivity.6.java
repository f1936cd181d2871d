package com.lorveza.bot.Activities;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorveza.bot.R;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Animations.WaveLineView;
import com.lorveza.bot.Fragments.HelpFragment;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.PlayerModel;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Models.VoiceMessageModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.BottomView;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback, Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener, Listeners.MainRequestListener, RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, BottomView.AttachmentCallback {

    ThemeModel themeModel;


    @Override
    protected void onPause() {
        // Static flag, read by addToPlayer to skip setting a data source while the activity is in
        // the background.
        paused = true;
        if (playerList.size() > 0) {
            // Only the head of the queue can be playing, so only it needs stopping before every
            // player is released.
            if (playerList.get(0).getPlayer().isPlaying()) {
                playerList.get(0).getPlayer().stop();
                playerList.get(0).getPlayer().reset();
            }
            for (PlayerModel playerModel : playerList) {
                playerModel.getPlayer().release();
            }
            // Both queues are replaced along with the players, so no stale Cloud TTS entry or
            // released player survives the pause.
            messagesHolder.clear();
            messagesHolder = new ArrayList<>();
            playerList.clear();
            playerList = new ArrayList<>();
        }
        try {
            if (waveLineView != null) {
                waveLineView.onPause();
            }
            if (bottomView != null) {
                bottomView.stopTalking();
            }
        } catch (Exception e) {
        }

        super.onPause();
    }

    private void sendVoiceMessage(String result) {
        // Send the message and show it in the chatbot window
        adapter.removeTyping();
        sendMessage(result, "", ChatEnums.MessageType.text, false);
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", result));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        chat_rv.invalidateItemDecorations();
        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
        adapter.addTyping();
    }

    private enum ExtraButtonStatus {
        on, off
    }

    private BottomView bottomView;
    /**
     * Static, so it is shared with other instances of this activity and with static code. It is
     * destroyed and set to null in stopListening.
     */
    public static SpeechRecognizer sr;
    public static AudioManager audioManager;
    private ChatEnums.VoiceType voiceType;
    private ImageView voiceListenButton, extraButton, keyboardButton;
    private WaveLineView waveLineView;
    private float speechSpeed;
    private ArrayList<VoiceMessageModel> messagesHolder;
    private HelpFragment helpFragment;
    private List<PlayerModel> playerList;
    /**
     * Static, so the extra button's state outlives this activity instance.
     */
    private static ExtraButtonStatus extraButtonStatus = ExtraButtonStatus.off;
    private static int voiceErrors = 0;
    private int volume;
    private int skippedRounds;
    private FrameLayout bottombar;
    public ArrayList<Cards_Data> Card_list;
    public MenuCards_Fragment cards_fragment;
    public static boolean paused;

    public Chat_Recyclerview_Adapter adapter;

    public RecyclerView chat_rv;

    public void speakArabic(final String text, final boolean speechSSML) {

        // Null or blank text is ignored, so no player or TTS request is created.
        if (text == null || text.trim().isEmpty()) return;

        try {

            final String finalText;

            if (speechSSML)
                finalText = Settings.detectLanguage(text, true, false);
            else
                finalText = Settings.detectLanguage(text, true, true);

            // Listening is stopped before any audio is queued so that the recognizer does not pick
            // up the bot's own speech.
            stopListening();

            if (voiceType == ChatEnums.VoiceType.GoogleTranslator) {

                // -------------------------------------------------------------------------
                // Google Translate TTS API Solution
                // -------------------------------------------------------------------------

                if (finalText.length() > 190) {
                    // Long texts are split into several TTS links, played one after another
                    ArrayList<String> TTSUrls = addLinebreaks(finalText, 190);
                    // Chunks are queued in their original order, and the onPrepared listener holds
                    // playback until all of them are ready.
                    while (!TTSUrls.isEmpty()) {
                        addToPlayer(TTSUrls.get(0));
                        TTSUrls.remove(0);
                    }
                } else {
                    addToPlayer(convertToLink(finalText, Keys.LANGUAGE));
                }
            } else if (voiceType == ChatEnums.VoiceType.GoogleAPI) {
                // -------------------------------------------------------------------------
                // Google Cloud API Solution
                // -------------------------------------------------------------------------
                speechSpeed = themeModel.getVoiceSettings().getSpeechSpeed();

                // messagesHolder is the queue of pending Cloud TTS requests. A fetch is started
                // only when the queue was empty; otherwise the running getAndPlay chain reaches
                // the new entry after the earlier ones.
                if (messagesHolder.size() == 0) {
                    messagesHolder.add(new VoiceMessageModel(finalText, speechSSML));
                    getAndPlay(messagesHolder.get(0).getMessage(), messagesHolder.get(0).isSSML());
                } else {
                    messagesHolder.add(new VoiceMessageModel(finalText, speechSSML));
                }
            }
        } catch (Exception e) {
            LorvezaLogs.errorLog(e.getMessage());
        }

    }

    private void getAndPlay(final String text, final boolean isSSML) {
        new RetrofitCall().getTTSLink(text, "0", Keys.VOICE_LANGUAGE, isSSML, new Listeners.TTSRequestListener() {
            @Override
            public void onTTSSuccess(String TTSLink) {
                try {
                    if (helpFragment != null && helpFragment.isResumed()) {
                        LorvezaLogs.infoLog("TextToSpeech Result: Not added, Help page is open");
                    } else {
                        addToPlayer(TTSLink);
                        LorvezaLogs.infoLog("TextToSpeech Result: " + TTSLink);

                    }
                    // The entry is removed even when the link was dropped for the help page, so
                    // the chain still moves on to the next message.
                    messagesHolder.remove(0);
                    if (messagesHolder.size() != 0) {
                        // Requests run one at a time, so players are added to playerList in
                        // message order.
                        getAndPlay(messagesHolder.get(0).getMessage(), messagesHolder.get(0).isSSML());
                    }
                } catch (Exception e) {
                    LorvezaLogs.errorLog("MediaPlayer (getAndPlay): " + e.getMessage());
                }
            }

            @Override
            public void onTTSFail(String message) {
                LorvezaLogs.errorLog("MediaPlayer (getAndPlay): " + message);
            }
        });

    }

    private String convertToLink(String text, String language) {

        String encodeUrl = "";
        try {
            encodeUrl = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding fails, the raw text is used in the query. Example: "hi there" normally
        // encodes to "hi+there".
        if (encodeUrl == null || encodeUrl.isEmpty()) {
            encodeUrl = text;
        }
        String RandomAudioFileUrl = "https://translate.google.com/translate_tts?ie=UTF-8&tl=" + language + "&client=tw-ob&q=" + encodeUrl;
        return RandomAudioFileUrl;
    }

    private ArrayList<String> addLinebreaks(String input, int lineLength) {

        ArrayList<String> TTSUrls = new ArrayList<>();

        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken() + " ";
            // Greedy packing: each word is counted with its trailing space. Example with
            // lineLength 10 and "aaa bbb ccc": "aaa " (4) and "bbb " (8) fit, "ccc " would make
            // 12, so "aaa bbb " is flushed and "ccc " starts the next chunk.
            if (lineLen + word.length() > lineLength) {

                TTSUrls.add(convertToLink(output.toString(), Keys.LANGUAGE));

                output = new StringBuilder();

                lineLen = 0;
            }
            output.append(word);

            lineLen += word.length();
        }
        if (lineLen != 0 && lineLen < lineLength)
            TTSUrls.add(convertToLink(output.toString(), Keys.LANGUAGE));

        // The speed is chosen from the first chunk's URL only. It is stored in speechSpeed, which
        // addToPlayer reads, so it must be set before the chunks are queued.
        if (TTSUrls.get(0).contains(ChatEnums.SRLanguages.Arabic.getLanguage())) {
            speechSpeed = 1.3f;
        } else {
            speechSpeed = 1.05f;
        }
        return TTSUrls;
    }

    private void addToPlayer(String link) {

        // Called again here, because each queued clip must silence the recognizer before it is
        // created.
        stopListening();

        final MediaPlayer player = new MediaPlayer();

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // MediaPlayer.setVolume takes a scalar from 0.0 to 1.0, so an int volume has effect
            // only as 0 (silent) or 1 (full).
            player.setVolume(volume, volume);
            // While paused, no data source is set, so this player is never prepared.
            if (!paused) {
                player.setDataSource(link);
                player.prepareAsync();      // asynchronously prepare the player
            }
        } catch (Exception e) {
            LorvezaLogs.errorLog("MediaPlayer (addToPlayer):" + e.getMessage());
            FirebaseRealTimeDatabase.addRecord("PlayUrl", "Error: " + e.getMessage());
        }

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                int count = 0;
                for (PlayerModel model :
                        playerList) {
                    // Players are matched by audio session id, because the callback receives the
                    // MediaPlayer, not its PlayerModel.
                    if (model.getPlayer().getAudioSessionId() == mp.getAudioSessionId()) {
                        model.setReady(true);
                    }
                    if (model.isReady()) {
                        count++;
                    }
                }
                // Playback begins only once every queued player is prepared, so clips play in the
                // order they were added even when a later one prepares first. The isPlaying check
                // keeps a late preparation from restarting the clip already under way.
                if (playerList.size() > 0 && count == playerList.size()) {
                    if (bottomView != null) {
                        bottomView.startedTalking();
                    }
                    if (!playerList.get(0).getPlayer().isPlaying()) {
                        playerList.get(0).getPlayer().setVolume(volume, volume);
                        playerList.get(0).getPlayer().start();
                    }
                }
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LorvezaLogs.infoLog("Voice Clip Completed");
                // Assumes the clip that finished is always the head of playerList, since clips are
                // started only from index 0.
                playerList.get(0).getPlayer().reset();
                playerList.get(0).getPlayer().release();
                playerList.remove(0);
                if (playerList.size() > 0) {
                    playerList.get(0).getPlayer().setVolume(volume, volume);
                    playerList.get(0).getPlayer().start();
                } else {

                    if (bottomView != null) {
                        bottomView.stopTalking();
                    }

                    // When the last clip ends, listening restarts automatically unless the theme
                    // allows only the keyboard.
                    if (Theme.getInstance().getThemeModel().isAutoListining()) {
                        // Check if voice is allowed or not
                        if (themeModel.getSwitchableType() != ThemeModel.SwitchableType.KEYBOARD) {
                            CheckForVoicePermissions(false);
                        }
                    } else if (Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                        if (Theme.getInstance().getThemeModel().isAutoListining() && Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.text) {
                            if (bottombar == null || bottombar.getVisibility() == View.GONE) {
                                Theme.getInstance().getThemeModel().setStatus(ThemeModel.inputStatus.voice);
                                CheckForVoicePermissions(false);
                            }
                        }
                    }
                }
            }
        });

        // Playback speed is applied to every new player from the current speechSpeed, which is set
        // beforehand by addLinebreaks or the Cloud voice settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            params.setSpeed(speechSpeed);
            player.setPlaybackParams(params);
        }

        // The player is queued whether or not setDataSource succeeded.
        playerList.add(new PlayerModel(player));

    }

    /**
     * Stops the talking animation first, then releases every queued player and clears both queues,
     * whether or not the head is playing.
     */
    private void stopPlayer() {

        if (bottomView != null) {
            bottomView.stopTalking();
        }

        try {
            if (playerList.size() > 0) {
                // A playing head is stopped before release. Idle players are only reset and
                // released.
                if (playerList.get(0).getPlayer().isPlaying()) {
                    playerList.get(0).getPlayer().stop();
                    playerList.get(0).getPlayer().reset();
                    for (PlayerModel playerModel : playerList) {
                        playerModel.getPlayer().release();
                    }
                    messagesHolder.clear();
                    messagesHolder = new ArrayList<>();
                    playerList.clear();
                    playerList = new ArrayList<>();
                } else {
                    for (PlayerModel playerModel : playerList) {
                        playerModel.getPlayer().reset();
                        playerModel.getPlayer().release();
                    }
                    messagesHolder.clear();
                    messagesHolder = new ArrayList<>();
                    playerList.clear();
                    playerList = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            LorvezaLogs.errorLog("MediaPlayer (stopPlayer): " + e.getMessage());
        }
    }

    public void stopListening() {
        // Resets the listening state. The recognizer is destroyed and set to null so that the next
        // listen builds a fresh one, and voiceErrors is reset only when a recognizer existed.
        skippedRounds = 0;

        hideWave();

        try {
            // Check for null (whenever stop is pressed)
            if (bottomView != null) {
                bottomView.refreshVisualizer();
                bottomView.hideLineVisualizer();
            }

            if (sr != null) {
                sr.destroy();
                voiceErrors = 0;
            }

            sr = null; // We nullify it so it could be recreated

            // Restores the streams silenced by muteSound, so sound is not left muted after
            // listening stops.
            unMuteSound();

            FirebaseRealTimeDatabase.addRecord("StopListening", "Done");
        } catch (Exception e) {
            LorvezaLogs.errorLog("SpeechRecognizer (StopListening): " + e.getMessage());
            FirebaseRealTimeDatabase.addRecord("StopListening", "Error: " + e.getMessage());
        }
    }

    /**
     * With switchable inputs, the mic is shown only while the input status is voice. Otherwise it
     * is shown unless the theme is keyboard-only.
     */
    private void showVoiceButton() {
        if (Theme.getInstance().getThemeModel().isSwitchableInputs()) {
            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                LorvezaTools.hideSoftKeyboard(this);
                if (voiceListenButton != null) {
                    voiceListenButton.setVisibility(View.VISIBLE);
                    voiceListenButton.animate().scaleX(1).scaleY(1).setDuration(100).start();
                }
                if (keyboardButton != null) {
                    if (Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                        keyboardButton.setVisibility(View.VISIBLE);
                        keyboardButton.animate().alpha(1).setDuration(100).start();

                        if (themeModel.isAttachmentButtonAdded()) {
                            if (bottomView != null && bottomView.getAttachmentButton() != null) {
                                bottomView.getAttachmentButton().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                if (extraButtonStatus == ExtraButtonStatus.on) {
                    showExtraButton();
                }
            }
        } else {
            if (Theme.getInstance().getThemeModel().getSwitchableType() != ThemeModel.SwitchableType.KEYBOARD) {
                LorvezaTools.hideSoftKeyboard(this);
                if (voiceListenButton != null) {
                    voiceListenButton.setVisibility(View.VISIBLE);
                    voiceListenButton.animate().scaleX(1).scaleY(1).setDuration(100).start();
                }

                if (themeModel.isAttachmentButtonAdded()) {
                    if (bottomView != null && bottomView.getAttachmentButton() != null) {
                        bottomView.getAttachmentButton().setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    private void hideVoiceButton() {
        // Hide Extra Button
        if (extraButton != null) {
            if (extraButton.getVisibility() == View.VISIBLE) {
                hideExtraButton(true);
            }
        }

        // Posted to the handler, so the hide animations run after the current UI work on this
        // thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
                if (voiceListenButton != null) {
                    voiceListenButton.animate().scaleX(0).scaleY(0).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The attachment button is hidden only when the mic's shrink animation
                            // ends, so both disappear together.
                            voiceListenButton.setVisibility(View.GONE);
                            if (themeModel.isAttachmentButtonAdded()) {
                                if (bottomView != null && bottomView.getAttachmentButton() != null) {
                                    bottomView.getAttachmentButton().setVisibility(View.GONE);
                                }
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void hideKeyboard() {
        if (keyboardButton != null) {
            keyboardButton.animate().alpha(0).setDuration(100).withEndAction(new Runnable() {
                @Override
                public void run() {
                    keyboardButton.setVisibility(View.GONE);
                    if (extraButton != null) {
                        extraButton.setVisibility(View.GONE);
                    }
                }
            }).start();
        }
    }

    public void showWave() {
        if (Theme.getInstance().getThemeModel().isSwitchableInputs()) {
            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                if (waveLineView != null) {
                    waveLineView.setVisibility(View.VISIBLE);
                }
            } else {
                hideWave();
            }
        } else {
            if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.MIC) {
                if (waveLineView != null) {
                    waveLineView.setVisibility(View.VISIBLE);
                }
            } else {
                LorvezaTools.hideSoftKeyboard(this);
            }
        }
    }

    public void hideWave() {

        // Only a visible wave is stopped. It is set to INVISIBLE rather than GONE, so its layout
        // space is kept.
        if (waveLineView != null && waveLineView.getVisibility() == View.VISIBLE) {

            try {
                if (waveLineView.isRunning()) {
                    waveLineView.setVolume(0);
                    waveLineView.stopAnim();
                }

                waveLineView.setVisibility(View.INVISIBLE);

            } catch (Exception e) {
            }
        }

    }

    /**
     * Order: audio is stopped and released first, then the recognizer, and then the mic is offered
     * again.
     */
    public void stopEverything() {
        stopPlayer();
        stopListening();
        showVoiceButton();
    }

    public static void muteSound() {
        if (audioManager != null) {
            // From API 23, adjustStreamVolume with ADJUST_MUTE replaces the deprecated
            // setStreamMute. The older path also mutes the ring stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_MUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
                audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
                audioManager.setStreamMute(AudioManager.STREAM_RING, true);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            }
        }
    }

    public static void unMuteSound() {
        if (audioManager != null) {
            // Must mirror muteSound stream for stream, or a stream muted there stays muted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_UNMUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
                audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
                audioManager.setStreamMute(AudioManager.STREAM_RING, false);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            }
        }
    }

    private void OpenMenuCards() {
        // commit() only schedules the transaction, so the arguments set below are in place before
        // the fragment is created by it.
        getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).replace(R.id.cards_fragment_layout, cards_fragment)
                .commit();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardsArray", Card_list);
        cards_fragment.setArguments(bundle);
    }

}
