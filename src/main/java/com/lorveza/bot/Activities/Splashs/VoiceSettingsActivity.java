/*
 * Lets the user edit speech rates for Arabic and English, the messaging and text-to-speech service
 * URLs and a recipient id per language, then start a chat in either language. All of these values
 * live in one private SharedPreferences file. onCreate fills the widgets from stored values,
 * falling back to the theme's speech speed, the URLs held in Keys and the ids from Options. The
 * save button writes the fields back. A start button first calls addLinks to split the stored URLs
 * into the base and path fields of Keys, then applies that language's rate and id and opens
 * ChatBotMainActivity. getSavedUrlsOrIds and addLinks both rewrite the static Keys URL fields, so
 * their call order matters.
 */
package com.lorveza.bot.Activities.Splashs;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class VoiceSettingsActivity extends AppCompatActivity {

    /**
     * Name of the preferences file used by every read and write in this activity; the entry names
     * inside it come from SettingsTypes.
     */
    private static final String SHARED_MAIN_KEY = "Settings_Shared";
    private SeekBar arabicSeekBar, englishSeekBar;
    private EditText messagingUrlEt, ttsUrlEt, arIdEt, enIdEt;
    private CardView saveBtn;
    private TextView arValue, enValue;
    private RelativeLayout startArabic, startEnglish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_settings);
        initUI();
        // initUI must have found the views before this runs. Each call sets the bar and label from
        // the stored rate and then installs the listener that keeps the label in step.
        setArabicSeekBar(getSavedRates(SettingsTypes.ArSpeedRate));
        setEnglishSeekBar(getSavedRates(SettingsTypes.EnSpeedRate));
        messagingUrlEt.setText(getSavedUrlsOrIds(SettingsTypes.MessagingUrl));
        ttsUrlEt.setText(getSavedUrlsOrIds(SettingsTypes.TtsUrl));
        arIdEt.setText(getSavedUrlsOrIds(SettingsTypes.ArId));
        enIdEt.setText(getSavedUrlsOrIds(SettingsTypes.EnId));

        // Both start buttons share this one map. Each click overwrites its Language entry and
        // hands the same map to the ProfileData singleton.
        ProfileData pData = ProfileData.getInstance();
        Map<String, Object> params = new HashMap<>();

        startArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addLinks runs before ChatBotMainActivity starts so that Keys holds the stored
                // service URLs split into base and path. The theme's speech speed is then
                // overwritten with the Arabic rate. That also changes the fallback getSavedRates
                // returns for any rate never saved.
                addLinks();
                Theme.getInstance().getThemeModel().getVoiceSettings().
                        setSpeechSpeed(getSavedRates(SettingsTypes.ArSpeedRate));
                new Options(VoiceSettingsActivity.this).setRecipientId(
                        getSavedUrlsOrIds(SettingsTypes.ArId),
                        Options.languages.arabic);
                params.put("Language", "Arabic");
                pData.setParamsList(params);
                startActivity(new Intent(VoiceSettingsActivity.this, ChatBotMainActivity.class));
            }
        });

        startEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the Arabic button, using the English rate, the English id and
                // the English language entry.
                addLinks();
                Theme.getInstance().getThemeModel().getVoiceSettings().
                        setSpeechSpeed(getSavedRates(SettingsTypes.EnSpeedRate));
                new Options(VoiceSettingsActivity.this).setRecipientId(
                        getSavedUrlsOrIds(SettingsTypes.EnId),
                        Options.languages.english);
                params.put("Language", "English");
                pData.setParamsList(params);
                startActivity(new Intent(VoiceSettingsActivity.this, ChatBotMainActivity.class));
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty URL or id fields are skipped, so the stored value, or the Keys
                    // default, stays. Clearing the Keys path field after a save means the next
                    // getSavedUrlsOrIds call appends nothing to the base field.
                    if (!messagingUrlEt.getText().toString().isEmpty()) {
                        saveToPreferences(messagingUrlEt.getText().toString(), SettingsTypes.MessagingUrl);
                        Keys.MessagingServiceUrl = "";
                    }
                    if (!ttsUrlEt.getText().toString().isEmpty()) {
                        saveToPreferences(ttsUrlEt.getText().toString(), SettingsTypes.TtsUrl);
                        Keys.VoiceServiceUrl = "";
                    }
                    // Rates are read back from the labels, not the seek bars, so they are saved on
                    // every click. If a label does not parse as a float, the exception skips the
                    // id saves that follow, and the dialog below still appears.
                    saveToPreferences(Float.valueOf(arValue.getText().toString()), SettingsTypes.ArSpeedRate);
                    saveToPreferences(Float.valueOf(enValue.getText().toString()), SettingsTypes.EnSpeedRate);
                    if (!arIdEt.getText().toString().isEmpty()) {
                        saveToPreferences(arIdEt.getText().toString(), SettingsTypes.ArId);
                    }
                    if (!enIdEt.getText().toString().isEmpty()) {
                        saveToPreferences(enIdEt.getText().toString(), SettingsTypes.EnId);
                    }
                } catch (Exception ignored) {

                }
                startDialog("Your settings were saved successfully");

            }
        });
    }

    /**
     * Shows a cancelable, title-less dialog from the message_dialog layout with a fixed title and
     * the given text. The transparent window background lets the layout's own shape show, and the
     * button only dismisses the dialog.
     */
    private void startDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.message_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView dialogMessage = dialog.findViewById(R.id.dialogMessage);
        dialogTitle.setText("Lorveza");
        dialogMessage.setText(message);
        final TextView dialogBtn = dialog.findViewById(R.id.dialogBtn);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The bar works in hundredths. A rate of 1.25 sets progress 125, and dragging to progress 80
     * shows "0.8" in the label.
     */
    private void setArabicSeekBar(float rate) {
        arabicSeekBar.setProgress((int) (rate * 100));
        arValue.setText(String.valueOf(rate));
        arabicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                arValue.setText(String.valueOf(progress / 100f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
    }


    /**
     * Mirror of setArabicSeekBar for the English bar and label, on the same hundredths scale.
     */
    private void setEnglishSeekBar(float rate) {
        englishSeekBar.setProgress((int) (rate * 100));
        enValue.setText(String.valueOf(rate));
        englishSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                enValue.setText(String.valueOf(progress / 100f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
    }

    /**
     * Must run right after setContentView and before anything touches these fields, which are null
     * until assigned here.
     */
    private void initUI() {
        startArabic = findViewById(R.id.arabicConversationBtn);
        startEnglish = findViewById(R.id.englishConversationBtn);
        arabicSeekBar = findViewById(R.id.arabicSeekBar);
        englishSeekBar = findViewById(R.id.englishSeekBar);
        arValue = findViewById(R.id.arabicSeekBarValue);
        enValue = findViewById(R.id.englishSeekBarValue);
        messagingUrlEt = findViewById(R.id.messagingET);
        ttsUrlEt = findViewById(R.id.textToSpeechET);
        arIdEt = findViewById(R.id.arabicIdET);
        enIdEt = findViewById(R.id.englishIdET);
        saveBtn = findViewById(R.id.saveBtn);
    }

    /**
     * Splits each stored URL into a base and a remainder. The base is the protocol, "://" and the
     * authority (host plus any port); the remainder is the path and query, found by removing the
     * base from the string. A value that is not a valid URL throws, which leaves that pair of Keys
     * fields as getSavedUrlsOrIds left them.
     */
    private void addLinks() {
        String msgUrl = getSavedUrlsOrIds(SettingsTypes.MessagingUrl);
        String ttsUrl = getSavedUrlsOrIds(SettingsTypes.TtsUrl);
        try {
            URL url = new URL(msgUrl);
            Keys.LORVEZA_BASE_URL = url.getProtocol() + "://" + url.getAuthority();
            Keys.MessagingServiceUrl = msgUrl.replace(Keys.LORVEZA_BASE_URL, "");
        } catch (Exception ignored) {

        }
        try {
            URL url = new URL(ttsUrl);
            Keys.VOICE_BASE_URL = url.getProtocol() + "://" + url.getAuthority();
            Keys.VoiceServiceUrl = ttsUrl.replace(Keys.VOICE_BASE_URL, "");
        } catch (Exception ignored) {

        }
    }

    /**
     * Stores a String or a Float under the type's key and applies it asynchronously; any other
     * value type writes nothing.
     */
    private void saveToPreferences(Object o, SettingsTypes type) {
        SharedPreferences.Editor editor = getSharedPreferences(SHARED_MAIN_KEY, MODE_PRIVATE).edit();
        if (o instanceof String) {
            editor.putString(type.getKey(), String.valueOf(o));
        } else if (o instanceof Float) {
            editor.putFloat(type.getKey(), (float) o);
        }
        editor.apply();
    }

    /**
     * Falls back to the theme's current speech speed when no rate has been saved for that type.
     */
    private float getSavedRates(SettingsTypes type) {
        SharedPreferences prefs = getSharedPreferences(SHARED_MAIN_KEY, MODE_PRIVATE);
        return prefs.getFloat(type.getKey(), Theme.getInstance().getThemeModel().getVoiceSettings().getSpeechSpeed());
    }

    /**
     * For the URL types, the base and path fields in Keys are first joined into the base field and
     * the path is cleared. The default returned when nothing is stored is therefore the full URL,
     * which addLinks later splits again. Each call changes Keys even when a stored value exists.
     * Ids fall back to what Options holds for that language.
     */
    private String getSavedUrlsOrIds(SettingsTypes type) {
        SharedPreferences prefs = getSharedPreferences(SHARED_MAIN_KEY, MODE_PRIVATE);
        switch (type) {
            case MessagingUrl:
                Keys.LORVEZA_BASE_URL += Keys.MessagingServiceUrl;
                Keys.MessagingServiceUrl = "";
                return prefs.getString(type.getKey(), Keys.LORVEZA_BASE_URL);
            case TtsUrl:
                Keys.VOICE_BASE_URL += Keys.VoiceServiceUrl;
                Keys.VoiceServiceUrl = "";
                return prefs.getString(type.getKey(), Keys.VOICE_BASE_URL);
            case ArId:
                return prefs.getString(type.getKey(),
                        new Options(this).getRecipientId(Options.languages.arabic));
            case EnId:
                return prefs.getString(type.getKey(),
                        new Options(this).getRecipientId(Options.languages.english));
            default:
                return "";
        }
    }

    /**
     * Each constant maps a setting to its entry name in the preferences file. Renaming an entry
     * orphans any value already saved under the old name.
     */
    private enum SettingsTypes {
        ArSpeedRate("Arabic_Rate"),
        EnSpeedRate("English_Rate"),
        MessagingUrl("Messaging_URL"),
        TtsUrl("TTS_URL"),
        ArId("Arabic_ID"),
        EnId("English_ID");

        private String key;

        SettingsTypes(String i) {
            key = i;
        }

        public String getKey() {
            return key;
        }
    }
}
