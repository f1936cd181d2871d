/*
 * Runs one voice-input session in an overlay. On creation it hides the soft keyboard, tints the
 * background and mic icon from the theme, prepares a count-up timer, hides the texts and starts
 * Android speech recognition while the rings around the mic animate. The SpeechRecognizer is
 * static and is recreated on each StartListening call. Results reach the hosting activity through
 * Listeners.onRecordingCallback, which onAttach requires the activity to implement. A result, the
 * third consecutive error, onStop or onDetach calls stopListening, which destroys the recognizer,
 * unmutes the streams and removes the fragment; tapping the main layout removes it too.
 */
package com.lorveza.bot.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;

import java.util.ArrayList;

public class Recording_Fragment extends Fragment {

    private RelativeLayout mainlayout;
    private ImageView mic;
    private ImageView mic_bg1;
    private ImageView mic_bg2;
    private ImageView mic_bg3;
    private TextView header_text;
    private TextView counter_text;
    public FrameLayout background;
    /**
     * Holds this instance so the click listener and closeRecordingFragment can pass it to
     * remove().
     */
    private Recording_Fragment fragment;
    CountDownTimer mtimer;

    /**
     * Set in onAttach from the host context; onResults forwards the first match through it.
     */
    Listeners.onRecordingCallback recordingCallback;

    public Recording_Fragment() {
    }


    int min = 0;
    /**
     * Starts at -1 so the first tick raises it to 0 and shows 00:00.
     */
    int sec = -1;
    /**
     * Counts recognizer errors since the last stopListening that found a live recognizer; onError
     * retries while it is 0 or 1.
     */
    int voiceErrors = 0;

    public String TAG = "VOICE_FRG";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host context does not implement
        // onRecordingCallback, so only such activities can host this fragment.
        recordingCallback = (Listeners.onRecordingCallback) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.fragment_recording, container, false);
        if (getActivity() != null)
            hideKeyboard(getActivity());

        mic = view.findViewById(R.id.mic_fragment_button);
        mic_bg1 = view.findViewById(R.id.mic_background_1);
        mic_bg2 = view.findViewById(R.id.mic_background_2);
        mic_bg3 = view.findViewById(R.id.mic_background_3);
        mainlayout = view.findViewById(R.id.fragment_main_layout);
        header_text = view.findViewById(R.id.interview_text);
        counter_text = view.findViewById(R.id.counter_text);
        background = view.findViewById(R.id.fragment_record_background);
        fragment = this;


        if (getContext() != null) {
            getContext().getSharedPreferences("Lorveza_Colors", Context.MODE_PRIVATE);

            String bg = Theme.getInstance().getThemeModel().getColors().getMenuBubblesColor().getBackgroundColor();
            String iconColor = Theme.getInstance().getThemeModel().getColors().getMenuBubblesColor().getIconsColor();

            // Background
            LayerDrawable bgDraw = (LayerDrawable) background.getBackground();
            // The background must be a LayerDrawable holding a GradientDrawable with id
            // Fragment_gradient_layer, otherwise the cast or setColor fails.
            GradientDrawable shape = (GradientDrawable) bgDraw.findDrawableByLayerId(R.id.Fragment_gradient_layer);
            shape.setColor(Color.parseColor(bg));


            // Get icon color
            if (!iconColor.equals("")) {

                // Check if icon color is white
                // set the icon color to the background color
                if (iconColor.contains("ffffff")) {
                    // The check is case-sensitive: "#ffffff" or "#ffffffff" is replaced by the
                    // background colour, but "#FFFFFF" is not.
                    iconColor = Theme.getInstance().getThemeModel().getColors().getMenuBubblesColor().getBackgroundColor();
                }

                Drawable d1 = mic.getDrawable();
                DrawableCompat.setTint(d1, Color.parseColor(iconColor));
            }

        }

        //Start Timer
        Timer();

        // Setting text animation
        header_text.animate().setDuration(0).alpha(0f).start();
        // Duration 0 applies the transparent, 60% scaled state at once instead of animating it.
        counter_text.animate().setDuration(0).alpha(0f).scaleX(.6f).scaleY(.6f).start();


        // Start Listening
        StartListening();

        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the fragment runs its onStop and onDetach, which in turn stop
                // recognition and restore sound.
                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(fragment).commit();
            }
        });


        return view;

    }

    /**
     * Grows the three rings with staggered durations of 150, 200 and 250 ms, so the largest,
     * mic_bg3, finishes last; its end action starts the repeating Animate_loop.
     */
    private void Animate_background_open() {
        mic_bg1.animate().setDuration(150).scaleY(1.2f).scaleX(1.2f).start();
        mic_bg2.animate().setDuration(200).scaleY(1.6f).scaleX(1.6f).start();
        mic_bg3.animate().setDuration(250).scaleY(1.9f).scaleX(1.9f).withEndAction(new Runnable() {
            @Override
            public void run() {
                Animate_loop();
            }
        }).start();
    }

    /**
     * Returns the rings to scale 1 in reverse stagger: mic_bg3 fastest at 200 ms, mic_bg1 slowest
     * at 300 ms.
     */
    private void Animate_background_close() {
        mic_bg1.animate().setDuration(300).scaleY(1f).scaleX(1f).start();
        mic_bg2.animate().setDuration(250).scaleY(1f).scaleX(1f).start();
        mic_bg3.animate().setDuration(200).scaleY(1f).scaleX(1f).start();
    }

    /**
     * Each ring swaps between two stretched shapes over two 500 ms legs. Only mic_bg3's second leg
     * calls Animate_loop again, which restarts all three rings, so the cycle repeats about once
     * per second.
     */
    private void Animate_loop() {
        mic_bg3.animate().setDuration(500).setInterpolator(new LinearInterpolator()).scaleY(1.9f).scaleX(1.7f).withEndAction(new Runnable() {
            @Override
            public void run() {
                mic_bg3.animate().setDuration(500).setInterpolator(new LinearInterpolator()).scaleY(1.7f).scaleX(1.9f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        Animate_loop();
                    }
                }).start();
            }
        }).start();

        mic_bg2.animate().setDuration(500).setInterpolator(new LinearInterpolator()).scaleY(1.4f).scaleX(1.6f).withEndAction(new Runnable() {
            @Override
            public void run() {
                mic_bg2.animate().setDuration(500).setInterpolator(new LinearInterpolator()).scaleY(1.6f).scaleX(1.4f).withEndAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).start();
            }
        }).start();

        mic_bg1.animate().setDuration(500).setInterpolator(new LinearInterpolator()).scaleY(1.2f).scaleX(1f).withEndAction(new Runnable() {
            @Override
            public void run() {
                mic_bg1.animate().setDuration(500).setInterpolator(new LinearInterpolator()).scaleY(1f).scaleX(1.2f).withEndAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).start();
            }
        }).start();
    }

    /**
     * Zero-padded two-digit strings rebuilt on every tick.
     */
    String Sec;
    String Min;

    /**
     * Builds, without starting, a CountDownTimer that ticks every second and counts upward in
     * counter_text; onFinish does nothing.
     */
    private void Timer() {
        mtimer = new CountDownTimer(5 * 60 * 1000000, 1000) {

            public void onTick(long millisUntilFinished) {
                sec++;
                if (sec == 60) {
                    min++;
                    sec = 0;
                }
                // Minutes wrap to 0 at 60, so after 59:59 the counter reads 00:00 again.
                if (min == 60) {
                    min = 0;
                }

                if (min < 10)
                    Min = "0" + min;
                else
                    Min = "" + min;


                if (sec < 10)
                    Sec = "0" + sec;
                else
                    Sec = "" + sec;

                // For example min 5 and sec 7 give "05:07".
                String counter = Min + ":" + Sec;
                counter_text.setText(counter);
            }

            public void onFinish() {
            }
        };
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flags 0 hides the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * muteSound and unMuteSound skip all work while this is null.
     */
    public static AudioManager audioManager;
    /**
     * Static, so one recognizer is shared across instances; StartListening and stopListening
     * destroy it and set it to null.
     */
    public static SpeechRecognizer sr;
    /**
     * Assigned only by initLis; StartListening passes a fresh RecListener without storing it.
     */
    RecListener recListener;


    public void StartListening() {
        Animate_background_open();

        // The previous recognizer is destroyed before a new one is created, including on a retry
        // from onError.
        if (sr != null) {
            sr.destroy();
            sr = null;
        }

        // Muting has its own try, so a failure there still lets recognition start.
        try {
            muteSound();
        } catch (Exception e) {

            LorvezaLogs.errorLog("Recording: " + e.getMessage());
        }


        try {

            sr = SpeechRecognizer.createSpeechRecognizer(getContext());
            sr.setRecognitionListener(new RecListener());

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Only one result is requested, and onResults forwards that single match.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "voice.recognition.test");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Keys.LANGUAGE);
            sr.startListening(intent);
            Log.i(TAG, "Start Listening");
        } catch (Exception e) {
            LorvezaLogs.errorLog("Recording: " + e.getMessage());

        }

    }


    /**
     * Creates a recognizer and listener without starting it; unlike StartListening, it does not
     * destroy an existing sr first, and it keeps the listener in recListener.
     */
    public void initLis() {

        sr = SpeechRecognizer.createSpeechRecognizer(getContext());
        recListener = new RecListener();
        sr.setRecognitionListener(recListener);
    }

    public static void muteSound() {

        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            audioManager.setStreamMute(AudioManager.STREAM_RING, true);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
        }
    }

    public static void unMuteSound() {

        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        }
    }

    /**
     * voiceErrors resets only when a recognizer existed, so a second call, such as onDetach after
     * onStop, finds sr null and only unmutes and tries the removal again.
     */
    public void stopListening() {
        Animate_background_close();

        try {
            if (sr != null) {

                sr.destroy();
                sr = null;
                voiceErrors = 0;

            }

            // Runs whether or not a recognizer existed, restoring the streams muteSound silenced.
            unMuteSound();
        } catch (Exception e) {

            LorvezaLogs.errorLog("Recording: " + e.getMessage());
        }


        closeRecordingFragment();
    }

    /**
     * commitAllowingStateLoss lets the removal go ahead even when it is reached from onStop after
     * the activity state was saved.
     */
    public void closeRecordingFragment() {
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopListening();
    }

    /**
     * Leaving the screen ends recognition, restores sound and removes the overlay.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopListening();
    }

    public class RecListener implements RecognitionListener {


        @Override
        public void onReadyForSpeech(Bundle params) {

            Log.d(TAG, "onReadyForSpeech");
        }

        @Override
        public void onBeginningOfSpeech() {

            Log.d(TAG, "onBeginningOfSpeech");
        }

        @Override
        public void onRmsChanged(float rmsdB) {

            Log.d(TAG, "onRmsChanged" + rmsdB);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {

            Log.d(TAG, "onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {

            Log.d(TAG, "onEndofSpeech");
        }

        @Override
        public void onError(int error) {
            Log.d(TAG, "error " + error);

            // The first error (count 0) and the second (count 1) restart listening; the third,
            // with count 2, stops and closes the fragment.
            if (voiceErrors <= 1) {

                StartListening();
                voiceErrors++;

            } else {
                stopListening();
            }


        }

        @Override
        public void onResults(Bundle results) {
            Log.d(TAG, "onResults " + results);
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            // Send Message to the widget

            if (matches != null && matches.size() > 0) {

                // The top match is sent before stopListening removes the fragment; with null or
                // empty matches neither happens.
                recordingCallback.onRecordingFinish(matches.get(0).toString());
                stopListening();

            }


        }

        @Override
        public void onPartialResults(Bundle partialResults) {

            Log.d(TAG, "onPartialResults");
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

            Log.d(TAG, "onEvent " + eventType);
        }
    }
}
