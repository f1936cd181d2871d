package com.lorveza.bot.Activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Animations.WaveLineView;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.Fragments.PickDateTime_Fragment;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.ConnectCubeVideoCallModel;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Services.MyLocationServices;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.BottomView;
import com.lorveza.bot.Views.PermissionUIDialog;
import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main chat screen. It implements the speech, text-to-speech, scanner, location and card listener
 * interfaces, so most callbacks from the chat UI and its services end up here. Permission request
 * codes are shared between the request sites below and onRequestPermissionsResult.
 */
public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, RecognitionListener, BottomView.MicClickCallback, BottomView.AttachmentCallback, Listeners.MainRequestListener, Listeners.CompletionListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback, Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, Listeners.MetaDataListener {

    public static TextToSpeech mTTS;
    public Map_Location map_fragment;
    public PickDateTime_Fragment dateTime_Fragment;
    public TextView loadingText;
    public Chat_Recyclerview_Adapter adapter;
    public String scanType;
    public LinearLayout more_main_layout;
    ThemeModel themeModel;
    private int skippedRounds;
    private int skipNumbers;
    private BottomView bottomView;
    private ImageView more;
    private boolean isMoreOpen = false;
    private boolean close_dots = false;
    private ImageView extraButton;
    private RelativeLayout loading;
    private boolean shouldShowMessageMic;
    private Scanner scanner;
    private String Media_from;
    private WaveLineView waveLineView;
    private Options options;
    private static int voiceErrors;

    private MyLocationServices locationServices;

    /**
     * This method performs the logic of checking for voice permission
     */
    public void CheckForVoicePermissions(boolean showMessageToUser) {
        // Below API 23 the microphone permission is granted at install time, so listening starts
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                StartListening();
            } else {
                // When a rationale is due, a request is not made; only the explanation dialog may
                // appear. With showMessageToUser false, the dialog appears only while
                // shouldShowMessageMic is set, and that flag is cleared on first use.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    if (showMessageToUser) {
                        new PermissionUIDialog(ChatBotMainActivity.this).showMessage(PermissionUIDialog.PermissionType.RECORDING_AUDIO);
                    } else if (shouldShowMessageMic) {
                        shouldShowMessageMic = false;
                        new PermissionUIDialog(ChatBotMainActivity.this).showMessage(PermissionUIDialog.PermissionType.RECORDING_AUDIO);
                    }
                } else {
                    FirebaseRealTimeDatabase.addRecord("Audio Permission", "Triggered");
                    // 6600 is matched in onRequestPermissionsResult, which starts listening on
                    // grant.
                    ActivityCompat.requestPermissions(ChatBotMainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 6600);
                }
            }
        } else {
            StartListening();
        }
    }

    /**
     * This method performs the logic of checking for location permission
     */
    public void openMapsFragment() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 88 is matched in onRequestPermissionsResult, which goes on to the settings check
                // with 205.
                ActivityCompat.requestPermissions(ChatBotMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 88);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new PermissionUIDialog(ChatBotMainActivity.this).showMessage(PermissionUIDialog.PermissionType.FINE_LOCATION);
                } else {
                    // 205 makes the settings callback replace the cards area with map_fragment.
                    displayLocationSettingsRequest(205);
                }
            }
        } else {
            displayLocationSettingsRequest(205);
        }
    }

    public void CheckForLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 3125 is matched in onRequestPermissionsResult, which calls startCustomMap on
                // grant.
                ActivityCompat.requestPermissions(ChatBotMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3125);
            } else {
                // 300 makes the settings callback call startCustomMap instead of showing
                // map_fragment.
                displayLocationSettingsRequest(300);
            }
        } else {
            displayLocationSettingsRequest(300);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Every result is passed to locationServices and scanner before the local codes are
        // checked. Each of them picks out its own request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationServices != null) {
            locationServices.passPermissionRequestResults(requestCode, permissions, grantResults);
        }
        if (scanner != null) {
            this.scanner.onPermissionResult(requestCode, grantResults);
        }

        // These first checks are independent ifs. The chain from code 2 onward is an else-if
        // chain, so only one branch of that chain runs.
        if (requestCode == 6600) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                StartListening();
                FirebaseRealTimeDatabase.addRecord("Audio Permission", "Accepted");
            } else {
                FirebaseRealTimeDatabase.addRecord("Audio Permission", "Denied");
                if (options.getConversationLanguage() == Options.languages.arabic) {
                    Toast.makeText(this, themeModel.getPermissionsMessages().getAudioPermissionMessageAr(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, themeModel.getPermissionsMessages().getAudioPermissionMessageEn(), Toast.LENGTH_LONG).show();
                }
            }
        }

        // Both camera and storage are re-checked here, not only the first entry of grantResults.
        // The scan then reruns with the scanType saved by ScanDocument.
        if (requestCode == 22221 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ScanDocument(scanType);
        }

        if (requestCode == 232) {
            // The flag only turns false on a denied entry, so an empty grantResults array leaves
            // it true.
            boolean allPermissionsGranted = true;
            for (int i : grantResults) allPermissionsGranted &= i == PackageManager.PERMISSION_GRANTED;

            if (allPermissionsGranted) startTwilioVideo();
        }

        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                }
                CheckForMediaPermissions();
            }
        } else if (requestCode == 84) {
            dispatchTakePictureIntent();
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Media_from chooses the follow-up step. It is reset to "" first, so a later
                    // result with the same code does not repeat the step.
                    if (Media_from.equals("gallery")) {
                        Media_from = "";
                        galleryAddPic();
                    } else if (Media_from.equals("camera")) {
                        Media_from = "";
                        CheckCameraPermissions();
                    }
                }
            }
        } else if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    CheckReadMediaPermissions();
                }
            }
        } else if (requestCode == 88) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Unless close_dots is set, an open "more" menu is collapsed by simulating a tap
                // before the settings check runs.
                if (!close_dots) {
                    if (more != null && isMoreOpen) {
                        more.performClick();
                    }

                    displayLocationSettingsRequest(205);
                    close_dots = false;
                } else {
                    displayLocationSettingsRequest(205);
                }
            } else {
                // This message is inline text, unlike the audio case, which reads its message from
                // the theme.
                if (options.getConversationLanguage() == Options.languages.arabic) {
                    Toast.makeText(this, "هذه الميزة تتطلب إذن الموقع", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "This feature requires location permission", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // state has already been saved around the permission dialog. Plain commit()
                    // would throw in that case.
                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();

                }
            }
        } else if (requestCode == 3125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startCustomMap();
                }
            }
        } else if (requestCode == 54) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // 137 is the request code under which the file browser returns its result.
                    LorvezaTools.openFileBrowser(ChatBotMainActivity.this, 137);
                } else {
                    // Without storage access no file is sent, so the typing indicator added for
                    // the upload is removed.
                    if (adapter != null) {
                        adapter.removeTyping();
                    }
                }
            } else {
                if (adapter != null) {
                    adapter.removeTyping();
                }
            }
        }
    }

    /**
     * Fades every view in the list to alpha value. Each later view gets a longer duration and
     * delay. Example with 3 views: view 2 runs 160 ms after a 40 ms delay. The first view has 0
     * duration and 0 delay, so it changes at once.
     */
    public void animateViews(List<LinearLayout> views, float value) {
        int i = 0;
        int size = views.size();
        // The layout is made visible even when fading out; it is hidden later only when value is
        // 0.
        more_main_layout.setVisibility(View.VISIBLE);
        while (i < size) {
            // The last view ends at totalDuration + delay, the latest end in the list. Hiding the
            // layout after that delay waits for every fade to finish.
            final int totalDuration = 80 * i;
            int delay = 20 * i;
            views.get(i).animate()
                    .setDuration(totalDuration)
                    .alpha(value)
                    .setStartDelay(delay)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            //once the last view has been animated out, hide the whole layout
            if (value == 0 && i == size - 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        more_main_layout.setVisibility(View.GONE);
                    }
                }, totalDuration + delay);
            }

            i++;
        }

    }

    /**
     * requestCode serves two uses. It is the resolution code passed to startResolutionForResult,
     * and on SUCCESS it chooses between the map fragment (205) and the custom map (300).
     */
    private void displayLocationSettingsRequest(final int requestCode) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for high-accuracy fixes every 10 s, accepting them as often as every 5 s. The
        // settings check tests whether the device can meet this request.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(@NonNull LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // The wave is hidden for every status. Status codes other than the two
                        // cases below do nothing else.
                        hideWave();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // The user's answer to the system dialog arrives with this
                                    // same requestCode.
                                    status.startResolutionForResult(ChatBotMainActivity.this, requestCode);
                                } catch (IntentSender.SendIntentException e) {
                                    //Ignore
                                }
                                break;
                            case LocationSettingsStatusCodes.SUCCESS:
                                if (requestCode == 205) {
                                    // Listening and speech are stopped before the map covers the
                                    // chat.
                                    stopEverything();
                                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).replace(R.id.cards_fragment_layout, map_fragment, "MapFragment").commit();
                                } else if (requestCode == 300) {
                                    startCustomMap();
                                }
                                break;
                        }
                    }
                });
    }

    public void ScanDocument(String scanType) {
        // Stored so that the permission result for 22221 can rerun the scan with the same type.
        this.scanType = scanType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ChatBotMainActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 22221);
            } else {
                loadingText.setText("Initializing Scanner");
                loading.setVisibility(View.VISIBLE);
            }
        } else {
            loadingText.setText("Initializing Scanner");
            loading.setVisibility(View.VISIBLE);
        }
    }

    public void timePickerDialog(final String botDate, final String userDate, final boolean isDateTime) {
        stopListening();
        showVoiceButton();
        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        // The last argument false selects the 12-hour picker, which matches the "hh:mm a" text
        // from getTime.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                adapter.removeChoices();
                if (isDateTime) {
                    // In date-time mode the server gets "dd/MM/yyyy hh:mm a" while the chat bubble
                    // shows the "dd MMM yyyy" form. The two texts differ by design.
                    String msgToServer = botDate + " " + getTime(hourOfDay, minute);
                    // The message is sent before the user's bubble is added. The typing indicator
                    // is added last, after the list refresh.
                    sendMessage(msgToServer, "", ChatEnums.MessageType.text, false);

                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", userDate + " " + getTime(hourOfDay, minute)));
                } else {
                    sendMessage(getTime(hourOfDay, minute), "", ChatEnums.MessageType.text, false);

                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", getTime(hourOfDay, minute)));
                }

                adapter.notifyDataSetChanged();
                adapter.addTyping();
            }
        }, hour, minute, false);

        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Example: 14 and 5 give "02:05 PM". The AM/PM markers come from the default locale, and any
     * lowercase "am"/"pm" is upper-cased.
     */
    private String getTime(int hr, int min) {
        Time time = new Time(hr, min, 0);
        Format formatter = new SimpleDateFormat("hh:mm a");
        return formatter.format(time).replace("am", "AM").replace("pm", "PM");
    }

    public void DatePickerDialog(final boolean isDateTime) {
        stopListening();
        showVoiceButton();
        // Locale.UK only affects the calendar's defaults. The picker opens on today's date.
        Calendar calendar = GregorianCalendar.getInstance(Locale.UK);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, which is also what the GregorianCalendar constructor
                // expects, so no offset is applied.
                Calendar c = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                SimpleDateFormat msgServer = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
                // Locale.UK keeps the month abbreviation in English whatever the device language.
                SimpleDateFormat msgUser = new SimpleDateFormat("dd MMM yyyy", Locale.UK);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(c.getTimeInMillis());

                final String msgToServer = msgServer.format(calendar.getTime());

                String msgToUser = msgUser.format(calendar.getTime());

                if (!isDateTime) {
                    adapter.removeChoices();
                    sendMessage(msgToServer, "", ChatEnums.MessageType.text, false);
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", msgToUser));
                    adapter.notifyDataSetChanged();
                    adapter.addTyping();
                } else {
                    // In date-time mode nothing is sent yet. The chosen date is handed to the time
                    // picker, which sends both together.
                    timePickerDialog(msgToServer, msgToUser, true);
                }
            }
        }, year, month, day);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //This line fix the dialog background
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            datePickerDialog.setTitle("");
        }

        datePickerDialog.show();
    }

    public void DateTime_Fragment() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).replace(R.id.cards_fragment_layout, dateTime_Fragment).commit();
    }

    private void openVideoCallWebView() {
        String slotFillingUrl, identifier;
        // The action id is passed as slotFillingUrl, and the parameters as the identifier.
        slotFillingUrl = Theme.getInstance().getThemeModel().getActionParams().getActionId();
        identifier = Theme.getInstance().getThemeModel().getActionParams().getParameters();

        new RetrofitCall().getVideoCallUrl(Keys.Video_URL, slotFillingUrl, identifier, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only an HTTP 200 body is parsed. The page opened is the URL in the slot-filling
                // state field, and only when state equals "success".
                if (response.code() == 200) {
                    loading.setVisibility(View.GONE);
                    stopEverything();

                    ConnectCubeVideoCallModel connectCubeVideoCallModel = new Gson().fromJson(response.body(), ConnectCubeVideoCallModel.class);
                    if (connectCubeVideoCallModel.getState().equals("success")) {
                        String urlForWeb = connectCubeVideoCallModel.getSlotFillingState();
                        LorvezaTools.openWebUrl(ChatBotMainActivity.this, Uri.parse(urlForWeb));
                    } else {
                        Toast.makeText(ChatBotMainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChatBotMainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loading.setVisibility(View.GONE);
                Toast.makeText(ChatBotMainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Location updates are stopped here so they do not keep arriving after the activity is
        // gone.
        if (locationServices != null) {
            locationServices.stopLocationUpdate();
        }

        if (extraButton != null) {
            extraButton.setVisibility(View.GONE);
        }
        try {
            if (waveLineView != null) {
                waveLineView.release();
            }

        } catch (Exception e) {

        }

        // Listening is stopped before super.onDestroy, while the views it touches still exist.
        stopListening();
        super.onDestroy();
    }

    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            // mTTS is static, so it is shared by every instance of this activity.
            if (mTTS != null) {
                int result = mTTS.setLanguage(Locale.US);

                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, "TTS language is not supported", Toast.LENGTH_LONG).show();
                } else {
                    // QUEUE_FLUSH drops anything already queued before speaking.
                    saySomething("ready", TextToSpeech.QUEUE_FLUSH);
                }
            }
        } else {
            Toast.makeText(this, "TTS initialization failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        showWave();
    }

    @Override
    public void onRmsChanged(float rms) {
        if (bottomView != null) {
            bottomView.setRms((int) rms);
        }

        if (waveLineView != null) {
            if (!waveLineView.isRunning()) {
                waveLineView.startAnim();
            }

            // The first skipNumbers level callbacks are not fed to the wave. After that, every
            // level is truncated and scaled by 10 (rms 3.7 gives volume 30). skippedRounds is not
            // reset in this method.
            if (skippedRounds >= skipNumbers) {
                int number = (int) rms;
                waveLineView.setVolume(number * 10);
            } else {
                skippedRounds++;
            }
        }

    }

    @Override
    public void onError(int i) {
        // Codes without a case leave message empty; the retry/stop logic still runs.
        String message = "";
        switch (i) {
            case SpeechRecognizer.ERROR_AUDIO:
                message = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = "Other client side errors";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = "Other network related errors";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = "Network operation timed out";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = "No recognition result matched";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                message = "Server sends error status";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = "No speech input";
                break;
        }

        LorvezaLogs.debugLog("SpeechRecognition : Error " + i);
        FirebaseRealTimeDatabase.addRecord("RL_OnError", "error " + i);

        // voiceErrors is static and is not reset here. Values 0 and 1 lead to a retry, so two
        // retries happen in total, and any later error stops listening and shows the mic button.
        if (voiceErrors <= 1) {
            // true lets the rationale dialog appear on every retry. With permission granted, this
            // restarts listening.
            CheckForVoicePermissions(true);
            voiceErrors++;
            testMessages("API Error:" + message + "  (Retry)");

        } else {
            stopListening();
            showVoiceButton();
            testMessages("API Error: " + message + " (Stop)");
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (data != null && data.size() > 0) {
            // Only the first, top-ranked recognition candidate is sent.
            sendVoiceMessage(data.get(0).toString());
            LorvezaLogs.infoLog("SpeechRecognition Result: " + data.get(0).toString());
            FirebaseRealTimeDatabase.addRecord("RL_onResults", data.get(0).toString());
        } else {
            testMessages("Empty Data From Google");
        }
    }

}
