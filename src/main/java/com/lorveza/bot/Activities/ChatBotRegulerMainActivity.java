/*
 * Drives a chat screen. Typed text, choice chips, card buttons, pickers, camera and gallery
 * images, voice, QR results and document scans all end in sendMessage. It builds a Message through
 * ConvertMessage and posts it with RetrofitCall. The reply comes back to onSuccess, which hands
 * each JSON element to GetHttp_Data along with the adapter and this activity as its listeners. The
 * adapter's chat_list is the shared state: handlers usually call removeTyping and removeChoices,
 * append a row, notify the adapter, scroll and then send. Bottom sheets are swapped into
 * cards_fragment_layout, and permission and activity results are matched by request code to resume
 * the flow that asked for them.
 */
package com.lorveza.bot.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.CustomMapFragment;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.PickDateTime_Fragment;
import com.lorveza.bot.Fragments.Recording_Fragment;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.HttpRequests.GetHttp_Data;
import com.lorveza.bot.HttpRequests.Get_Choices;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.ConnectCubeVideoCallModel;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Models.PersonalIdModel;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.MyListeners.POC_Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.CustomDrawable;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;
import com.lorveza.bot.Views.ToolbarIcons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the single listener for the adapter's card, choice and video events, for the
 * fragments' location, recording and date callbacks, for QR and ID scanner results, and for
 * network replies. Most of the interface methods below are entry points that other classes call
 * back into, rather than methods the activity calls itself.
 */
public class ChatBotRegulerMainActivity extends AppCompatActivity implements Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback
        , POC_Listeners.TextCheckerListener, Listeners.onCardsClickCallback, Listeners.onRecordingCallback, Listeners.onChoiceClickListener,
        Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener, QRFragment.QrCodeScannerResults,
        Scanner.setScannerCallback, Listeners.CompletionListener, Listeners.MainRequestListener, Listeners.MetaDataListener {

    /**
     * Menu cards gathered from Menu-type Cards callbacks. OpenMenuCards passes this list to the
     * menu sheet as "cardsArray", and OnMenuCardClick clears it after a selection so the next menu
     * starts empty.
     */
    private ArrayList<Cards_Data> Card_list = new ArrayList<>();
    private Chat_Recyclerview_Adapter adapter;
    private RecyclerView recyclerView;
    private EditText chatbox;
    private CardView chatBoxBackground;
    /**
     * settings, back, homeBtn and videoCallBtn come from toolbarIcon and may be detached views
     * that the layout never shows. The remaining icons come from the layout and are tinted in
     * SettingMainColors.
     */
    private ImageView send, more, mic, camera, location, date, gallery, settings, homeBtn, back, videoCallBtn,
            mainBackgroundImage, gifImage, innerMic, toolbar_logo;
    private FrameLayout bottomBar;
    /**
     * One map sheet instance is reused for every location request. The NATIVE_LOCATION choice sets
     * arguments on it, and onBackPressed checks isResumed on this same instance to decide whether
     * to remove it.
     */
    private Map_Location map_fragment;
    private RelativeLayout Main_background_layout;
    private RelativeLayout mToolbar, loading;
    /**
     * Turns a user message into the JSON request body that sendMessage parses into a Message.
     */
    private ConvertMessage convertMessage;
    private MenuCards_Fragment menuCards_fragment;
    private Recording_Fragment recording_fragment;
    private PickDateTime_Fragment dateTime_Fragment;
    private ToolbarIcons toolbarControl;
    /**
     * Anchored on the settings icon. Its items are built by the theme's settings model, and the
     * click handler compares their titles with the language string resources.
     */
    private PopupMenu popupMenu;
    private LinearLayout camera_Button, mic_button, more_main_layout, location_button,
            gallery_Button, datePickButton;
    /**
     * The order here (date, location, gallery, camera, mic) is the order animateViews staggers
     * them, so the date button moves first and the mic button last.
     */
    private List<LinearLayout> menuLayouts = new ArrayList<>();
    /**
     * Tracks whether the attachment menu is shown. Only the more button's listener flips it; other
     * handlers close the menu by calling more.performClick so the flag and the animation stay in
     * step.
     */
    private boolean isMoreOpen = false;
    private boolean close_dots = false;
    /**
     * Set true once the map sheet has been placed, so the settings-resolution result (request code
     * 205) does not place it a second time.
     */
    private boolean IsMapOpen = false;
    /**
     * Chooses how an uploaded image is reported. When true, the upload id is sent inside a
     * CHOICE_ACTION text; when false, it is sent as a media message.
     */
    private boolean IsFromChoices = false;
    /**
     * Set by refreshLanguage from the language strings. It flips layout directions and decides
     * whether help lines are separated by a blank line.
     */
    private boolean isRTL = false;
    /**
     * Holds the last ID scanner started, so permission and activity results can be forwarded to
     * it.
     */
    private Scanner scanner;
    /**
     * Double-press exit state: 0 means the next back press only shows a toast, 1 means a press
     * within the next 3 seconds closes the app's task.
     */
    private int exit = 0;
    public TextView loadingText;
    /**
     * Source of the conversation language and of the recipient id used for uploads.
     */
    private Options options;


    //Camera
    static final int REQUEST_TAKE_PHOTO = 2;
    /**
     * photoURI is where the camera writes its picture and is kept across recreation by
     * onSaveInstanceState. tempUri is the MediaStore copy that onActivityResult uploads; it is
     * cleared once the upload starts.
     */
    private Uri photoURI, tempUri;
    private File finalFile;

    // Strings
    public String scanType = "";

    /**
     * Which media flow waits on the storage permission: "camera", "gallery" or "" for none. It is
     * reset to "" as soon as a flow is started, so a later grant does not reopen the picker.
     */
    public String Media_from = "";
    /**
     * Text the home button shows as the user's message and sends. It is set per language in
     * refreshLanguage.
     */
    public String MainMenu = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views and the adapter are all created before SettingMainColors, refreshLanguage and
        // buttonsClick run, because those methods tint, relabel and wire them and refreshLanguage
        // can append a help row through the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot_reguler);
        statusbarAndToolbar();
        options = new Options(this);
        Card_list = new ArrayList<>();
        menuCards_fragment = new MenuCards_Fragment();
        map_fragment = new Map_Location();
        recording_fragment = new Recording_Fragment();
        dateTime_Fragment = new PickDateTime_Fragment();
        // toolbarControl has to exist before the toolbarIcon calls below, since they read icons
        // from it.
        toolbarControl = new ToolbarIcons(this, findViewById(R.id.toolbarStartContainer),
                findViewById(R.id.toolbarEndContainer));
        recyclerView = findViewById(R.id.Chat_Recyclerview);
        chatbox = findViewById(R.id.Chat_box_edittext);
        chatBoxBackground = findViewById(R.id.buttonBar_Cardview);
        send = findViewById(R.id.chatbox_send_button);
        more = findViewById(R.id.chatbox_more);
        innerMic = findViewById(R.id.inner_micButton);
        // A theme without one of these icons still yields an ImageView here, so the listeners and
        // tints set later do not need null checks.
        settings = toolbarIcon(ThemeModel.IconType.Settings);
        back = toolbarIcon(ThemeModel.IconType.Close);
        homeBtn = toolbarIcon(ThemeModel.IconType.Home);
        videoCallBtn = toolbarIcon(ThemeModel.IconType.Video);
        loading = findViewById(R.id.loading);
        loadingText = findViewById(R.id.loadingText);
        mainBackgroundImage = findViewById(R.id.chatMainBackgroundImage);
        more_main_layout = findViewById(R.id.more_main_layout);
        camera_Button = findViewById(R.id.camera_button);
        gallery_Button = findViewById(R.id.gallery_button);
        mic_button = findViewById(R.id.mic_button);
        location_button = findViewById(R.id.location_button);
        datePickButton = findViewById(R.id.datepick_button);
        gifImage = findViewById(R.id.gif_imageview);
        Main_background_layout = findViewById(R.id.Chat_layout_background);
        mToolbar = findViewById(R.id.toolbarBackgroundLayout);
        toolbar_logo = findViewById(R.id.lorveza_main_logo);
        bottomBar = findViewById(R.id.bottombar_layout);
        camera = findViewById(R.id.more_layout_camera_image);
        gallery = findViewById(R.id.more_layout_gallery_image);
        mic = findViewById(R.id.more_layout_mic_image);
        location = findViewById(R.id.more_layout_location_image);
        date = findViewById(R.id.more_layout_datetime_image);
        // Needs settings assigned first, because the popup anchors to that view.
        popupMenu = new PopupMenu(this, settings);
        Theme.getInstance().getSettingsModel().preparePopupMenu(popupMenu, this);
        adapter = new Chat_Recyclerview_Adapter(ChatBotRegulerMainActivity.this);
        recyclerView.setAdapter(adapter);
        // The list keeps up to 20 off-screen row views for reuse, and setHasFixedSize tells
        // RecyclerView that adapter changes do not resize the list itself.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnCardClickListener(this);
        adapter.setOnChoiceClickListener(this);
        adapter.setOnVideoStatusChangeListener(this);
        // The adapter gets the RecyclerView it is attached to, in addition to the listeners
        // registered above.
        adapter.setRecyclerView(recyclerView);
        convertMessage = new ConvertMessage(this);
        innerMic.setVisibility(View.GONE);
        findViewById(R.id.header_Main_layout);
        loading.setVisibility(View.GONE);
        // This order sets the animation stagger in animateViews, where index 0 starts at once and
        // later entries start later.
        menuLayouts.add(datePickButton);
        menuLayouts.add(location_button);
        menuLayouts.add(gallery_Button);
        menuLayouts.add(camera_Button);
        menuLayouts.add(mic_button);
        // Theme colours first, then the language (hint text, RTL direction, help row), then the
        // click handlers.
        SettingMainColors();
        refreshLanguage();
        buttonsClick();
        // The typing row goes in before the hidden reload, so the reply handled in onSuccess takes
        // its place.
        adapter.addTyping();
        // hidden is true, so opening the screen does not count as user interaction and
        // Keys.DID_USER_INTERACT stays unchanged.
        sendMessage("CONVERSATION-RELOAD", "", ChatEnums.MessageType.text
                , true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The theme's toolbar icon of that type, or a detached one when the theme shows none, so the
     * screen wires every icon either way.
     */
    private ImageView toolbarIcon(ThemeModel.IconType type) {
        ImageView icon = toolbarControl.getIcon(type);
        return icon != null ? icon : new ImageView(this);
    }

    /**
     * Builds the request body for the message type through ConvertMessage, parses it into a
     * Message and posts it with RetrofitCall using this activity as the result listener, so the
     * reply arrives in onSuccess or onFail. It adds no chat row itself; callers add the user's row
     * and the typing indicator.
     */
    private void sendMessage(String message, String mediaUrl, ChatEnums.MessageType type, boolean hidden) {

        // Hidden messages are system requests such as CONVERSATION-RELOAD or "get started"; only
        // visible ones mark that the user interacted.
        if (!hidden) {
            Keys.DID_USER_INTERACT = true;
        }

        String chatmessage = "";
        switch (type) {
            case card:
                chatmessage = convertMessage.SendCard(message, hidden);
                break;
            case text:
                chatmessage = convertMessage.SendText(message, hidden);
                break;
            case media:
                // Only the media type uses mediaUrl. Card, text and location messages ignore it,
                // and media has no hidden variant.
                chatmessage = convertMessage.SendMedia(message, mediaUrl);
                break;
            case location:
                chatmessage = convertMessage.SendLocation(message, hidden);
                break;
        }

        Message requestMessage = new Gson().fromJson(chatmessage, Message.class);
        // When the theme turns connectivity checking off, the request goes out without asking
        // Settings.isConnected.
        if (!Theme.getInstance().getThemeModel().isCheckInternetConnection()) {
            new RetrofitCall(requestMessage, RetrofitCall.STRING_RESPONSE, this);
        } else {
            if (Settings.isConnected(this)) {
                new RetrofitCall(requestMessage, RetrofitCall.STRING_RESPONSE, this);
            } else {
                // Offline path. The home button is re-enabled because its click disables it while
                // a reply is pending, then typing and choices are cleared and a Retry chip is
                // added. Its payload CHOICE_ACTION:Retry is handled in OnChoiceClick, which sends
                // "get started" again.
                homeBtn.setEnabled(true);
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                adapter.removeTyping();
                adapter.removeChoices();
                ArrayList<Choices_Data> choices_list_retry = new ArrayList<>();
                // The chip label follows Keys.LANGUAGE, which refreshLanguage sets: Arabic text
                // for Arabic, English for every other language.
                if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.Arabic.getLanguage())) {
                    choices_list_retry.add(new Choices_Data("اعادة المحاولة", "CHOICE_ACTION:Retry"));
                } else {
                    choices_list_retry.add(new Choices_Data("Retry", "CHOICE_ACTION:Retry"));
                }
                adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices_list_retry));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                recyclerView.invalidateItemDecorations();
                recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
            }
        }
    }

    /**
     * Reply handler. Typing and choice rows are cleared first, so even an empty reply removes the
     * indicator. A body of "[]" or "error" adds nothing. Otherwise the body must be a JSON array,
     * and each element is re-serialised and passed to GetHttp_Data in order. For example
     * "[{"a":1},{"b":2}]" creates two GetHttp_Data objects, first for {"a":1} and then for
     * {"b":2}. A parse error is logged and stops at the failing element.
     */
    @Override
    public void onSuccess(String responseBody, List<Message.Messaging> messages, List<HandlingResponse> handlingResponses) {
        if (adapter != null) {
            adapter.removeTyping();
            adapter.removeChoices();
        }
        try {
            // Re-enables the home button disabled by its own click, whatever the reply contains.
            homeBtn.setEnabled(true);
            if (!responseBody.equals("[]") && !responseBody.equals("error")) {
                JSONArray jsonarray = new JSONArray(responseBody);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String elementJson = jsonobject.toString();
                    // The same activity is passed in four listener roles, so whatever GetHttp_Data
                    // produces comes back through the interface methods on this class.
                    new GetHttp_Data(this, adapter, elementJson, this,
                            this, this, this);
                }
            }
        } catch (Exception e) {
            LorvezaLogs.errorLog("onSuccess: " + e.getMessage());
        }
    }

    /**
     * Network failure: re-enables the home button and clears the typing and choice rows. Unlike
     * the offline path in sendMessage, no Retry chip is added.
     */
    @Override
    public void onFail() {
        homeBtn.setEnabled(true);
        adapter.removeChoices();
        adapter.removeTyping();
    }

    /**
     * Meta instructions from a reply. "mute" sets Keys.MUTE_TTS_ONCE; any other value is ignored.
     */
    @Override
    public void metaData(String meta) {
        switch (meta) {
            case "mute":
                Keys.MUTE_TTS_ONCE = true;
                break;
        }
    }

    /**
     * Shows cards from a reply. Menu cards either go inline as a GENERAL_RECYCLER row, when the
     * theme keeps menu cards in the list, or open the menu sheet together with a chip labelled
     * with layout. That chip's payload CHOICE_ACTION:NULL reopens the sheet through Openmenu when
     * tapped. Carousel cards become a BOT_CARDS row.
     */
    @Override
    public void Cards(ArrayList<Cards_Data> cards_data, String layout, Media_Get.CardsType cardsType) {

        switch (cardsType) {
            case Menu:
                // Cards accumulate across Menu callbacks until OnMenuCardClick clears them, so two
                // replies with 3 and 2 cards give the sheet 5 cards.
                Card_list.addAll(cards_data);
                if (Theme.getInstance().getThemeModel().getColors().getCardColors().isInListMenuCards()) {
                    adapter.chat_list.add(new Text_Chat_Data("GENERAL_RECYCLER", cards_data, ""));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                } else {
                    // OpenMenuCards reads Card_list, which is why the addAll above must run first.
                    OpenMenuCards();
                    ArrayList<Choices_Data> choices_list = new ArrayList<>();
                    choices_list.add(new Choices_Data(layout, "CHOICE_ACTION:NULL"));
                    adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices_list));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                }
                break;

            case Carousel:
                adapter.chat_list.add(new Text_Chat_Data("BOT_CARDS", cards_data, ""));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                recyclerView.invalidateItemDecorations();
                recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                break;
        }
    }

    /**
     * Handles a tap on a menu card in both display modes. The card's title and url become the
     * user's OTHERS row, its Payload is sent as a visible card message, and Card_list is cleared.
     * In inline mode the GENERAL_RECYCLER row holding the tapped card is removed first; in sheet
     * mode the menu sheet is removed instead.
     */
    @Override
    public void OnMenuCardClick(View view, int position, String Payload, ArrayList<Cards_Data> cards_list) {
        adapter.removeChoices();
        if (Theme.getInstance().getThemeModel().getColors().getCardColors().isInListMenuCards()) {
            if (adapter.chat_list.size() > 0) {
                // Searches from the newest row backwards and stops at the first GENERAL_RECYCLER
                // row that contains the tapped card, so an older menu with different cards stays
                // in place.
                for (int i = adapter.chat_list.size() - 1; i > 0; i--) {
                    if (adapter.chat_list.get(i).getLayout().equals("GENERAL_RECYCLER")) {
                        if (adapter.chat_list.get(i).getCards() != null && adapter.chat_list.get(i).getCards().size() > 0) {
                            if (adapter.chat_list.get(i).getCards().contains(cards_list.get(position))) {
                                adapter.chat_list.remove(i);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }

                    }
                }
            }
            adapter.chat_list.add(new Text_Chat_Data("OTHERS", cards_list.get(position).getTitle(),
                    cards_list.get(position).getUrl()));
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            recyclerView.invalidateItemDecorations();
            recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
            sendMessage(Payload, "", ChatEnums.MessageType.card, false);
            Card_list.clear();
        } else {
            adapter.chat_list.add(new Text_Chat_Data("OTHERS", cards_list.get(position).getTitle(), cards_list.get(position).getUrl()));
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            recyclerView.invalidateItemDecorations();
            recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
            sendMessage(Payload, "", ChatEnums.MessageType.card, false);
            // The sheet goes away with the slide animations; the already-sent payload is not
            // affected.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(menuCards_fragment).commit();
            Card_list.clear();
        }
    }


    /**
     * Dispatches a card button by its type: web opens the url, phone and email use getExtra as the
     * number or address, and create-post goes to ProfileData's listener. Any other type is a
     * postback, where the button title is shown as the user's row and getExtra is sent as a card
     * message.
     */
    @Override
    public void onClick(Cards_buttons_Data cards_buttons_data, String payload) {

        if (cards_buttons_data.getType().equals(CardsKeys.BUTTON_TYPE_WEB)) {
            LorvezaTools.openWebUrl(this, Uri.parse(cards_buttons_data.getUrl()));
        } else if (cards_buttons_data.getType().equals(CardsKeys.BUTTON_TYPE_PHONE)) {
            LorvezaTools.callRequest(this, cards_buttons_data.getExtra());
        } else if (cards_buttons_data.getType().equals(CardsKeys.BUTTON_TYPE_EMAIL)) {
            LorvezaTools.sendEmail(this, cards_buttons_data.getExtra(), "");
        } else if (cards_buttons_data.getType().equals(CardsKeys.BUTTON_TYPE_CREATE_POST)) {
            Map<String, Object> data = new HashMap<>();
            data.put(ProfileData.CustomKey, cards_buttons_data.getExtra());
            // The activity is passed as the completion listener, so the post flow ends in
            // completed(), which sends a hidden "get started".
            if (ProfileData.getInstance().passingDataListener != null) {
                ProfileData.getInstance().passingDataListener.createPost(this, data, this);
            } else {
                LorvezaLogs.infoLog("PassingDataListener not implemented");
            }
        } else {
            // A playing video is stopped before the list changes. The payload argument is only
            // attached to the row as extra; the value sent to the bot is getExtra.
            if (adapter != null) adapter.stopVideoIfExists();
            adapter.removeTyping();
            adapter.removeChoices();
            Text_Chat_Data data = new Text_Chat_Data("USER_TEXT", cards_buttons_data.getTitle());
            data.setExtra(payload);
            adapter.chat_list.add(data);
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            recyclerView.smoothScrollToPosition(adapter.chat_list.size() - 1);
            sendMessage(cards_buttons_data.getExtra(), "", ChatEnums.MessageType.card, false);
        }
    }

    /**
     * A non-empty choice is stored as AppSharedData.PAYLOAD, which the upload path later puts into
     * its CHOICE_ACTION text. A data value of QR_CODE opens the QR scanner. If the camera
     * permission is still missing, the request uses code 101, and onRequestPermissionsResult adds
     * the scanner after a grant. data must not be null, since equals is called on it.
     */
    @Override
    public void Choices(String choice, String data, String entry) {

        if (choice != null && !choice.isEmpty()) {
            AppSharedData.PAYLOAD = choice;
        }

        if (data.equals("QR_CODE")) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                }
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Handles a tapped choice chip. A payload of the form CHOICE_ACTION:<action> runs a local
     * action and sends nothing itself. For example "CHOICE_ACTION:DATE_RANGE" splits into
     * ["CHOICE_ACTION", "DATE_RANGE"], opens the date sheet and sets DATE_WITH_RANGE to true. An
     * empty payload or one without a colon is plain: its text is shown and sent. A payload with a
     * colon but another prefix, such as "X:Y", shows no user row but still sends the chip text.
     */
    @Override
    public void OnChoiceClick(View view, int position, ArrayList<Choices_Data> choices_list) {
        if (adapter != null) adapter.stopVideoIfExists();
        boolean isChoiceExeucted = false;
        String text = choices_list.get(position).getText();
        String data = choices_list.get(position).getPayload();
        // Payloads without an action prefix are shown as the user's text and sent as they are
        boolean isPlainChoice = data.isEmpty() || !data.contains(":");
        if (!data.isEmpty()) {
            try {
                if (data.contains(":")) {
                    // split keeps only element 1 as the action, so "CHOICE_ACTION:A:B" runs action
                    // "A". A payload with nothing after the colon has no element 1, and the catch
                    // below logs the failure.
                    String[] payload_Array = data.split(":");
                    if (payload_Array[0].equals("CHOICE_ACTION")) {
                        data = payload_Array[1];
                        isChoiceExeucted = true;

                        // Storing the chip text here lets a later image upload report itself as
                        // "CHOICE_ACTION;<chip text>;<id>".
                        AppSharedData.PAYLOAD = text;

                        // Retry is the chip built by the offline path in sendMessage. It restarts
                        // the conversation with a visible "get started".
                        if (data.equals("Retry")) {
                            adapter.removeChoices();
                            adapter.addTyping();
                            sendMessage("get started", "", ChatEnums.MessageType.text, false);
                        } else if (data.equals("LOCATION")) {
                            // The click runs the location button's listener, which starts the
                            // permission and location-settings checks that end in
                            // displayLocationSettingsRequest with code 205 and the map sheet.
                            location_button.performClick();
                            AppSharedData.MAP_WITH_RADIUS = false;
                        } else if (data.equals("LOCATION_RADIUS")) {
                            location_button.performClick();
                            AppSharedData.MAP_WITH_RADIUS = true;
                        } else if (data.equals("DATE")) {
                            // The sheet transaction is committed asynchronously, so the range flag
                            // is already set when the sheet actually appears.
                            DateTime_Fragment();
                            AppSharedData.DATE_WITH_RANGE = false;
                        } else if (data.equals("DATE_RANGE")) {
                            DateTime_Fragment();
                            AppSharedData.DATE_WITH_RANGE = true;
                        } else if (data.equals("IMAGE")) {
                            // IMAGE, CAMERA and GALLERY mark the coming upload as a choice answer.
                            // MY_IMAGE clears the mark, so that picture is sent as an ordinary
                            // media message.
                            IsFromChoices = true;
                            camera_Button.performClick();
                        } else if (data.equals("MY_IMAGE")) {
                            IsFromChoices = false;
                            camera_Button.performClick();
                        } else if (data.equals("CAMERA")) {
                            IsFromChoices = true;
                            camera_Button.performClick();
                        } else if (data.equals("GALLERY")) {
                            IsFromChoices = true;
                            gallery_Button.performClick();
                        } else if (data.equals("CALENDAR_TEXT")) {
                            // CALENDAR_TEXT opens a date-only dialog, TIME a time-only dialog, and
                            // DateTime a date dialog that continues into the time dialog.
                            DatePickerDialog(false);
                        } else if (data.equals("TIME")) {
                            timePickerDialog("", "", false);
                        } else if (data.equals("DateTime")) {
                            DatePickerDialog(true);
                        } else if (data.equals("OCR_ACTIVITY")) {
                            // The OCR screen answers under request code 342, and onActivityResult
                            // sends its OCR_RESULT string.
                            Intent startOCR = new Intent(this, OCRActivity.class);
                            startActivityForResult(startOCR, 342);
                        } else if (data.equals("CPR_BACK")) {
                            // The chip text goes into adapter.choice_name so the scan's activity
                            // result can show it as the user's row. The scanner is kept in the
                            // field so permission and activity results reach it.
                            if (adapter != null) adapter.choice_name = text;
                            scanner = new Scanner(this, 2, this);
                            scanner.setLicenseKey(Keys.BLINKID_KEY);
                            scanner.startScaning();
                        } else if (data.equals("CPR_FRONT")) {
                            if (adapter != null) adapter.choice_name = text;
                            scanner = new Scanner(this, 1, this);
                            scanner.setLicenseKey(Keys.BLINKID_KEY);
                            scanner.startScaning();
                        } else if (data.equals("CPR_PASSPORT")) {
                            if (adapter != null) adapter.choice_name = text;
                            scanner = new Scanner(this, 3, this);
                            scanner.setLicenseKey(Keys.BLINKID_KEY);
                            scanner.startScaning();
                        } else if (data.equals("QR_CODE")) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101);
                                } else {
                                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                                }
                            } else {
                                getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                            }
                        } else if (data.equals("NATIVE_LOCATION")) {
                            // The shared map sheet gets withAddress=false before the location flow
                            // starts. These arguments stay on that instance for later opens.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("withAddress", false);
                            map_fragment.setArguments(bundle);
                            AppSharedData.MAP_WITH_RADIUS = false;
                            location_button.performClick();
                        } else if (data.equals("DEMO_INTERACTIVE_MAP")) {
                            // Uses an implicit action string. If no installed activity handles it,
                            // startActivity throws and the catch below logs it.
                            startActivity(new Intent("com.lorveza.nxn.penguinin_sample.MainActivity"));
                        } else if (data.equals("NULL")) {
                            // NULL is the payload of the chip Cards() adds beside the menu sheet,
                            // so tapping it brings the sheet back.
                            Openmenu();
                        }
                    }
                }
            } catch (Exception e) {
                // A failure inside an action is only logged. isChoiceExeucted may already be true,
                // in which case nothing is sent either.
                LorvezaLogs.errorLog("OnChoiceClick: " + e.getMessage());
            }
        }

        // Plain choices echo their text as the user's row. An empty text removes typing and
        // choices but adds no row.
        if (isPlainChoice) {
            adapter.removeChoices();
            adapter.removeTyping();
            if (!choices_list.get(position).getText().isEmpty()) {
                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", choices_list.get(position).getText()));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                recyclerView.invalidateItemDecorations();
                recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
            }
        }

        // Every choice that ran no local action sends the chip's text, not its payload, as a
        // visible text message.
        if (!isChoiceExeucted) {
            adapter.addTyping();
            sendMessage(choices_list.get(position).getText(), "", ChatEnums.MessageType.text, false);
        }

    }

    /**
     * Wires every input control once, from onCreate. The more-menu buttons call more.performClick
     * after their action so the menu closes and isMoreOpen stays in step.
     */
    private void buttonsClick() {

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is ignored; anything else is sent unchanged, with no
                // trimming.
                String message = chatbox.getText().toString();
                if (!message.trim().isEmpty()) {
                    hideKeyboard(ChatBotRegulerMainActivity.this);
                    // The typing row is removed only when the list is non-empty and its last row
                    // has a layout value.
                    if (adapter.chat_list.size() > 0 && adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null)
                        adapter.removeTyping();
                    // The request goes out before the user's row is appended. Both happen in the
                    // same click, so the row still appears before any reply.
                    sendMessage(message, "", ChatEnums.MessageType.text, false);
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", message));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                    chatbox.setText("");
                    // The typing row is added 100 ms later, so it lands below the user's row that
                    // was just inserted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addTyping();
                        }
                    }, 100);
                    Get_Choices.Inputtype = 1;
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Touching the chat hides the keyboard on the initial press and closes an open attachment
        // menu. Returning false leaves the touch to the RecyclerView, so scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(ChatBotRegulerMainActivity.this);
                }

                if (isMoreOpen) {
                    more.performClick();
                }

                return false;
            }
        });

        chatbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Keeps spaces from piling up at the end of the input. With "hi " and another
                // space typed, the text is "hi  " with length 4; characters 2 and 3 are both
                // spaces, so the last one is deleted, giving "hi ". A lone leading space clears
                // the box.
                int length = chatbox.getText().toString().length();
                // Only the last two characters are checked. The delete triggers this watcher
                // again, but then the last two characters are no longer both spaces, so it does
                // not loop.
                if (length > 1) {
                    if (editable.toString().substring(length - 2, length - 1).equals(" ") &&
                            editable.toString().substring(length - 1, length)
                                    .equals(" ")) {
                        chatbox.getText().delete(length - 1, length);
                    }
                } else if (length == 1) {
                    if (editable.toString().substring(length - 1, length).equals(" ")) {
                        chatbox.setText("");
                    }
                }
            }
        });

        // Toggles the attachment menu by fading all menu buttons to alpha 1 or 0 and recording the
        // new state.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMoreOpen) {
                    animateViews(menuLayouts, 1);
                    isMoreOpen = true;
                } else {
                    animateViews(menuLayouts, 0);
                    isMoreOpen = false;
                }

            }
        });

        // Camera flow: Media_from marks what to continue after the storage-write check, and
        // CheckForMediaPermissions then goes on to the camera permission and the capture intent.
        camera_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Media_from = "camera";
                CheckForMediaPermissions();
                if (isMoreOpen) more.performClick();
            }
        });

        // Gallery flow: the write check continues to the picker when already granted. The read
        // permission is asked separately, and its grant under request code 2 re-enters
        // CheckForMediaPermissions.
        gallery_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Media_from = "gallery";
                CheckForMediaPermissions();
                CheckReadMediaPermissions();
                if (isMoreOpen) more.performClick();
            }
        });

        // Location flow: the keyboard is hidden, then the fine-location check leads to the
        // settings check with code 205 and the map sheet.
        location_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(ChatBotRegulerMainActivity.this);
                CheckForPermissions();
                if (isMoreOpen) more.performClick();
            }
        });

        datePickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog(false);
            }
        });

        // Voice flow: once audio permission is held, the recording sheet is added. Its recognised
        // text returns through onRecordingFinish.
        mic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckForVoicePermissions();
                if (isMoreOpen) more.performClick();
            }
        });

        // When the list's bottom edge moves up, for example from 1800 to 1100 px as the keyboard
        // opens, the newest row is scrolled back into view after 100 ms, once the new layout has
        // settled.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                        }
                    }, 100);
                }
            }
        });

        // The loading overlay stays visible until either callback in openVideoCallWebView hides
        // it.
        videoCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.setVisibility(View.VISIBLE);
                openVideoCallWebView();
            }
        });

        // Sends the language's main-menu text as a visible user message. The button is disabled
        // until onSuccess, onFail or the offline path re-enables it, so repeated taps cannot stack
        // requests.
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseRealTimeDatabase.addRecord("Home Button", "Clicked");
                adapter.removeTyping();
                adapter.removeChoices();
                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", MainMenu));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                adapter.addTyping();
                homeBtn.setEnabled(false);
                sendMessage(MainMenu, "", ChatEnums.MessageType.text, false);
            }
        });

        // A fresh item listener is set on every tap before the popup is shown. An item whose title
        // matches a language string resource switches the conversation language, but only when it
        // differs from the current one.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        boolean IsLanguageChanged = false;
                        String englishTitle = getResources().getString(R.string.english_title);
                        String arabicTitle = getResources().getString(R.string.arabic_title);
                        String russianTitle = getResources().getString(R.string.russian_title);
                        String germanyTitle = getResources().getString(R.string.germany_title);
                        String chineseTitle = getResources().getString(R.string.chinese_title);

                        if (menuItem.getTitle().toString().equals(englishTitle)) {
                            if (options.getConversationLanguage() != Options.languages.english) {
                                IsLanguageChanged = true;
                                options.setConversationLanguage(Options.languages.english);
                            }
                        } else if (menuItem.getTitle().toString().equals(arabicTitle)) {
                            if (options.getConversationLanguage() != Options.languages.arabic) {
                                IsLanguageChanged = true;
                                options.setConversationLanguage(Options.languages.arabic);
                            }
                        } else if (menuItem.getTitle().toString().equals(russianTitle)) {
                            if (options.getConversationLanguage() != Options.languages.russian) {
                                IsLanguageChanged = true;
                                options.setConversationLanguage(Options.languages.russian);
                            }
                        } else if (menuItem.getTitle().toString().equals(germanyTitle)) {
                            if (options.getConversationLanguage() != Options.languages.germany) {
                                IsLanguageChanged = true;
                                options.setConversationLanguage(Options.languages.germany);
                            }
                        } else if (menuItem.getTitle().toString().equals(chineseTitle)) {
                            if (options.getConversationLanguage() != Options.languages.chinese) {
                                IsLanguageChanged = true;
                                options.setConversationLanguage(Options.languages.chinese);
                            }
                        }

                        // A language change restarts the conversation: the list is cleared,
                        // refreshLanguage applies the new strings and direction and may add a help
                        // row, a typing row is added, and a hidden CONVERSATION-RELOAD is sent.
                        if (IsLanguageChanged) {
                            adapter.chat_list.clear();
                            refreshLanguage();
                            adapter.addTyping();
                            adapter.notifyDataSetChanged();
                            sendMessage("CONVERSATION-RELOAD", "", ChatEnums.MessageType.text
                                    , true);
                        }

                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Staggered fade of the attachment buttons. Entry i animates over 80*i ms after a 20*i ms
     * delay, so entry 0 changes at once. With 5 entries the last one runs 320 ms after an 80 ms
     * delay.
     */
    public void animateViews(final List<LinearLayout> layouts, final int alpha) {
        final int listCount = layouts.size();
        // The container is shown first so a fade-in is visible. For a fade-out, it is hidden again
        // below.
        more_main_layout.setVisibility(View.VISIBLE);
        for (int index = 0; index < listCount; index++) {
            final int counter = index;
            layouts.get(index).animate()
                    .setDuration(80 * counter)
                    .alpha(alpha)
                    .setStartDelay(20 * counter)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            // The container is hidden after the last entry's delay plus duration. For 5 entries
            // that is 80*4 + 20*4 = 400 ms, so the hide waits for the fade to finish.
            if (alpha == 0 && index == listCount - 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        more_main_layout.setVisibility(View.GONE);
                    }
                }, (80 * counter) + (20 * counter));
            }
        }
    }


    /**
     * Replaces whatever sheet is in cards_fragment_layout with the menu sheet. No arguments are
     * set here, so the sheet keeps the ones OpenMenuCards gave it earlier.
     */
    public void Openmenu() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.cards_fragment_layout, menuCards_fragment).commit();
    }


    /**
     * Replaces the current sheet with the date/time sheet. Its result comes back through
     * onDateTimeDone.
     */
    public void DateTime_Fragment() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.cards_fragment_layout, dateTime_Fragment).commit();
    }

    /**
     * Adds the custom map into its own container under the tag "CustomMapFragment".
     * commitAllowingStateLoss lets this run from asynchronous results even after the state is
     * saved.
     */
    private void startCustomMap() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.scale_in, R.anim.scale_out).
                add(R.id.maps_fragment_layout, new CustomMapFragment(), "CustomMapFragment").commitAllowingStateLoss();
    }


    /**
     * Uses add rather than replace, so the recording sheet sits on top of any sheet already shown.
     */
    private void startListening() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .add(R.id.cards_fragment_layout, recording_fragment).commit();
    }

    /**
     * Shows the menu sheet and hands it the accumulated Card_list under the key "cardsArray".
     */
    private void OpenMenuCards() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.cards_fragment_layout, menuCards_fragment).commit();
        Bundle cardsArguments = new Bundle();
        cardsArguments.putParcelableArrayList("cardsArray", Card_list);
        menuCards_fragment.setArguments(cardsArguments);
    }


    /**
     * Sends a text produced by a location fragment as a visible text message and shows the typing
     * row.
     */
    @Override
    public void asTextFinished(String message) {
        adapter.removeTyping();
        adapter.removeChoices();
        sendMessage(message, "", ChatEnums.MessageType.text, false);
        adapter.addTyping();
    }

    /**
     * Same as asTextFinished, but the message goes out as a location type through
     * ConvertMessage.SendLocation.
     */
    @Override
    public void asLocationFinished(String message) {
        adapter.removeTyping();
        adapter.removeChoices();
        sendMessage(message, "", ChatEnums.MessageType.location, false);
        adapter.addTyping();
    }

    /**
     * Adds the user's map row with name, address, map type and screenshot. Nothing is sent from
     * here.
     */
    @Override
    public void screenshot(String name, String address, String MapType, Bitmap bitmap) {
        adapter.removeTyping();
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_MAP", name, address, MapType, bitmap));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);

    }

    /**
     * The row shows date_data_flow while date_message is what the bot receives, so the displayed
     * and sent forms can differ.
     */
    @Override
    public void onDateTimeDone(String date_message, String date_data_flow) {
        adapter.removeTyping();
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", date_data_flow));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        adapter.addTyping();
        sendMessage(date_message, "", ChatEnums.MessageType.text, false);
    }

    /**
     * Opens a 12-hour time picker set to the current time. In the date-time version the picked
     * time is appended to the given date for both the sent and the displayed text. Otherwise the
     * time alone is sent and shown.
     */
    public void timePickerDialog(String date, String text, boolean IsDateTimeVersion) {
        String finalDate = date;
        String finalText = text;

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                adapter.removeChoices();
                // Sent text is "<dd/MM/yyyy> <time>" and shown text is "<dd MMM yyyy> <time>",
                // both built from the two formats in DatePickerDialog.
                if (IsDateTimeVersion) {
                    String dateTime = finalDate + " " + getTime(selectedHour, selectedMinute);
                    sendMessage(dateTime, "", ChatEnums.MessageType.text, false);
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", finalText + " " + getTime(selectedHour, selectedMinute)));
                } else {
                    sendMessage(getTime(selectedHour, selectedMinute), "", ChatEnums.MessageType.text, false);
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", getTime(selectedHour, selectedMinute)));
                }
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                adapter.addTyping();
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();

    }

    /**
     * Formats an hour and minute as "hh:mm a" with the device's default locale. For example 14 and
     * 5 give "02:05 PM", and 0 and 30 give "12:30 AM".
     */
    private String getTime(int hr, int min) {

        Time tme = new Time(hr, min, 0);//seconds by default set to zero
        Format formatter;
        formatter = new SimpleDateFormat("hh:mm a");
        String time = formatter.format(tme);
        // Upper-cases the day-period markers only when the formatter produced the lowercase "am"
        // or "pm".
        time = time.replace("am", "AM");
        time = time.replace("pm", "PM");
        return time;
    }

    /**
     * Opens a date picker starting on today's date. The picked date is sent as dd/MM/yyyy and
     * shown as dd MMM yyyy, or it is passed on to timePickerDialog when a time is also wanted.
     */
    public void DatePickerDialog(boolean IsDateTimeVersion) {
        Calendar currentCalendar = GregorianCalendar.getInstance(Locale.UK);
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        android.app.DatePickerDialog datePickerDialog;
        datePickerDialog = new android.app.DatePickerDialog(this, R.style.DialogTheme,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker reports months from 0, and GregorianCalendar expects months
                        // from 0 as well, so month is passed through unchanged.
                        Calendar chosenCalendar = new GregorianCalendar(year, month, day);

                        SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
                        SimpleDateFormat datetext = new SimpleDateFormat("dd MMM yyyy", Locale.UK);

                        // The chosen instant is copied into a default-timezone calendar before
                        // formatting. The formatted day is the one the user picked.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(chosenCalendar.getTimeInMillis());

                        String date = mdformat.format(calendar.getTime());
                        if (!IsDateTimeVersion) {
                            adapter.removeChoices();
                            sendMessage(date, "", ChatEnums.MessageType.text, false);
                            adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", datetext.format(calendar.getTime())));
                            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                            adapter.addTyping();
                        } else {
                            timePickerDialog(date, datetext.format(calendar.getTime()), true);
                        }
                    }
                }, year, month, day);

        // On Lollipop and newer the title is blanked. Older versions get a transparent window
        // background instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) datePickerDialog.setTitle("");
        else datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        datePickerDialog.show();
    }


    /**
     * Starts the camera so it writes into photoURI. On Nougat and newer it uses a FileProvider
     * content URI for a new temp file, since file URIs may not cross apps there. Older versions
     * write to a fixed file, MyImages/image_001.jpg, in shared external storage, overwriting it
     * each time. The result returns under REQUEST_TAKE_PHOTO.
     */
    private void dispatchTakePictureIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    LorvezaLogs.errorLog("createImageFile: " + ex.getMessage());
                }

                if (photoFile != null) {
                    try {
                        // Two FileProvider authorities are tried. The second, derived from the
                        // package name, runs when the first throws and photoURI still has no
                        // value.
                        photoURI = FileProvider.getUriForFile(ChatBotRegulerMainActivity.this, "com.lorveza.fileprovider", photoFile);
                    } catch (Exception e) {
                        LorvezaLogs.errorLog("FileProvider Error: " + e.getMessage());
                    }
                    if (photoURI == null) {
                        try {
                            photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                    getPackageName() + ".fileprovider",
                                    photoFile);
                        } catch (Exception e) {
                            LorvezaLogs.errorLog("FileProvider Error: " + e.getMessage());
                        }
                    }

                    // The camera app needs write access to the content URI to save the photo into
                    // it.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }

        } else {
            Intent pictureIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File storageDirectory = new File(Environment.getExternalStorageDirectory(), "MyImages");
            storageDirectory.mkdirs();
            File file = new File(storageDirectory, "image_001.jpg");
            photoURI = Uri.fromFile(file);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(pictureIntent, REQUEST_TAKE_PHOTO);
        }
    }

    private void galleryAddPic() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryintent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(galleryintent, 1);
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 1);
        }
    }


    /**
     * On API 23 and newer, checks the storage-write permission. If it is missing, it requests it
     * under code 3, whose grant resumes the same Media_from flow. If it is held, the flow named by
     * Media_from starts now.
     */
    public void CheckForMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                // Media_from is cleared before each flow starts, so a second call with no new
                // button press does nothing.
                if (Media_from.equals("gallery")) {
                    Media_from = "";
                    galleryAddPic();
                } else if (Media_from.equals("camera")) {
                    Media_from = "";
                    CheckCameraPermissions();
                }
            }
        }
    }

    /**
     * Camera permission: a missing grant requests code 84, handled in onRequestPermissionsResult.
     * Otherwise the capture intent starts directly.
     */
    public void CheckCameraPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 84);
            } else {
                dispatchTakePictureIntent();
            }
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Requests read storage under code 2 when it is missing. The grant re-enters
     * CheckForMediaPermissions.
     */
    public void CheckReadMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    /**
     * Requests audio under code 4 and starts the media permission check in the same call. A later
     * audio grant then asks for read storage.
     */
    public void CheckForRecordPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 4);
                CheckForMediaPermissions();
            }
        }
    }

    /**
     * Voice entry point: audio is requested under 6600, and each request is recorded through
     * FirebaseRealTimeDatabase. A held permission opens the recording sheet directly.
     */
    public void CheckForVoicePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(ChatBotRegulerMainActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 6600);
                FirebaseRealTimeDatabase.addRecord("Audio Permission", "Triggered");
            } else {
                startListening();
            }
        } else {
            startListening();
        }
    }

    /**
     * Location for the map sheet: a missing grant requests code 88. A held one goes straight to
     * the settings check with code 205.
     */
    public void CheckForPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 88);
            } else {
                displayLocationSettingsRequest(205);
            }
        }
    }

    /**
     * Location for the custom map: requests under 3125. A held permission, or an API below 23,
     * goes to the settings check with code 300.
     */
    public void CheckForLocationPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 3125);
            } else {
                displayLocationSettingsRequest(300);
            }
        } else {
            displayLocationSettingsRequest(300);
        }
    }

    /**
     * Routes permission answers by request code. Each branch looks only at grantResults[0], and an
     * empty array, for example from a cancelled dialog, matches no branch. The scanner sees every
     * answer first, because it may have made its own request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (scanner != null) scanner.onPermissionResult(requestCode, grantResults);

        // 6600 is the voice request. A grant records "Accepted" and opens the recording sheet.
        if (requestCode == 6600 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                FirebaseRealTimeDatabase.addRecord("Audio Permission", "Accepted");
                startListening();
            } else {
                FirebaseRealTimeDatabase.addRecord("Audio Permission", "Denied");
            }
        }

        // 22221 is ScanDocument's combined camera and storage request. It re-runs ScanDocument
        // with the remembered scanType only when both permissions are now held.
        if (requestCode == 22221 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                ScanDocument(scanType);
        }
        // 2 is the read-storage request. Its grant re-enters CheckForMediaPermissions so a pending
        // gallery or camera flow can go on.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                CheckForMediaPermissions();
            }
        } else if (requestCode == 84) {
            // Code 84 is the camera permission. The capture intent is dispatched only after a
            // grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent();
            }
        } else if (requestCode == 3) {
            // 3 is the write-storage request from CheckForMediaPermissions. It continues the
            // Media_from flow exactly as that method does when the permission is already held.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
            // 4 is the audio request from CheckForRecordPermissions. Its grant moves on to the
            // read-storage check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    CheckReadMediaPermissions();
                }
            }
        } else if (requestCode == 88) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Both branches run the settings check with code 205. The first also closes an
                    // open attachment menu and sets close_dots to false.
                    if (!close_dots) {
                        if (isMoreOpen) more.performClick();
                        displayLocationSettingsRequest(205);
                        close_dots = false;
                    } else {
                        displayLocationSettingsRequest(205);
                    }
                }
            }
        } else if (requestCode == 101) {
            // 101 is the QR camera request from Choices and OnChoiceClick. After a grant the
            // scanner sheet is added.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();
                }
            }
        } else if (requestCode == 3125) {
            // 3125 is the custom-map location request. After a grant the custom map opens without
            // the settings check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startCustomMap();
                }
            }
        }
    }


    /**
     * Asks Play services whether the device's location settings meet a high-accuracy request. code
     * names the follow-up: 205 shows the map sheet and 300 the custom map. If settings need
     * changing, the system dialog is launched with code as its request code, and onActivityResult
     * then opens the same map.
     */
    private void displayLocationSettingsRequest(final int code) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The request asks for updates every 10 s and at most every 5 s. Only the settings check
        // uses it; no updates are subscribed here.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // setAlwaysShow shows the enable-location dialog without a "never" option.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                // The client exists only for this single check, so it is disconnected as soon as
                // the answer arrives.
                googleApiClient.disconnect();
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // On SUCCESS the map sheet replaces the current sheet and IsMapOpen is
                        // set, so the 205 branch in onActivityResult skips it.
                        if (code == 205) {
                            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                                    .replace(R.id.cards_fragment_layout, map_fragment).commit();
                            IsMapOpen = true;
                        } else if (code == 300) {
                            startCustomMap();
                        }
                        break;
                    // A failure to launch the resolution dialog is swallowed, and then no map
                    // opens. Status codes other than SUCCESS and RESOLUTION_REQUIRED do nothing.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(ChatBotRegulerMainActivity.this, code);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });
    }

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The camera app can cause this activity to be recreated. Saving photoURI lets the
        // REQUEST_TAKE_PHOTO result still find the picture.
        savedInstanceState.putParcelable("picUri", photoURI);

    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoURI = savedInstanceState.getParcelable("picUri");

    }

    /**
     * Handles every returned activity in a fixed order. The scanner sees each result, face
     * detection and document scans return early, and image results create tempUri.
     * Location-settings codes 205 and 300 open their map, OCR (342) sends its text, and a set
     * tempUri starts the upload at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (scanner != null) scanner.onActivityResult(requestCode, resultCode, data);

        // A result code of -1 is Activity.RESULT_OK. The scan choice's text, stored in
        // adapter.choice_name, is shown as the user's row and "Authentic" is sent.
        if (requestCode == Keys.Face_Detection) {
            if (resultCode == -1) {
                adapter.removeTyping();
                adapter.removeChoices();
                if (adapter != null)
                    if (adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    }

                if (adapter != null) {
                    adapter.addTyping();
                }

                sendMessage("Authentic", "", ChatEnums.MessageType.text, false);
            } else if (resultCode == -2) {
                confirmIdentity();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Failed to verify identity, please try again",
                        Toast.LENGTH_LONG).show();
            }

            return;
        } else if (requestCode == Keys.SCAN_DOCUMENT_KEY) {
            if (resultCode == -1) {
                String userInfo = data.getStringExtra("userInfo");
                String scanType = data.getStringExtra("scanType");
                // A CPR_FRONT result only logs whether a "front_scan" entry exists in the
                // LORVEZA_SCAN preferences and reads scanID into the local variable. Nothing is
                // sent for it.
                if (scanType != null && scanType.equals("CPR_FRONT")) {
                    String userInfoJson = getSharedPreferences("LORVEZA_SCAN",
                            MODE_PRIVATE)
                            .getString("front_scan", "none");
                    if (!userInfoJson.equals("none")) {
                        LorvezaLogs.infoLog("CPR_FRONT: image found");
                    }
                    scanType = data.getStringExtra("scanID");

                } else {
                    // Other scan types send the returned userInfo as visible text after echoing
                    // the choice text. A missing userInfo shows a toast instead.
                    if (userInfo != null) {
                        adapter.removeTyping();
                        adapter.removeChoices();
                        if (adapter != null)
                            if (adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                            }

                        if (adapter != null) {
                            adapter.addTyping();
                        }

                        sendMessage(userInfo, "", ChatEnums.MessageType.text, false);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Failed to scan document, please try again",
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "Failed to verify, please try again",
                        Toast.LENGTH_LONG).show();
            }

            return;
        }

        // This clean-up runs for any request code that reaches here with RESULT_OK, not only image
        // results. It needs a non-empty list whose last row has a layout value.
        if (Build.VERSION.SDK_INT >= 23) {
            if (adapter.chat_list.size() > 0 && adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null)
                if (resultCode == RESULT_OK) {
                    adapter.removeTyping();
                    adapter.removeChoices();
                    if (adapter != null)
                        if (adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                            adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        }

                }

            // Gallery result: the picture is cropped to a centred square, saved to MediaStore to
            // get a content URI and a file path, and shown as a USER_IMAGES row. The upload
            // happens at the end of this method through tempUri.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                try {

                    // UriToBitmap returns null when loading fails. The calls after it then throw,
                    // and the catch shows the retry toast.
                    Bitmap bitmap = UriToBitmap(data.getData());
                    tempUri = getImageUri(getApplicationContext(), bitmap);
                    finalFile = new File(getRealPathFromURI(tempUri));
                    adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", bitmap));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                } catch (Exception e) {
                    LorvezaLogs.errorLog("Gallery image: " + e.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "Failed to load image, please try again",
                            Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
                try {

                    // Camera result: the photo is read from photoURI, then scaled to 800x800 and
                    // turned 90 degrees by Rotate_Bitmap, both for the saved copy and for the row.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoURI);
                    tempUri = getImageUri(getApplicationContext(), Rotate_Bitmap(bitmap));
                    finalFile = new File(getRealPathFromURI(tempUri));
                    adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(bitmap)));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                } catch (Exception e) {
                    LorvezaLogs.errorLog(e.getMessage());
                }

            }
        } else {
            try {

                // Pre-23 path: a gallery pick is decoded straight from its stream without
                // cropping. Here photoURI is overwritten with the picked URI.
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    photoURI = data.getData();
                    InputStream imageStream = getContentResolver().openInputStream(photoURI);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) imageStream.close();
                    tempUri = getImageUri(getApplicationContext(), bitmap);
                    finalFile = new File(getRealPathFromURI(tempUri));
                    adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(bitmap)));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoURI);
                    tempUri = getImageUri(getApplicationContext(), Rotate_Bitmap(bitmap));
                    finalFile = new File(getRealPathFromURI(tempUri));
                    adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(bitmap)));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    recyclerView.invalidateItemDecorations();
                    recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
                }
            } catch (Exception e) {
                LorvezaLogs.errorLog("Image result: " + e.getMessage());
                Toast.makeText(getApplicationContext(),
                        "Failed to load image, please try again",
                        Toast.LENGTH_LONG).show();
            }
        }

        // 205 is the settings-resolution answer for the map sheet. If the map is not open yet, it
        // is placed after 1.5 s.
        if (requestCode == 205) {
            if (!IsMapOpen) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                                .replace(R.id.cards_fragment_layout, map_fragment).commit();
                        IsMapOpen = true;
                    }
                }, 1500);
            }
        } else if (requestCode == 300) {
            // 300 is the settings-resolution answer for the custom map.
            startCustomMap();
        }


        // OCR text is sent and shown as the user's row only when the result has extras and an
        // OCR_RESULT string.
        if (requestCode == 342) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null) {
                    String resultOCR = data.getStringExtra("OCR_RESULT");
                    if (resultOCR != null) {
                        sendMessage(resultOCR, "", ChatEnums.MessageType.text, false);
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", resultOCR));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        recyclerView.invalidateItemDecorations();
                        adapter.addTyping();
                    }
                }
            }
        }

        // tempUri is set only by the image branches above, so the upload runs once per accepted
        // picture. Typing and choice rows are cleared first when the last row has a layout value.
        if (tempUri != null) {
            if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                adapter.removeTyping();
                adapter.removeChoices();
            }
            // Upload outcome handler. On success the server id is sent either as a media message,
            // with s as its URL, or, for a choice answer, as text. On failure the bot receives the
            // text "Failure".
            Listeners.SetOnMediaUploadedListener setOnMediaUploadedListener = new Listeners.SetOnMediaUploadedListener() {
                @Override
                public void onMediaUploadFinish(File file, String s, String id) {
                    if (!IsFromChoices)
                        sendMessage(id, s, ChatEnums.MessageType.media, false);
                    else {
                        // With PAYLOAD "Upload ID" and id "abc", the text sent is
                        // "CHOICE_ACTION;Upload ID;abc". IsFromChoices is then cleared so the next
                        // picture goes out as media.
                        String payLoad = "CHOICE_ACTION" + ";" + AppSharedData.PAYLOAD + ";" + id;
                        sendMessage(payLoad, "", ChatEnums.MessageType.text,
                                false);
                        IsFromChoices = false;
                    }
                }

                @Override
                public void onMediaUploadFail(String s) {
                    sendMessage("Failure", "", ChatEnums.MessageType.text, false);
                }
            };

            // The file path comes from the MediaStore copy, and the recipient id from options.
            RetrofitCall call = new RetrofitCall();
            call.uploadFile(ChatEnums.FileType.Image, getRealPathFromURI(tempUri), options.getRecipientId(), setOnMediaUploadedListener);
            // The image is uploaded once; later results must not upload it again
            tempUri = null;
            // The typing row is added directly as a "Typing" row while the upload runs, rather
            // than through adapter.addTyping.
            adapter.chat_list.add(new Text_Chat_Data("Typing", ""));
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            recyclerView.invalidateItemDecorations();
            recyclerView.scrollToPosition(adapter.chat_list.size() - 1);
        }
    }

    /**
     * Looks up the file path behind a MediaStore content URI by reading the DATA column of the
     * query's first row.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Saves the bitmap into the MediaStore images collection under the title "Title" and returns
     * the content URI that insertImage reports.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG bytes written here at quality 50 are not passed to insertImage, which receives
        // the bitmap itself.
        inImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Creates an empty, uniquely named .jpg in the app's own external pictures directory. The
     * prefix "JPEG_<yyyyMMdd_HHmmss>_" is followed by the random part that createTempFile adds.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Loads a bitmap and crops it to its centred square; any failure returns null. Landscape
     * 4000x3000 gives x = 2000 - 1500 = 500 and a 3000x3000 square. Portrait 3000x4000 gives y =
     * 500 and a 3000x3000 square.
     */
    private Bitmap UriToBitmap(Uri uri) {
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                    uri);
            // A square picture takes this branch and is cropped from x = 0 at full size, so it
            // comes out unchanged.
            if (bitmap.getWidth() >= bitmap.getHeight()) {

                bitmap = Bitmap.createBitmap(
                        bitmap,
                        bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                        0,
                        bitmap.getHeight(),
                        bitmap.getHeight()
                );
                Rotate_Bitmap(bitmap);

            } else {

                bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                        bitmap.getWidth(),
                        bitmap.getWidth()
                );
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Scales to exactly 800x800, ignoring the aspect ratio, then rotates 90 degrees clockwise. The
     * result is always 800x800.
     */
    private Bitmap Rotate_Bitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90f);
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }


    /**
     * Remembers the scan type, then asks for camera and storage together under 22221 when both are
     * denied. The permission result calls this method again with the remembered type.
     */
    public void ScanDocument(String type) {
        scanType = type;

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 22221);
                return;
            }
        }
    }

    /**
     * Shows the recognised speech as the user's row and sends it as visible text.
     */
    @Override
    public void onRecordingFinish(String text) {
        adapter.removeTyping();
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", text));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        adapter.addTyping();
        sendMessage(text, "", ChatEnums.MessageType.text, false);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onStarted() {

    }

    /**
     * Applies the theme to the toolbar, input bar, attachment buttons and background. Every colour
     * string goes through Color.parseColor, which throws IllegalArgumentException for a value it
     * cannot parse.
     */
    private void SettingMainColors() {
        ThemeModel model = Theme.getInstance().getThemeModel();
        back.setImageDrawable(getResources().getDrawable(R.drawable.close_icon));
        Main_background_layout.setBackgroundResource(R.drawable.assistant_gradient_bk_3);
        if (model.getColors().getMainBackground().getImageBackground() != null) {
            mainBackgroundImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(model.getColors().getMainBackground().getImageBackground()).into(mainBackgroundImage);
        }

        // The attachment menu and the home button appear only when the theme enables them. The
        // theme's home icon replaces the default when one is set.
        if (Theme.getInstance().getThemeModel().isAddMenu()) {
            more.setVisibility(View.VISIBLE);
        }

        if (model.isAddHomeButton()) {
            homeBtn.setVisibility(View.VISIBLE);
            if (model.getIcons().getHomeIcon() != null)
                homeBtn.setImageDrawable(model.getIcons().getHomeIcon());
        }

        // The language menu is shown only when the settings offer more than one language.
        if (Theme.getInstance().getSettingsModel().getAddedLanguages().size() > 1)
            settings.setVisibility(View.VISIBLE);

        if (model.getIcons().getSettingsIcon() != null) {
            settings.setImageDrawable(model.getIcons().getSettingsIcon());
        }

        String start = model.getColors().getToolbarColor().getStart();
        String mid = model.getColors().getToolbarColor().getMid();
        String end = model.getColors().getToolbarColor().getEnd();

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(start), Color.parseColor(mid), Color.parseColor(end)});
        gradientDrawable.setCornerRadius(0f);

        findViewById(R.id.header_Main_layout).setVisibility(View.GONE);

        String start1 = model.getColors().getToolbarColor().getStart();
        String mid1 = model.getColors().getToolbarColor().getMid();
        String end1 = model.getColors().getToolbarColor().getEnd();
        int[] colors = new int[]{Color.parseColor(start1), Color.parseColor(mid1), Color.parseColor(end1)};

        // The toolbar background is a CustomDrawable built from the theme's start, mid and end
        // toolbar colours.
        mToolbar.setBackground(new CustomDrawable(colors, 0.5f));
        if (model.getColors().getToolbarlogo() != null) {
            toolbar_logo.setVisibility(View.VISIBLE);
            Glide.with(this).load(model.getColors().getToolbarlogo()).into(toolbar_logo);
            // A non-zero logo width is applied in dp. Tablets get 100 dp more, so a width of 120
            // becomes 120 dp on phones and 220 dp on tablets.
            if (model.getColors().getToolbarWidth() != null && model.getColors().getToolbarWidth() != 0) {
                if (!LorvezaTools.isTablet(this)) {
                    toolbar_logo.getLayoutParams().width = LorvezaTools.dpToPx(model.getColors().getToolbarWidth());
                } else {
                    toolbar_logo.getLayoutParams().width = LorvezaTools.dpToPx(model.getColors().getToolbarWidth() + 100);
                }
                toolbar_logo.requestLayout();
            }
        }

        mToolbar.invalidate();

        chatbox.setTextColor(Color.parseColor(model.getColors().getInputTextColor()));
        chatbox.setHintTextColor(Color.parseColor(model.getColors().getInputHintColor()));
        ShapesColorEditor.ChangeDrawableTint(send.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
        ShapesColorEditor.ChangeDrawableTint(send.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
        back.setColorFilter(Color.parseColor(model.getColors().getMainColor()), PorterDuff.Mode.SRC_ATOP);
        ShapesColorEditor.ChangeDrawableTint(getResources().getDrawable(R.drawable.dot), model.getColors().getMenuBubblesColor().getBackgroundColor());

        // API 22 and newer tint the drawables themselves; older versions apply SRC_ATOP colour
        // filters to the views and their backgrounds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            chatBoxBackground.setCardElevation(2f);
            ShapesColorEditor.ChangeDrawableTint(mic.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(mic.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
            ShapesColorEditor.ChangeDrawableTint(camera.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(camera.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
            ShapesColorEditor.ChangeDrawableTint(location.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(location.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
            ShapesColorEditor.ChangeDrawableTint(gallery.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(gallery.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
            ShapesColorEditor.ChangeDrawableTint(date.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(date.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
            ShapesColorEditor.ChangeDrawableTint(more.getDrawable(), model.getColors().getInputMicColor());
            ShapesColorEditor.ChangeDrawableTint(innerMic.getDrawable(), model.getColors().getInputMicColor());
            ShapesColorEditor.ChangeDrawableTint(videoCallBtn.getDrawable(), model.getColors().getMicColors().getIconColor());
            ShapesColorEditor.ChangeDrawableTint(send.getBackground(), model.getColors().getMenuBubblesColor().getBackgroundColor());
            ShapesColorEditor.ChangeDrawableTint(send.getDrawable(), model.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(homeBtn.getDrawable(), model.getColors().getToolbarIconsColor());
            ShapesColorEditor.ChangeDrawableTint(settings.getDrawable(), model.getColors().getToolbarIconsColor());
            if (back.getDrawable() != null) {
                ShapesColorEditor.ChangeDrawableTint(back.getDrawable(), model.getColors().getToolbarIconsColor());
            }
        } else {
            chatBoxBackground.setCardElevation(0f);
            String toolbarIconsColor = model.getColors().getToolbarIconsColor();
            String BubblesIcons = model.getColors().getMenuBubblesColor().getIconsColor();
            String BubblesBkg = model.getColors().getMenuBubblesColor().getBackgroundColor();
            mic.setColorFilter(Color.parseColor(BubblesIcons), PorterDuff.Mode.SRC_ATOP);
            camera.setColorFilter(Color.parseColor(BubblesIcons), PorterDuff.Mode.SRC_ATOP);
            location.setColorFilter(Color.parseColor(BubblesIcons), PorterDuff.Mode.SRC_ATOP);
            gallery.setColorFilter(Color.parseColor(BubblesIcons), PorterDuff.Mode.SRC_ATOP);
            date.setColorFilter(Color.parseColor(BubblesIcons), PorterDuff.Mode.SRC_ATOP);
            more.setColorFilter(Color.parseColor(model.getColors().getInputMicColor()), PorterDuff.Mode.SRC_ATOP);
            camera.getBackground().setColorFilter(Color.parseColor(BubblesBkg), PorterDuff.Mode.SRC_ATOP);
            mic.getBackground().setColorFilter(Color.parseColor(BubblesBkg), PorterDuff.Mode.SRC_ATOP);
            location.getBackground().setColorFilter(Color.parseColor(BubblesBkg), PorterDuff.Mode.SRC_ATOP);
            gallery.getBackground().setColorFilter(Color.parseColor(BubblesBkg), PorterDuff.Mode.SRC_ATOP);
            date.getBackground().setColorFilter(Color.parseColor(BubblesBkg), PorterDuff.Mode.SRC_ATOP);
            innerMic.setColorFilter(Color.parseColor(model.getColors().getInputMicColor()), PorterDuff.Mode.SRC_ATOP);
            send.setColorFilter(Color.parseColor(model.getColors().getMenuBubblesColor().getIconsColor()), PorterDuff.Mode.SRC_ATOP);
            send.getBackground().setColorFilter(Color.parseColor(model.getColors().getMenuBubblesColor().getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
            homeBtn.setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
            settings.setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
            back.setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
        }

        // The input card colour is set, and the base gradient is reapplied and recoloured with the
        // theme's main-background start, mid and end colours.
        chatBoxBackground.setCardBackgroundColor(Color.parseColor(model.getColors().getInputBackgroundColor()));
        Main_background_layout.setBackgroundResource(R.drawable.assistant_gradient_bk_3);
        ShapesColorEditor.ChangeShapeGradientColor(Main_background_layout,
                model.getColors().getMainBackground().getStart(),
                model.getColors().getMainBackground().getMid(),
                model.getColors().getMainBackground().getEnd());
    }

    /**
     * Applies the conversation language: the direction, the main-menu text, the input hint, the
     * voice and text language keys, and a help row. It is called at start-up and after a language
     * change, each time after the list has been prepared.
     */
    private void refreshLanguage() {
        LorvezaTools.MyStaticKeys model = LorvezaTools.getStrings(options.getConversationLanguage());
        isRTL = model.isRTL();
        MainMenu = model.getMainMenuKey();
        chatbox.setHint(model.getInputHint());
        // These are shared globals. Keys.LANGUAGE, for example, picks the Retry chip label in
        // sendMessage.
        Keys.VOICE_LANGUAGE = model.getVoiceLanguageKey();
        Keys.LANGUAGE = model.getTextLanguageKey();
        // A help row is added only when the language has help entries. It shows 4 of them,
        // separated by blank lines for left-to-right languages.
        if (model.getHelpModel().getHelpList().size() > 0)
            addHelpList(model.getHelpModel().getTitle(), model.getHelpModel().getHelpList(), 4, !isRTL);
        // Right-to-left languages mirror the menu, bottom bar, toolbar and list, and turn the send
        // icon 180 degrees so it points the other way.
        if (isRTL) {
            more_main_layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            bottomBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            send.setRotation(180f);
        } else {
            more_main_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            bottomBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            send.setRotation(0f);
        }

        mToolbar.invalidate();
    }

    /**
     * Picks up to listCountToShow distinct help entries at random and joins them into one
     * HELP_LAYOUT row under title. A count above the list size, or below zero, means all entries;
     * 6 entries with a count of 4 give 4 different random lines.
     */
    private void addHelpList(String title, List<String> helpList, int listCountToShow, boolean withBreak) {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int index = 0; index < helpList.size(); index++) {
            indexes.add(index);
        }
        // Shuffling the list of indexes, not the help list, leaves the caller's list untouched and
        // avoids picking the same entry twice.
        Collections.shuffle(indexes);
        if (listCountToShow > helpList.size()) listCountToShow = helpList.size();
        else if (listCountToShow < 0) listCountToShow = helpList.size();
        StringBuilder stringBuilder = new StringBuilder();

        for (int index = 0; index < listCountToShow; index++) {
            String text = helpList.get(indexes.get(index));
            if (index == 0) stringBuilder.append(text);
            else {
                if (withBreak) stringBuilder.append("\n\n" + text);
                else stringBuilder.append("\n" + text);
            }
        }

        // The typing row is removed so the help row does not sit beneath an indicator.
        adapter.removeTyping();
        adapter.chat_list.add(new Text_Chat_Data("HELP_LAYOUT", title, Collections.singletonList(stringBuilder.toString())));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
    }

    /**
     * Requests a video-call link using the theme's action id and parameters. A 200 reply whose
     * state is "success" opens the link returned by getSlotFillingState. Any other reply or a
     * failure shows a toast, and both paths hide the loading overlay.
     */
    private void openVideoCallWebView() {
        String actionId = Theme.getInstance().getThemeModel().getActionParams().getActionId();
        String params = Theme.getInstance().getThemeModel().getActionParams().getParameters();
        new RetrofitCall().getVideoCallUrl(Keys.Video_URL, actionId, params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                loading.setVisibility(View.GONE);
                if (response.code() == 200) {
                    ConnectCubeVideoCallModel callModel = new Gson().fromJson(response.body(), ConnectCubeVideoCallModel.class);
                    if (callModel.getState().equals("success")) {
                        LorvezaTools.openWebUrl(ChatBotRegulerMainActivity.this, Uri.parse(callModel.getSlotFillingState()));
                    } else {
                        Toast.makeText(ChatBotRegulerMainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChatBotRegulerMainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loading.setVisibility(View.GONE);
                Toast.makeText(ChatBotRegulerMainActivity.this, "Something went wrong!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Cross-fades the chat background from its current drawable to the green gradient over 1000
     * ms. The toolbar background and status bar change at once. The current background may itself
     * be an earlier TransitionDrawable, which then becomes the first layer.
     */
    @Override
    public void greenBackground() {

        Drawable drawables[] = new Drawable[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getDrawable(R.drawable.gradient_animation_green);
        } else {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getResources().getDrawable(R.drawable.gradient_animation_green);

        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        Main_background_layout.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1000);

        mToolbar.setBackgroundResource(R.drawable.toolbar_background_2);
        changeStatusbarColor("#05a296");

    }

    /**
     * Same cross-fade as greenBackground, with the blue gradient and the blue toolbar.
     */
    @Override
    public void blueBackground() {
        Drawable drawables[] = new Drawable[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getDrawable(R.drawable.gradient_animation_blue);
        } else {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getResources().getDrawable(R.drawable.gradient_animation_blue);

        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        Main_background_layout.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1000);

        mToolbar.setBackgroundResource(R.drawable.toolbar_gradient_blue);
        changeStatusbarColor("#007DFF");

    }

    /**
     * Same cross-fade as greenBackground, with the red gradient and the red toolbar.
     */
    @Override
    public void redBackground() {
        Drawable drawables[] = new Drawable[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getDrawable(R.drawable.gradient_animation_red);
        } else {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getResources().getDrawable(R.drawable.gradient_animation_red);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        Main_background_layout.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1000);

        mToolbar.setBackgroundResource(R.drawable.toolbar_gradient_red);
        changeStatusbarColor("#831B0B");
    }

    /**
     * Fades back to the base gradient and the theme's status bar colour, and hides any GIF shown
     * by animateGif.
     */
    @Override
    public void mainBackground() {
        Drawable drawables[] = new Drawable[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getDrawable(R.drawable.assistant_gradient_bk_3);
        } else {
            drawables[0] = Main_background_layout.getBackground();
            drawables[1] = getResources().getDrawable(R.drawable.assistant_gradient_bk_3);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        Main_background_layout.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1000);

        mToolbar.setBackgroundResource(R.drawable.toolbar_background_4);
        changeStatusbarColor(Theme.getInstance().getThemeModel().getColors().getStatusbarColor());

        gifImage.setVisibility(View.GONE);
    }

    /**
     * Shows a GIF or a still image over the chat and fades the view to alpha 0.9 over 3 s. An
     * animated GIF is set to play once.
     */
    @Override
    public void animateGif(String url, Boolean isStatic) {
        gifImage.setVisibility(View.VISIBLE);
        if (!isStatic) {
            Glide.with(this).asGif().load(url).
                    listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide put the resource into
                            // gifImage as usual.
                            resource.setLoopCount(1);
                            return false;
                        }
                    }).into(gifImage);
        } else {
            Glide.with(this).load(url).into(gifImage);
        }


        gifImage.animate()
                .alpha(0.9f)
                .setDuration(3000)
                .withEndAction(new Runnable() {
                    public void run() {
                    }
                })
                .start();
    }

    /**
     * Hides the keyboard, then starts the same location flow as the location button.
     */
    @Override
    public void demoMap() {
        hideKeyboard(this);
        CheckForPermissions();
    }

    @Override
    public void map() {

    }

    /**
     * End of the create-post flow. The outcome is stored as "status" = "success" or "fail" in
     * ProfileData's params, a missing extras map is replaced by an empty one, and a hidden "get
     * started" is sent.
     */
    @Override
    public void completed(boolean status, Map<String, Object> extras) {
        if (extras == null) extras = new HashMap<>();
        if (status)
            extras.put("status", "success");
        else
            extras.put("status", "fail");

        ProfileData.getInstance().setParamsList(extras);
        sendMessage("get started", "", ChatEnums.MessageType.text, true);
    }

    @Override
    public void onPauseed() {

    }

    public void confirmIdentity() {

    }

    /**
     * QR result: the scanner sheet is removed if it is still resumed, then the scanned text is
     * sent as visible text and the typing row shown.
     */
    @Override
    public void onSucess(String scannedValue, long executionTime) {
        QRFragment qrFragment = (QRFragment) getSupportFragmentManager().findFragmentByTag("QrScanner");
        if (qrFragment != null) {
            if (qrFragment.isResumed()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                        .remove(qrFragment).commit();
            }
        }

        adapter.removeChoices();
        sendMessage(scannedValue, "", ChatEnums.MessageType.text, false);
        adapter.addTyping();
    }

    /**
     * The scanned ID fields are sent as the model's JSON in a visible text message; the image
     * arrays are not sent.
     */
    @Override
    public void frontIdResult(byte[] mainImage, byte[] cropImage, PersonalIdModel model) {
        String message = new Gson().toJson(model);
        sendMessage(message, "", ChatEnums.MessageType.text, false);
    }

    @Override
    public void backIdResult(PersonalIdModel model) {
        String message = new Gson().toJson(model);
        sendMessage(message, "", ChatEnums.MessageType.text, false);
    }

    @Override
    public void passprotResult(PersonalIdModel model) {
        String message = new Gson().toJson(model);
        sendMessage(message, "", ChatEnums.MessageType.text, false);
    }


    /**
     * Hides the action bar, since the layout draws its own toolbar, and applies the theme's status
     * bar colour.
     */
    private void statusbarAndToolbar() {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        changeStatusbarColor(Theme.getInstance().getThemeModel().getColors().getStatusbarColor());
    }

    /**
     * The system-bar-backgrounds flag is needed for setStatusBarColor to take effect. Below
     * Lollipop nothing changes.
     */
    private void changeStatusbarColor(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * Hides the soft keyboard. When nothing has focus, a new View stands in so the call still has
     * a view to take a window token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Back closes the topmost open item in this order: the attachment menu, then the menu,
     * recording, map and date/time sheets. With none open, the first press shows a toast and arms
     * exit for 3 s, and a second press within that time calls finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (isMoreOpen) {
            more.performClick();
        } else if (menuCards_fragment.isResumed()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).
                    remove(menuCards_fragment).commit();
        } else if (recording_fragment.isResumed()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).
                    remove(recording_fragment).commit();
        } else if (map_fragment.isResumed()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).
                    remove(map_fragment).commit();
        } else if (dateTime_Fragment.isResumed()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).
                    remove(dateTime_Fragment).commit();
        } else {
            if (exit == 0) {
                Toast.makeText(this, getResources().getString(R.string.backpress), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = 0;
                    }
                }, 3000);
                exit = 1;
            } else if (exit == 1) {
                this.finishAffinity();
            }
        }
    }


}
