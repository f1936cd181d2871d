package com.lorveza.bot.Activities;

import android.content.Intent;
import android.os.Build;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.CustomMapFragment;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.BottomView;

/**
 * Chat screen that also receives speech recognition, text-to-speech, scanner, map, media and
 * bottom-bar callbacks.
 */
public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback, Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener, Listeners.MainRequestListener, RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, BottomView.AttachmentCallback {
    public static SpeechRecognizer sr;
    public Chat_Recyclerview_Adapter adapter;
    private BottomView bottomView;
    ThemeModel themeModel;
    private ChatEnums.ReadingType readingType;

    /**
     * Starts a fresh speech recognition session that reports back to this activity. Failures are
     * logged and recorded, never thrown.
     */
    public void StartListening() {
        hideVoiceButton();
        // Release any previous recognizer before creating a new one
        if (sr != null)
            sr.destroy();
        // Cleared first so that if creation below throws, sr stays null and the next mic click
        // starts over.
        sr = null;
        // Kept in its own try so a failure to stop or mute playback still lets recognition start.
        try {
            stopPlayer();
            muteSound();
            FirebaseRealTimeDatabase.addRecord("MuteSound_StopPlayer", "Done");
        } catch (Exception e) {
            LorvezaLogs.errorLog("StartListening_Error: Stop/Mute = " + e);
            FirebaseRealTimeDatabase.addRecord("MuteSound_StopPlayer", "Error: " + e.getMessage());
        }

        try {
            sr = SpeechRecognizer.createSpeechRecognizer(ChatBotMainActivity.this);
            sr.setRecognitionListener(this);

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Asks for up to three candidate transcriptions.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    "voice.recognition.test");

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Keys.LANGUAGE);
            // Dictation mode is only requested on API 24 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
                intent.putExtra(RecognizerIntent.EXTRA_DICTATION_MODE, true);

            sr.startListening(intent);
            LorvezaLogs.debugLog("Start Listening");
            FirebaseRealTimeDatabase.addRecord("StartListening", "Done");
            // The visualizer only appears once startListening returned without throwing.
            if (bottomView != null)
                bottomView.showLineVisualizer();

        } catch (Exception e) {
            LorvezaLogs.errorLog("StartListening_Error: SpeechRecognizer = " + e);
            FirebaseRealTimeDatabase.addRecord("StartListening", "Error: " + e.getMessage());
        }
    }

    private void startCustomMap() {
        findViewById(R.id.custom_map_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.maps_fragment_layout).setVisibility(View.VISIBLE);

        CustomMapFragment customMapFragment = new CustomMapFragment();
        // commitAllowingStateLoss avoids an exception after the state is saved, but the map may
        // then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.scale_in, R.anim.scale_out)
                .add(R.id.maps_fragment_layout, customMapFragment, "CustomMapFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onMicClick(BottomView.BottomViewType bottomViewType, View view) {
        FirebaseRealTimeDatabase.addRecord("Mic Button", "Clicked");
        // A non-null sr counts as an active session, so a second click stops it.
        if (sr != null) {
            stopListening();
        } else {
            LorvezaTools.vibrateOnce(this, 10, 200);
            // Reading type switches to voice only when the theme enables it; otherwise it is left
            // as it was.
            if (themeModel.isTTVV())
                readingType = ChatEnums.ReadingType.Voice;
            if (adapter != null)
                adapter.stopVideoIfExists();
            CheckForVoicePermissions(true);
        }
    }

    @Override
    public void onAttachmentClick(View view) {
        if (bottomView != null) {
            bottomView.requestStoragePermission();
            // adapter is not null-checked here, only bottomView.
            adapter.addTyping();
        }
    }
}
