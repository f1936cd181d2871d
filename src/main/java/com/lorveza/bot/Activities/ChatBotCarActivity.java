/*
 * Runs a hands-free voice conversation with the bot. A mic tap, once recording permission is held,
 * starts the platform SpeechRecognizer. Its first result goes to sendMessage, which converts it to
 * a Message and posts it through RetrofitCall with this activity as the callback. onSuccess passes
 * the replies to handleBotResponse, which queues their texts in list; TextToSpeech speaks the
 * head, and onSpeechFinish removes it and speaks the next. isListening, voiceErrors and the single
 * speechRecognizer field are shared by the listening methods, and stopPlayer runs before each
 * recognition or request so playback is halted first.
 */
package com.lorveza.bot.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.VoiceExperience.FilterResult;
import com.lorveza.bot.VoiceExperience.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class ChatBotCarActivity
        extends AppCompatActivity
        implements Listeners.MainRequestListener,
        RecognitionListener,
        Listeners.SpeakingProgress {

    /**
     * Passed to the permission checker and matched again in onRequestPermissionsResult, so
     * granting the prompt starts listening at once.
     */
    private static final int RECORDING_REQUEST_CODE = 657;
    private MediaPlayer mPlayer = new MediaPlayer();
    private CardView micButton;
    private SpeechRecognizer speechRecognizer;
    /**
     * Queue of reply texts still to be spoken; index 0 is the one TextToSpeech is speaking now.
     */
    private List<String> list = new ArrayList<>();
    private ConvertMessage convertMessage;
    /**
     * Set true by startListening and false by stopListening; a mic tap while it is true does
     * nothing.
     */
    private boolean isListening = false;
    private boolean withSSML = false;
    /**
     * Consecutive recognition errors; onError retries while it is below 3, and stopListening
     * resets it only when it destroys an existing recognizer.
     */
    private int voiceErrors = 0;
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot_car);

        // Only warns; the mic button is still wired below.
        if (!LorvezaTools.isSRAvailable(this))
            Toast.makeText(this, "Speech Recognizer not available!", Toast.LENGTH_SHORT).show();

        micButton = findViewById(R.id.car_micButton);

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the checker returns false nothing starts here; a later grant arrives with
                // RECORDING_REQUEST_CODE in onRequestPermissionsResult.
                if (LorvezaTools.PermisstionsChecker.CheckForVoicePermissions(ChatBotCarActivity.this, RECORDING_REQUEST_CODE)) {
                    if (!isListening)
                        startListening();
                }
            }
        });

        convertMessage = new ConvertMessage(this);

        // The field's initial player is released and replaced by one with a partial wake lock,
        // which keeps the CPU running during playback and needs the WAKE_LOCK permission; this is
        // the player handed to TextToSpeech.
        mPlayer.release();
        mPlayer = new MediaPlayer();
        mPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);


        textToSpeech = new TextToSpeech(this, mPlayer);
        textToSpeech.setSpeed(0.85f);
        textToSpeech.setSpeakingProgressListener(this);

        // Sent as a token, so DID_USER_INTERACT stays unset; the bot's reply is spoken through
        // onSuccess.
        sendMessage("get started", "", ChatEnums.MessageType.text, true);
    }

    @Override
    protected void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (textToSpeech != null)
            textToSpeech.getMediaPlayer().release();
        if (mPlayer != null)
            mPlayer.release();
        super.onDestroy();
    }

    /**
     * Stops speech and recognition, builds JSON with ConvertMessage according to type, parses it
     * into a Message with Gson and starts a RetrofitCall whose outcome returns to onSuccess or
     * onFail. Only non-token messages mark the user as having interacted; media ignores isToken
     * and uses attachedURL instead. For an unmatched type the JSON is empty, and Gson returns null
     * for empty input.
     */
    private void sendMessage(String text, String attachedURL, ChatEnums.MessageType type, boolean isToken) {
        stopPlayer();
        stopListening();

        if (!isToken)
            Keys.DID_USER_INTERACT = true;

        String jsonBuilder;

        switch (type) {
            case text:
                jsonBuilder = convertMessage.SendText(text, isToken);
                break;
            case card:
                jsonBuilder = convertMessage.SendCard(text, isToken);
                break;
            case location:
                jsonBuilder = convertMessage.SendLocation(text, isToken);
                break;
            case media:
                jsonBuilder = convertMessage.SendMedia(text, attachedURL);
                break;
            default:
                jsonBuilder = "";
                break;
        }

        LorvezaLogs.infoLog("MainRequest Json: " + jsonBuilder);
        Message message = new Gson().fromJson(jsonBuilder, Message.class);
        new RetrofitCall(message, RetrofitCall.ALL_RESPONSES, this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RECORDING_REQUEST_CODE:
                // Only the first grant result is checked, since one permission is requested with
                // this code.
                if (grantResults.length > 0)
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        startListening();
                break;
            default:
                break;
        }


    }

    @Override
    public void onError(int i) {
        // Retry recognition a few times before giving up
        if (voiceErrors < 3) {
            // Worked count: errors one, two and three each restart recognition (voiceErrors
            // becomes 1, 2, 3); the fourth finds 3 and stops.
            voiceErrors++;
            startListening();
        } else {
            stopListening();
        }

    }

    @Override
    public void onResults(Bundle bundle) {
        // The intent asks for at most one result, so index 0 is the only hypothesis; sending it as
        // non-token marks user interaction and ends listening.
        ArrayList<String> result = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (result != null)
            if (result.size() > 0) {
                sendMessage(result.get(0).toString(), "", ChatEnums.MessageType.text, false);
            }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }

    @Override
    public void onPartialResults(Bundle bundle) {
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {

    }

    @Override
    public void onRmsChanged(float v) {

    }

    @Override
    public void onSpeechFinish() {
        // Drops the item just spoken, then speaks the next if any; when the queue empties the mic
        // is not restarted.
        if (list.size() > 0)
            list.remove(0);

        if (list.size() > 0) {
            textToSpeech.requestSpeech(String.valueOf(list.get(0)), withSSML);
        }

    }

    @Override
    public void onSpeechStart(String s) {

    }


    private void startListening() {
        // Dims the mic to 0.2 alpha as the listening indicator; stopListening restores it.
        micButton.animate().alpha(0.2f).setDuration(200).start();

        // Any earlier recognizer is destroyed so only one exists, and playback is stopped before a
        // new recognition starts.
        if (speechRecognizer != null)
            speechRecognizer.destroy();
        speechRecognizer = null;

        stopPlayer();

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        speechRecognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // One free-form US English result; onResults relies on this single entry.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "voice.recognition.test");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

        speechRecognizer.startListening(intent);
        isListening = true;
    }

    private void stopListening() {
        isListening = false;
        micButton.animate().alpha(1f).setDuration(200).start();

        try {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
                // The error count is cleared only when a recognizer was actually torn down.
                voiceErrors = 0;
            }
            speechRecognizer = null;
        } catch (Exception e) {
            LorvezaLogs.errorLog("SpeechRecognition (StopListening): " + e.getMessage());
        }
    }

    private void stopPlayer() {
        if (textToSpeech != null)
            if (textToSpeech.getMediaPlayer() != null)
                try {
                    // Stops only an active playback; reset returns the player to its idle state,
                    // so it must be prepared again before the next speech.
                    if (textToSpeech.getMediaPlayer().isPlaying()) {
                        textToSpeech.getMediaPlayer().stop();
                        textToSpeech.getMediaPlayer().reset();
                    }

                } catch (Exception e) {
                    LorvezaLogs.errorLog("MediaPlayer (stopPlayer): " + e.getMessage());
                }
    }

    @Override
    public void onSuccess(String result, List<Message.Messaging> messaging, List<HandlingResponse> handlingResponses) {
        LorvezaLogs.infoLog("MainRequest Result: " + result);
        try {
            // A reply of "[]" or "error" has nothing to speak, so only the listening state is
            // cleared; exceptions are printed so this callback never throws.
            if (result.equals("[]") || result.equals("error")) {
                stopListening();
                return;
            }

            handleBotResponse(handlingResponses);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail() {
        Toast.makeText(this, "Request Fail", Toast.LENGTH_SHORT).show();

    }


    /**
     * Rebuilds the speech queue from scratch, classifying each response with FilterResult: image,
     * video and audio only show a toast, while text and text_choice queue their text. Example:
     * [text "Hi", image, text "Bye"] toasts "Image", queues ["Hi","Bye"], speaks "Hi" now and
     * "Bye" after onSpeechFinish.
     */
    private void handleBotResponse(List<HandlingResponse> result) {
        FilterResult filter = new FilterResult();

        list.clear();
        if (result != null)
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    FilterResult.ResponseType responseType = filter.filter(result.get(i));
                    switch (responseType) {

                        case image:
                            Toast.makeText(this, "Image", Toast.LENGTH_SHORT).show();
                            break;
                        case video:
                            Toast.makeText(this, "Video", Toast.LENGTH_SHORT).show();
                            break;
                        case audio:
                            Toast.makeText(this, "Audio", Toast.LENGTH_SHORT).show();
                            break;
                        case text:
                            list.add(result.get(i).getMessage().getText());
                            break;
                        case text_choice:
                            list.add(result.get(i).getMessage().getText());
                            break;
                        default:
                            break;
                    }
                }

                if (list.size() > 0) {
                    textToSpeech.requestSpeech(String.valueOf(list.get(0)), withSSML);
                }

            }


    }
}
