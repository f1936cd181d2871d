package com.lorveza.bot.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.HttpRequests.Get_Text;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.PersonalIdModel;
import com.lorveza.bot.Models.PlayerModel;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Models.VoiceMessageModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Services.MyLocationServices;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Views.BottomView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback, Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener, Listeners.MainRequestListener, RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback, BottomView.AttachmentCallback {

    private MyLocationServices locationServices;


    private boolean IsFromChoices = false;

    public Map_Location map_fragment;

    private Scanner scanner;

    private List<PlayerModel> playerList;

    public ArrayList<Cards_Data> Card_list;

    public Chat_Recyclerview_Adapter adapter;



    private BottomView bottomView;

    private FrameLayout bottombar;

    public LinearLayout camera_Button, gallery_Button, location_button;

    private ArrayList<VoiceMessageModel> messagesHolder;

    public RecyclerView chat_rv;

    ThemeModel themeModel;

    private ImageView voiceListenButton;
    private ImageView keyboardButton;
    private ImageView innerMic;
    private int inputCenter;

    @Override
    public void OnChoiceClick(View view, int choice_index, ArrayList<Choices_Data> list) {
        if (adapter != null) {
            adapter.stopVideoIfExists();
        }
        boolean IsLorvezaAction = false;
        String choice_name = list.get(choice_index).getText();
        String choicePayload = list.get(choice_index).getPayload();

        if (!choicePayload.isEmpty()) {
            try {

                if (choicePayload.contains(":")) {

                    // A payload like "CHOICE_ACTION:LOCATION" is split on every colon, and only
                    // the first two parts are read. "CHOICE_ACTION:" splits into a single element,
                    // so values[1] throws before IsLorvezaAction is set. The catch logs it, and the
                    // choice text is then sent as a plain message.
                    String[] values = choicePayload.split(":");
                    if (values[0].equals("CHOICE_ACTION")) {
                        String LorvezaAction = values[1];
                        IsLorvezaAction = true;
                        // Stores the choice label before the action runs, so the later result of
                        // the action can refer to it.
                        AppSharedData.PAYLOAD = choice_name;
                        if (LorvezaAction.equals("Retry")) {
                            adapter.removeTyping();
                            adapter.removeChoices();
                            sendMessage("get started", "", ChatEnums.MessageType.text, false);

                        } else if (LorvezaAction.equals("LOCATION")) {
                            // performClick runs the button's click listener synchronously, so
                            // MAP_WITH_RADIUS changes only after that listener returns. Only code
                            // that reads the flag later sees the new value. The DATE branches
                            // below use the same order.
                            location_button.performClick();
                            AppSharedData.MAP_WITH_RADIUS = false;
                        } else if (LorvezaAction.equals("LOCATION_RADIUS")) {
                            location_button.performClick();
                            AppSharedData.MAP_WITH_RADIUS = true;

                        } else if (LorvezaAction.equals("DATE")) {
                            DateTime_Fragment();
                            AppSharedData.DATE_WITH_RANGE = false;

                        } else if (LorvezaAction.equals("DATE_RANGE")) {
                            DateTime_Fragment();
                            AppSharedData.DATE_WITH_RANGE = true;

                        } else if (LorvezaAction.equals("IMAGE")) {
                            IsFromChoices = true;
                            camera_Button.performClick();

                        } else if (LorvezaAction.equals("MY_IMAGE")) {
                            IsFromChoices = false;
                            camera_Button.performClick();

                        } else if (LorvezaAction.equals("CAMERA")) {
                            IsFromChoices = true;
                            camera_Button.performClick();

                        } else if (LorvezaAction.equals("GALLERY")) {
                            IsFromChoices = true;
                            gallery_Button.performClick();

                        } else if (LorvezaAction.equals("CALENDAR_TEXT")) {
                            DatePickerDialog(false);

                        } else if (LorvezaAction.equals("TIME")) {
                            timePickerDialog("", "", false);

                        } else if (LorvezaAction.equals("DateTime")) {
                            DatePickerDialog(true);

                        } else if (LorvezaAction.equals("OCR_ACTIVITY")) {
                            startActivityForResult(new Intent(this, OCRActivity.class),342);

                        }else if (LorvezaAction.equals("CPR_BACK")) {
                            // choice_name is set on the adapter before scanning starts, so the
                            // scan result can be tied back to the choice. The second Scanner
                            // argument follows the action: 1 for CPR_FRONT, 2 for CPR_BACK, 3 for
                            // CPR_PASSPORT.
                            if (adapter!=null) adapter.choice_name=choice_name;
                                scanner = new Scanner(this,2,this);
                                scanner.setLicenseKey(Keys.BLINKID_KEY);
                                scanner.startScaning();
                        }else if (LorvezaAction.equals("CPR_FRONT")) {
                            if (adapter!=null) adapter.choice_name=choice_name;

                                scanner = new Scanner(this,1,this);
                                scanner.setLicenseKey(Keys.BLINKID_KEY);
                                scanner.startScaning();
                        }
                        else if (LorvezaAction.equals("CPR_PASSPORT")) {
                            if (adapter!=null) adapter.choice_name=choice_name;
                                scanner = new Scanner(this,3,this);
                                scanner.setLicenseKey(Keys.BLINKID_KEY);
                                scanner.startScaning();
                        } else if (LorvezaAction.equals("QR_CODE")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // When the camera permission is missing, this path only
                                    // requests it with code 101 and does not open the scanner.
                                    // Below M, the permission is granted at install, so the
                                    // scanner is added directly.
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{android.Manifest.permission.CAMERA},
                                            101);
                                } else {
                                    // commitAllowingStateLoss avoids an IllegalStateException if
                                    // the activity state has already been saved. stopEverything
                                    // runs only after the scanner is added.
                                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                                    stopEverything();
                                }
                            } else {
                                getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                                stopEverything();
                            }


                        } else if (LorvezaAction.equals("NATIVE_LOCATION")) {
                            if (map_fragment!=null) {
                                AppSharedData.MAP_WITH_RADIUS = false;
                                Bundle map_BundleData = new Bundle();
                                map_BundleData.putBoolean("withAddress", false);
                                map_fragment.setArguments(map_BundleData);
                            }

                            location_button.performClick();
                        } else if (LorvezaAction.equals("DEMO_INTERACTIVE_MAP")) {
                            startActivity(new Intent("com.lorveza.nxn.penguinin_sample.MainActivity"));
                        } else if (LorvezaAction.equals("NULL")) {
                            Openmenu();
                        }
                    }
                } else {

                    adapter.removeChoices();
                    adapter.removeTyping();
                    if (!list.get(choice_index).getText().isEmpty()) {
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", list.get(choice_index).getText()));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }


                }


            } catch (Exception e) {
                LorvezaLogs.errorLog("OnChoiceClick: " + e.getMessage());
            }

        } else {
            adapter.removeChoices();
            adapter.removeTyping();
            if (!list.get(choice_index).getText().isEmpty()) {
                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", list.get(choice_index).getText()));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }
        }

        // Recognised actions drive their own flow, so no text is sent and no typing indicator is
        // added. A colon payload without the CHOICE_ACTION prefix falls through to here and is
        // sent with no USER_TEXT echo.
        if (!IsLorvezaAction) {

            sendMessage(list.get(choice_index).getText(), "", ChatEnums.MessageType.text, false);
            adapter.addTyping();
        }

    }

    @Override
    public void Choices(String choices_name, String choice_payload, String json_palyload) {

        if (choices_name != null && !choices_name.isEmpty()) {
            AppSharedData.PAYLOAD = choices_name;
        }


        if (choice_payload.equals("QR_CODE")) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.CAMERA},
                            101);
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                    stopEverything();
                }
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                stopEverything();
            }


        } else if (choice_payload.equals("location") ) {
                 // Background location needs both the theme flag and a live location service.
                 // Otherwise the user gets a "Send Location" choice instead. The label is Arabic
                 // for every language other than English.
                 if (themeModel.isUseBackgroundLocation()) {
                     if (locationServices != null) {
                         adapter.addTyping();
                         locationServices.startLocationUpdate(json_palyload);
                     } else {
                         adapter.removeTyping();
                         adapter.removeChoices();

                         if (json_palyload != null && !json_palyload.isEmpty()) {

                             // Any bot text in the payload is rendered first, so it appears above
                             // the location choice.
                             new Get_Text(this, json_palyload, chat_rv, adapter);
                         }

                         ArrayList<Choices_Data> choices = new ArrayList<>();
                         String name = "Send Location";
                         if (!Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                             name = "أرسل موقعك";
                         }
                         // This choice comes back through OnChoiceClick as the NATIVE_LOCATION
                         // action. Keep the payload string in step with that branch.
                         choices.add(new Choices_Data(name, "CHOICE_ACTION:NATIVE_LOCATION"));
                         adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices));
                         adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                         chat_rv.invalidateItemDecorations();
                         chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                     }
                 }else {
                     adapter.removeTyping();
                     adapter.removeChoices();

                     if (json_palyload != null && !json_palyload.isEmpty()) {

                         new Get_Text(this, json_palyload, chat_rv, adapter);
                     }

                     ArrayList<Choices_Data> choices = new ArrayList<>();
                     String name = "Send Location";
                     if (!Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                         name = "أرسل موقعك";
                     }
                     choices.add(new Choices_Data(name, "CHOICE_ACTION:NATIVE_LOCATION"));
                     adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices));
                     adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                     chat_rv.invalidateItemDecorations();
                     chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                 }

             // Runs for both location branches, including the background-update case.
             showExtraButton();
        }

    }


    @Override
    public void Cards(ArrayList<Cards_Data> cards, String cards_type, Media_Get.CardsType carden_from) {


        switch (carden_from) {
            case Carousel:

                adapter.chat_list.add(new Text_Chat_Data("BOT_CARDS", cards, ""));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();

                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                // Auto-listening starts only when no voice messages are queued, no players exist,
                // and the theme enables it. This stops the mic from opening over pending audio.
                if (messagesHolder != null && messagesHolder.size() == 0 && playerList.size() == 0 && themeModel.isAutoListining() ) {
                    CheckForVoicePermissions(false);
                }


                break;
            case Menu:
                // Card_list keeps every menu card received so far. It is never cleared here.
                Card_list.addAll(cards);
                if (Theme.getInstance().getThemeModel().getColors().getCardColors().isInListMenuCards()) {
                    adapter.chat_list.add(new Text_Chat_Data("GENERAL_RECYCLER", cards, ""));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    chat_rv.invalidateItemDecorations();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) chat_rv.getLayoutManager();
                    if (layoutManager != null) {
                        // An offset of 0 aligns the top of the new item with the top of the list,
                        // so a tall menu is read from its start. scrollToPosition would only bring
                        // it into view.
                        layoutManager.scrollToPositionWithOffset(adapter.chat_list.size() - 1, 0);
                    } else {
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }
                } else {
                    OpenMenuCards();
                    ArrayList<Choices_Data> list = new ArrayList<>();
                    // A single choice labelled with cards_type. Its NULL action reopens the menu
                    // through Openmenu.
                    list.add(new Choices_Data(cards_type, "CHOICE_ACTION:NULL"));
                    adapter.chat_list.add(new Text_Chat_Data("CHOICES", list));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    chat_rv.invalidateItemDecorations();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) chat_rv.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(adapter.chat_list.size() - 1, 0);
                    } else {
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }
                }


                break;
        }
    }

    @Override
    public void onDateTimeDone(String date_data, String user_text) {

        // The user sees user_text while date_data is what gets sent, so the shown and sent values
        // can differ.
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", user_text));
        adapter.notifyDataSetChanged();
        adapter.addTyping();

        sendMessage(date_data, "", ChatEnums.MessageType.text, false);

    }

    @Override
    public void frontIdResult(byte[] frontIdImage, byte[] faceImage, PersonalIdModel info) {

        // The scan data is sent to the bot as JSON text. The front and face images are not sent.
        Gson gson = new Gson();
        sendMessage(gson.toJson(info), "", ChatEnums.MessageType.text, false);

    }

    @Override
    public void backIdResult(PersonalIdModel info) {

        Gson gson = new Gson();
        sendMessage(gson.toJson(info), "", ChatEnums.MessageType.text, false);
    }

    @Override
    public void passprotResult(PersonalIdModel info) {
        Gson gson = new Gson();
        sendMessage(gson.toJson(info), "", ChatEnums.MessageType.text, false);
    }

    @Override
    public void onSucess(String result, long duree) {

        QRFragment qrfragment = (QRFragment) getSupportFragmentManager().findFragmentByTag("QrScanner");
        // The isResumed check keeps the plain commit() from running after state is saved, where it
        // would throw. The result is sent whether or not the fragment was found.
        if (qrfragment != null && qrfragment.isResumed())
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(qrfragment).commit();

        adapter.removeChoices();
        sendMessage(result, "", ChatEnums.MessageType.text, false);
        adapter.addTyping();

    }

    @Override
    public void onStarted() {
        stopEverything();
    }

    @Override
    public void completed(boolean success, Map<String, Object> eventValues) {
        // A null map is replaced so the status can still be reported. senderId is always dropped
        // before the values go to ProfileData.
        if (eventValues == null) {
            eventValues = new HashMap<>();
        }
        if (eventValues.containsKey("senderId")) {
            eventValues.remove("senderId");
        }
        if (success) {
            eventValues.put("status", "success");
        } else {
            eventValues.put("status", "fail");

        }
        ProfileData.getInstance().setParamsList(eventValues);
        // Restarts the conversation with the flag set, after the status has been stored.
        sendMessage("get started", "", ChatEnums.MessageType.text, true);
    }

    @Override
    public void onHelpListItemClick(String text) {
        adapter.removeChoices();
        adapter.removeTyping();
        // Strips the ≫ and ≪ markers from the help item, so they are neither shown nor sent.
        text = text.replace("≫", "");
        text = text.replace("≪", "");

        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", text));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        chat_rv.invalidateItemDecorations();
        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

        sendMessage(text, "", ChatEnums.MessageType.text, false);
        adapter.addTyping();
    }

    /**
     * Switches the bottom input between voice and text. The theme status is updated in both
     * branches before the animations finish.
     */
    private void switchTo(ThemeModel.inputStatus newStatus, boolean onCreate) {
        int mode1FadeOutDuration;
        int mode2FadeInDuration;
        int mode1FadeOutDelay;
        int mode2FadeInDelay;

        // On creation, all durations and delays are zero, so the starting mode appears at once.
        // The innerMic slide keeps its fixed 100 ms delay and 200 ms duration in both cases.
        if (onCreate) {
            mode1FadeOutDuration = 0; //ms
            mode2FadeInDuration = 0; //ms
            mode1FadeOutDelay = 0; //ms
            mode2FadeInDelay = 0; //ms
        } else {
            mode1FadeOutDuration = 100; //ms
            mode2FadeInDuration = 100; //ms
            mode1FadeOutDelay = 200; //ms
            mode2FadeInDelay = 100; //ms
        }


        switch (newStatus) {
            case voice:
                moveExtraButtonBack();
                Theme.getInstance().getThemeModel().setStatus(ThemeModel.inputStatus.voice);
                innerMic.animate()
                        .translationX(inputCenter)
                        .setStartDelay(100)
                        .setDuration(200)
                        .start();
                if (bottombar!=null) {
                // Without onCreate, the bar fades from 200 ms to 300 ms, and the voice buttons
                // then grow over 100 ms, finishing near 400 ms. withEndAction runs only if the
                // fade ends normally. A cancelled fade leaves the bar visible and the buttons
                // unchanged.
                bottombar.animate()
                        .alpha(0f)
                        .setDuration(mode1FadeOutDuration)
                        .setStartDelay(mode1FadeOutDelay)
                        .withEndAction(() -> {
                            bottombar.setVisibility(View.GONE);

                            if (voiceListenButton != null) {
                                // Color.parseColor throws IllegalArgumentException on a malformed
                                // theme colour.
                                voiceListenButton.setColorFilter(Color.parseColor(themeModel.getColors().getMicColors().getIconColor()), PorterDuff.Mode.SRC_ATOP);

                                voiceListenButton.setVisibility(View.VISIBLE);
                                // Scales back to 1 because switching to text mode shrinks this
                                // button to 0.
                                voiceListenButton.animate()
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(100)
                                        .start();
                            }

                            if (keyboardButton!=null && Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                                keyboardButton.setVisibility(View.VISIBLE);
                                keyboardButton.animate().alpha(1f).setDuration(100).start();
                            }

                            if (themeModel.isAttachmentButtonAdded() && bottomView!=null && bottomView.getAttachmentButton() != null) {
                                bottomView.getAttachmentButton().setVisibility(View.VISIBLE);
                            }

                        })
                        .start();}

                break;
            case text:
                moveExtraButtonToStartAbove();

                if (bottombar!=null) {
                    bottombar.setScaleY(1f);
                    bottombar.setScaleX(1f);
                }
                if (themeModel.isAttachmentButtonAdded() && bottomView!=null && bottomView.getAttachmentButton() != null) {
                    bottomView.getAttachmentButton().setVisibility(View.GONE);
                }

                Theme.getInstance().getThemeModel().setStatus(ThemeModel.inputStatus.text);

                if (voiceListenButton != null) {
                    voiceListenButton.animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .setDuration(mode1FadeOutDuration)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // GONE is applied only after the shrink ends, so the button
                                    // does not vanish mid-animation.
                                    voiceListenButton.setVisibility(View.GONE);
                                }
                            })
                            .start();
                }
                if (keyboardButton!=null) {
                    keyboardButton.setVisibility(View.GONE);
                }

                if (bottombar!=null) {
                    // The bar must be VISIBLE before its alpha rises, or the fade-in would not
                    // show. It fades in from 100 ms to 200 ms when not on creation.
                    bottombar.setVisibility(View.VISIBLE);
                    bottombar.animate()
                            .alpha(1f)
                            .setDuration(mode2FadeInDuration)
                            .setStartDelay(mode2FadeInDelay)
                            .start();
                }
                innerMic.animate()
                        .translationX(0f)
                        .setStartDelay(100)
                        .setDuration(200)
                        .start();
                innerMic.setColorFilter(Color.parseColor(themeModel.getColors().getInputMicColor()), PorterDuff.Mode.SRC_ATOP);
                break;
        }
    }



}
