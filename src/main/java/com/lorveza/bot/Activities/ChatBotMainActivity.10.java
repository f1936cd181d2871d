package com.lorveza.bot.Activities;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.CustomMapFragment;
import com.lorveza.bot.Fragments.HelpFragment;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.RatingFragment;
import com.lorveza.bot.Fragments.Recording_Fragment;
import com.lorveza.bot.Fragments.TwilioVideoFragment;
import com.lorveza.bot.Fragments.WebViewFragment;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LocalNotifications.AlarmReceiver;
import com.lorveza.bot.Util.LocalNotifications.LocalData;
import com.lorveza.bot.Util.LocalNotifications.NotificationScheduler;
import com.lorveza.bot.Views.BottomView;
import com.lorveza.bot.Views.RatingPopUp;
import java.util.Calendar;

/**
 * Chat screen that hosts the bot's overlay fragments and routes back presses through them. The
 * exit field is shared by the rating flow and the double-press exit. Once the rating flow sets it
 * to 1, nothing resets it, so the next unhandled back press finishes the activity.
 */
public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback,
        Listeners.onRecordingCallback, Listeners.onChoiceClickListener,
        Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener,
        Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener,
        Listeners.MainRequestListener, RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback,
        Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, BottomView.AttachmentCallback {
    public Chat_Recyclerview_Adapter adapter;
    public MenuCards_Fragment cards_fragment;
    public Map_Location map_fragment;
    public Recording_Fragment recording_fragment;
    private ImageView back;
    private HelpFragment helpFragment;
    ThemeModel themeModel;
    private int exit =
            0;
    private enum ExtraButtonStatus {
        on,
        off
    }

    /**
     * Only acts when local notifications are allowed. The "CustomData" extra picks the action: 0
     * (or missing) and 40 both reschedule the reminder, 50 restarts the chat, and any other value
     * only updates the stored reminder time.
     */
    @Override
    protected void onNewIntent (Intent intent){
        super.onNewIntent(intent);
        if ( Theme.getInstance().getThemeModel().isLocalNotificationsAllowed()) {
            ThemeModel themeModel = Theme.getInstance().getThemeModel();
            themeModel.getLocalNotificationModel().getHour();
            themeModel.getLocalNotificationModel().getMin();
            int x = 0;
            if (intent.getExtras() != null) {
                x = intent.getIntExtra("CustomData", 0);
                // Removed so a later look at this same intent does not repeat the action.
                intent.removeExtra("CustomData");
            }
            // add ten minutes to the current time
            Calendar calendar = Calendar.getInstance();

            // Only hour and minute are stored, so the day is lost. For example, 23:55 becomes
            // 00:05, which is stored as hour 0 and minute 5.
            calendar.add(Calendar.MINUTE, 10);
            LocalData data = new LocalData(getApplicationContext());
            data.setReminderStatus(true);
            data.set_hour(calendar.get(Calendar.HOUR_OF_DAY));
            data.set_min(calendar.get(Calendar.MINUTE));
            if (x == 0) {
                // Cancel comes before set so the new time takes the place of the earlier reminder.
                NotificationScheduler.cancelReminder(this, AlarmReceiver.class);
                NotificationScheduler.setReminder(this, AlarmReceiver.class, data.get_hour(), data.get_min());
            } else if (x == 40) {

                NotificationScheduler.cancelReminder(this, AlarmReceiver.class);
                NotificationScheduler.setReminder(this, AlarmReceiver.class, data.get_hour(), data.get_min());
            } else if (x == 50) {
                // Clears the visible history before sending the opening message, so the
                // conversation starts again from "get started".
                adapter.chat_list.clear();
                adapter.notifyDataSetChanged();
                sendMessage("get started", "", ChatEnums.MessageType.text, false);
            }
        }
    }
    //! Main Activity Calls

    /**
     * Closes the open fragments; returns true only when none was closed,
     * unless exitOnly is given, which is then returned as it is.
     */
    private boolean closeFragments(@Nullable Boolean exitOnly) {

        QRFragment qrFragment = (QRFragment) getSupportFragmentManager().findFragmentByTag("QrScanner");

        CustomMapFragment mapCardFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentByTag("CustomMapFragment");
        TwilioVideoFragment twilioFragment = (TwilioVideoFragment) getSupportFragmentManager().findFragmentByTag("VideoCallFragment");
        WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("WebViewFragment");

        boolean result = false;
        boolean noCardsClosed;

        // The cards fragment is checked apart from the chain below, so one call can close it and
        // one other fragment at the same time.
        if (cards_fragment != null && cards_fragment.isResumed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(cards_fragment).commit();
            noCardsClosed = false;
        } else {
            noCardsClosed = true;
        }

        // At most one of these fragments is closed per call, in this order. Checking isResumed
        // skips a fragment that is still being added or already leaving.
        if (map_fragment != null && map_fragment.isResumed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(map_fragment).commit();
        } else if (recording_fragment != null && recording_fragment.isResumed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(recording_fragment).commit();
        } else if (twilioFragment != null && twilioFragment.isResumed()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(twilioFragment).commit();

        } else if (qrFragment != null && qrFragment.isResumed()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(qrFragment).commit();


        } else if (mapCardFragment != null && mapCardFragment.isResumed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.scale_in, R.anim.scale_out)
                    .remove(mapCardFragment)
                    .commit();
            // The map card uses its own container, which stays visible unless hidden here.
            findViewById(R.id.maps_fragment_layout).setVisibility(View.GONE);

        } else if (webViewFragment != null && webViewFragment.isResumed()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(webViewFragment).commit();
        } else if (helpFragment != null && helpFragment.isResumed()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(helpFragment).commit();
        } else {
            // True only when neither the cards fragment nor any fragment in the chain was closed.
            result = noCardsClosed;
        }
        // A non-null exitOnly is returned in place of the result, though the fragments are still
        // closed.
        return exitOnly == null ? result : exitOnly;
    }

    @Override
    public void onBackPressed() {


        // Back only leaves the screen once no overlay was left to close. Each press closes at most
        // the cards fragment plus one other.
        if (closeFragments(null)) {

            /**
             * if no fragment was closed we try to take action with the following
             * @isAddRatingOnExit , a boolean feature that launches the rating feature
             */
            if (Theme.getInstance().getThemeModel().isAddRatingOnExit()) {
                /**
                 * @isWhenUserEngage , a boolean feature that determines whether to show the rating or not
                 * if true : it checks whether the user engaged with the chat bot or not.
                 * if false : it shows the rating.
                 */

                stopEverything();
                if (Theme.getInstance().getThemeModel().isWhenUserEngage()) {
                    // A user who never interacted skips the rating and goes straight to the normal
                    // exit handling.
                    if (!Keys.DID_USER_INTERACT) {
                        exitProcess();

                    } else {
                        // First press shows the rating and sets exit to 1; the second press
                        // finishes.
                        if (exit == 1)
                            finish();
                        else {
                            exit = 1;
                            handleRating();
                        }
                    }
                } else {
                    if (exit == 1)
                        finish();
                    else {
                        exit = 1;
                        handleRating();
                    }
                }
            }

            /**
             * if isAddRatingOnExit is false we check the exit cases
             */
            else {
                exitProcess();
            }
        }
    }

    private void handleRating() {
        stopEverything();

        //check the selected rating frame
        if (themeModel.isAddRatingAsPoup())
            new RatingPopUp(this).showDialog();
        else {
            RatingFragment ratingFragment = new RatingFragment();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .replace(R.id.cards_fragment_layout, ratingFragment)
                    .commit();
        }
    }

    private void exitProcess() {

        // With the back action the screen closes on the first press, with no confirmation.
        if (Theme.getInstance().getThemeModel().getExitOnBackpress() == ThemeModel.backAction.back)
            finish();
        else {
            if (exit == 0) {
                Toast.makeText(this, getResources().getString(R.string.backpress), Toast.LENGTH_SHORT).show();
                // The reset runs 3000 ms later on the main thread, after exit = 1 below has taken
                // effect. A second press within those 3 seconds therefore exits; a later press
                // shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = 0;
                    }
                }, 3000);
                exit = 1;
            } else if (exit == 1) {
                switch (Theme.getInstance().getThemeModel().getExitOnBackpress()) {
                    case exit:
                        finish();
                        break;
                    case fullExit:
                        // Unlike finish, this also closes the activities below this one in the
                        // same task.
                        finishAffinity();
                        break;
                }
            }
        }
    }

    public void confirmIdentity() {

    }

    @Override
    public void onLastLocation(Location location) {

    }


    private void testMessages(String newText) {
    }

    @Override
    public void onLocationPermissionReady() {

    }

    @Override
    public void onPauseed() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onClose() {

    }


    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }
}
