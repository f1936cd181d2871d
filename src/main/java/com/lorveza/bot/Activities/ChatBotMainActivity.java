package com.lorveza.bot.Activities;
import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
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
import com.lorveza.bot.Fragments.CustomMapFragment;
import com.lorveza.bot.Fragments.HelpFragment;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.PickDateTime_Fragment;
import com.lorveza.bot.Fragments.RatingFragment;
import com.lorveza.bot.Fragments.Recording_Fragment;
import com.lorveza.bot.Fragments.TwilioVideoFragment;
import com.lorveza.bot.Fragments.WebViewFragment;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.HttpRequests.GetHttp_Data;
import com.lorveza.bot.HttpRequests.Get_Choices;
import com.lorveza.bot.HttpRequests.Get_Text;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Models.ConnectCubeVideoCallModel;
import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Models.PersonalIdModel;
import com.lorveza.bot.Models.PlayerModel;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Models.VoiceMessageModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.MyListeners.POC_Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Services.MyLocationServices;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.CardsKeys;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.CustomDrawable;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LocalNotifications.AlarmReceiver;
import com.lorveza.bot.Util.LocalNotifications.LocalData;
import com.lorveza.bot.Util.LocalNotifications.NotificationScheduler;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;
import com.lorveza.bot.Util.UriUtils;
import com.lorveza.bot.Views.BottomView;
import com.lorveza.bot.Views.FadingEdgeLayout;
import com.lorveza.bot.Views.HeaderView;
import com.lorveza.bot.Views.PermissionUIDialog;
import com.lorveza.bot.Views.RatingPopUp;
import com.lorveza.bot.Views.ToolbarIcons;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import java.util.StringTokenizer;
import org.json.JSONArray;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity implements every callback its fragments, adapter, scanner, location service, speech
 * recognizer and BottomView report to, so each of them calls straight back into these methods, and
 * most of those methods end by calling sendMessage.
 */
public class ChatBotMainActivity extends AppCompatActivity
    implements
        TextToSpeech.OnInitListener,
        Listeners.SetOnMenuCardClickListener,
        Listeners.onLocationFinishedCallback,
        Listeners.onCardsClickCallback,
        Listeners.onRecordingCallback,
        Listeners.onChoiceClickListener,
        Listeners.onDateTimeRangeCallback,
        Media_Get.onCardResivedListener,
        Listeners.VideoListener,
        QRFragment.QrCodeScannerResults,
        Scanner.setScannerCallback,
        Listeners.CompletionListener,
        Listeners.MainRequestListener,
        RecognitionListener,
        Listeners.MetaDataListener,
        BottomView.MicClickCallback,
        Listeners.LocationUpdateCallback,
        Listeners.HelpListClickCallback,
        BottomView.AttachmentCallback {

  private static final String TAG = "LORVEZA_VOICE";

  /**
   * Non-null exactly while a recognition session exists: onMicClick stops when it is set and
   * starts when it is null, and stopListening destroys it and sets it back to null.
   */
  public static SpeechRecognizer sr;
  /**
   * Counts recognizer errors in a row: onError retries while this is 0 or 1, so the third error
   * stops listening instead, and stopListening resets it to 0 whenever it destroys a live
   * recognizer.
   */
  private static int voiceErrors;
  /**
   * Created anew for each CPR scan choice; while non-null it also receives every activity result
   * and permission result passed to this activity.
   */
  private Scanner scanner;
  /**
   * Turns user input into request JSON for sendMessage; it is built once in onCreate after the
   * adapter exists.
   */
  private ConvertMessage convertMessage;

  /**
   * Records whether the extra button should be shown, so showVoiceButton can bring it back after
   * hideVoiceButton hid it.
   */
  private enum ExtraButtonStatus {
    on,
    off
  }
  /**
   * Static, so the on/off state outlives this activity instance; the home button, location results
   * and the map callbacks set it back to off.
   */
  private static ExtraButtonStatus extraButtonStatus = ExtraButtonStatus.off;
  private RelativeLayout Main_background_layout, loading;
  private RelativeLayout Toolbar;
  public TextView loadingText;

  private FadingEdgeLayout fadingLayout;

  public static AudioManager audioManager;
  public Chat_Recyclerview_Adapter adapter;
  private EditText chatBox;
  private ImageView send, more;
  private ImageView innerMic;
  private FrameLayout bottombar;
  public RecyclerView chat_rv;
  public View bottom_gradient_fade;
  public LinearLayout more_main_layout,
      camera_Button,
      gallery_Button,
      mic_button,
      location_button,
      datePickButton;
  /**
   * Menu cards collected from Cards with the Menu source; OpenMenuCards passes them to the cards
   * fragment as arguments, and sendMessage clears them before each request.
   */
  public ArrayList<Cards_Data> Card_list;
  private ImageView camera, gallery, mic, location, date, toolbar_logo;
  private ImageView gif_image;
  private ImageView extraButton;

  /**
   * The map, menu, recording, date-time and help fragments are each built once in onCreate and
   * reused whenever they are opened; closeFragments checks isResumed on these same instances.
   */
  public Map_Location map_fragment;
  public MenuCards_Fragment cards_fragment;
  public Recording_Fragment recording_fragment;
  private HelpFragment helpFragment;

  public PickDateTime_Fragment dateTime_Fragment;

  /**
   * {@link PopupMenu} used to show language options
   */
  private PopupMenu popupMenu;
  /**
   * Set by refreshLanguage from the language strings; refreshInputCenter and
   * moveExtraButtonToStartAbove flip their horizontal offsets by it.
   */
  public static boolean isRTL = false;

  /**
   * Created only when the TTS data check in onActivityResult passes; saySomething calls it without
   * a null check, so it must not run before then.
   */
  public static TextToSpeech mTTS;
  private ImageView settings, muteBtn, back, homeBtn, videoCallBtn, infoButton;
  private ImageView voiceListenButton;
  private LinearLayout headerMainLayout;
  private HeaderView headerView;
  private ImageView backgroundOverlay;
  private ImageView mainBackgroundImage;
  private ImageView keyboardButton;
  private CardView chatBoxBackground;
  private BottomView bottomView;

  private ToolbarIcons toolbarControl;
  private MyLocationServices locationServices;
  /**
   * Whether the more menu is open; only the more button changes it, so other handlers close the
   * menu by calling more.performClick().
   */
  private boolean isMoreOpen = false;
  private boolean close_dots = false;
  /**
   * When true, the next finished image upload is sent as a CHOICE_ACTION text that carries
   * AppSharedData.PAYLOAD and the uploaded URL, not as a media message.
   */
  private boolean IsFromChoices = false;
  /**
   * Request code of the TTS voice data check, matched in onActivityResult.
   */
  private final int ACT_CHECK_TTS_DATA = 5500;
  /**
   * Request code of the camera intent; the gallery picker uses request code 1.
   */
  private final int REQUEST_TAKE_PHOTO = 2;
  /**
   * Back-press state shared by onBackPressed and exitProcess: 0 means the next press only warns or
   * shows the rating, and 1 means the next press leaves the screen.
   */
  private int exit = 0;

  private int rumRecordCount = 0;
  /**
   * Either 1 or 0; it is the left and right volume given to each MediaPlayer before it starts, and
   * the mute button toggles it.
   */
  private int volume = 1;
  /**
   * Horizontal shift in pixels that puts innerMic in the middle of the bar in voice mode;
   * refreshInputCenter computes it.
   */
  private int inputCenter = 0;
  /**
   * Playback speed given to each new player on API 23 and above; the Cloud path reads it from the
   * theme, and addLinebreaks overwrites it for the translator path.
   */
  private float speechSpeed = 1.3f;
  /**
   * Holds "camera" or "gallery" while a storage permission request is pending, so the permission
   * result can resume the right action; it is cleared once that action starts.
   */
  private String Media_from = "";
  /**
   * The localized main menu text the home button echoes and sends; refreshLanguage sets it.
   */
  private String MainMenu = "";
  /**
   * Set by ResultHandler when the reply asks for a password; the send button then echoes stars in
   * place of the typed text.
   */
  public static boolean isPassword = false;
  /**
   * Set in onPause and cleared in onResume; addToPlayer releases at once any clip that arrives
   * while it is set.
   */
  public static boolean paused = false;
  private File finalFile;
  /**
   * Output target of the camera intent and, below API 23, the picked gallery image; it is saved in
   * the instance state so a recreated activity can still read the camera result.
   */
  private Uri photoURI;
  /**
   * A non-null value at the end of onActivityResult starts an image upload; both upload callbacks
   * set it back to null.
   */
  private Uri tempUri;

  /**
   * Queue of voice clips: index 0 is the one that plays, a completed head is released and removed,
   * and the next one starts.
   */
  private List<PlayerModel> playerList = new ArrayList<>();
  /**
   * Queue of texts that still need an audio link; the head is the text being fetched, and
   * getAndPlay removes it when its request succeeds or fails.
   */
  private ArrayList<VoiceMessageModel> messagesHolder = new ArrayList<>();
  /**
   * Views the more button fades in and out with animateViews; onCreate adds only the date and
   * gallery entries, in that order.
   */
  private List<LinearLayout> menuLayouts = new ArrayList<>();
  /**
   * Picks the speech path in speakArabic: GoogleAPI fetches links through RetrofitCall one text at
   * a time, and GoogleTranslator builds links locally.
   */
  private ChatEnums.VoiceType voiceType = ChatEnums.VoiceType.GoogleAPI;
  /**
   * reading type, switched to text when {@link ThemeModel#isTTVV()} is true and the keyboard is chosen
   */
  private ChatEnums.ReadingType readingType = ChatEnums.ReadingType.Voice;
  /**
   * Wave view taken from BottomView; it is fed RMS values while listening and released in
   * onDestroy.
   */
  private WaveLineView waveLineView;

  /**
   * Lets the permission rationale dialog show only once for listening that starts on its own
   * (showMessageToUser false); a mic tap always shows it.
   */
  private boolean shouldShowMessageMic = true;
  String rmsValues = "";
  /**
   * onRmsChanged ignores the first skipNumbers updates of each session before it drives the wave's
   * volume; stopListening resets skippedRounds to 0.
   */
  private int skippedRounds = 0;
  private int skipNumbers = 20;
  /**
   * Kept so the permission result for request 22221 can call ScanDocument again with the same scan
   * type.
   */
  public String scanType = "";

  /** Text Checker Implemented Methods */
  public POC_Listeners.TextCheckerListener listener;

  /**
   * Conversation language option
   */
  private Options options;
  /**
   * Theme model containing all colors, Icons and other settings of the SDK
   */
  ThemeModel themeModel;

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_lorveza_main);

    // Keeps the screen on for as long as this window is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // Starts each session as not interacted; sendMessage sets it only for non-silent messages, and
    // onBackPressed reads it to choose between the rating and a plain exit.
    Keys.DID_USER_INTERACT = false;
    // Location results come back through onNewLocation and onSetupNotReady, and activity and
    // permission results are forwarded to this object.
    locationServices = new MyLocationServices(this);
    locationServices.setLocationUpdateListener(this);
    themeModel = Theme.getInstance().getThemeModel();

    options = new Options(this);
    // BottomView must exist before the lookups below, since the input box, send, more, mic,
    // keyboard, extra and inner mic views all come from it.
    bottomView = new BottomView(this, themeModel.getBottomViewType());
    bottomView.setOnMicClickListener(this);
    bottomView.setOnAttachmentClickListener(this);

    // A fresh sender id for each activity creation: the prefix followed by elapsedRealtimeNanos,
    // so 987654321 ns gives "5987654321".
    String senderId = "5" + SystemClock.elapsedRealtimeNanos();
    options.setSenderId(senderId);

    // Registers this activity as the receiver of help list clicks, which arrive in
    // onHelpListItemClick.
    new Listeners().setHelpListClickListener(this);

    // The status bar takes the theme colour; Color.parseColor throws if the theme string is not a
    // valid colour.
    changeStatusbarColor(themeModel.getColors().getStatusbarColor());
    if (getSupportActionBar() != null) getSupportActionBar().hide();

    // Builds the toolbar icons into the start and end containers; each icon fetched below is
    // null-checked before it is used elsewhere.
    toolbarControl =
        new ToolbarIcons(
            this,
            findViewById(R.id.toolbarStartContainer),
            findViewById(R.id.toolbarEndContainer));

    settings = toolbarControl.getIcon(ThemeModel.IconType.Settings);
    muteBtn = toolbarControl.getIcon(ThemeModel.IconType.Mute);
    back = toolbarControl.getIcon(ThemeModel.IconType.Close);
    homeBtn = toolbarControl.getIcon(ThemeModel.IconType.Home);
    videoCallBtn = toolbarControl.getIcon(ThemeModel.IconType.Video);
    infoButton = toolbarControl.getIcon(ThemeModel.IconType.Info);

    headerMainLayout = findViewById(R.id.header_Main_layout);

    // Views owned by BottomView are fetched through its getters; the rest come from the activity
    // layout.
    waveLineView = bottomView.getWaveLineView();
    bottom_gradient_fade = findViewById(R.id.bottom_gradient_fade);
    chat_rv = findViewById(R.id.Chat_Recyclerview);
    fadingLayout = findViewById(R.id.mainFadingLayout);
    chatBox = bottomView.getInputEditText();
    send = bottomView.getSendBtn();
    more = bottomView.getMoreBtn();
    bottombar = bottomView.getInputLayout();
    loading = findViewById(R.id.loading);
    loadingText = findViewById(R.id.loadingText);
    backgroundOverlay = findViewById(R.id.backgroundOverlay);
    mainBackgroundImage = findViewById(R.id.chatMainBackgroundImage);
    chatBoxBackground = bottomView.getInputBackground();

    gif_image = findViewById(R.id.gif_imageview);
    more_main_layout = findViewById(R.id.more_main_layout);
    camera_Button = findViewById(R.id.camera_button);
    gallery_Button = findViewById(R.id.gallery_button);
    mic_button = findViewById(R.id.mic_button);
    location_button = findViewById(R.id.location_button);
    datePickButton = findViewById(R.id.datepick_button);
    voiceListenButton = bottomView.getMicBtn();
    keyboardButton = bottomView.getKeyboardBtn();
    extraButton = bottomView.getExtraBtn();
    innerMic = bottomView.getInnerMicBtn();

    Main_background_layout = findViewById(R.id.Chat_layout_background);
    Toolbar = findViewById(R.id.toolbarBackgroundLayout);
    toolbar_logo = findViewById(R.id.lorveza_main_logo);
    camera = findViewById(R.id.more_layout_camera_image);
    gallery = findViewById(R.id.more_layout_gallery_image);
    mic = findViewById(R.id.more_layout_mic_image);
    location = findViewById(R.id.more_layout_location_image);
    date = findViewById(R.id.more_layout_datetime_image);

    // All input switching buttons start hidden; setBotTheme and showVoiceButton show the ones the
    // theme asks for.
    if (voiceListenButton != null) voiceListenButton.setVisibility(View.GONE);
    if (keyboardButton != null) keyboardButton.setVisibility(View.GONE);
    if (extraButton != null) extraButton.setVisibility(View.GONE);
    if (innerMic != null) innerMic.setVisibility(View.GONE);

    // Each fragment is created once here; later code replaces, adds or removes these same
    // instances.
    cards_fragment = new MenuCards_Fragment();
    map_fragment = new Map_Location();
    recording_fragment = new Recording_Fragment();
    dateTime_Fragment = new PickDateTime_Fragment();
    helpFragment = new HelpFragment();

    Card_list = new ArrayList<>();

    // The language menu is anchored to the settings icon and filled from the settings model; the
    // click handler is set each time the icon is pressed.
    popupMenu = new PopupMenu(this, settings);
    Theme.getInstance().getSettingsModel().preparePopupMenu(popupMenu, this);

    // ProfileData hands location results back to this activity through this callback.
    ProfileData.getInstance().locationCallback = this;
    // Only these two entries are animated by the more button; mic, camera and location entries are
    // hidden further down.
    menuLayouts.add(datePickButton);
    menuLayouts.add(gallery_Button);

    backgroundOverlay.setVisibility(View.GONE);

    // Listeners are wired before the adapter exists; they read adapter only when they fire, by
    // which time it is set.
    Buttons();

    // setBotTheme needs the view fields above, and it calls showVoiceButton and hideWave, which
    // read them.
    setBotTheme();

    // The adapter reports card, choice and video events back to this activity.
    adapter = new Chat_Recyclerview_Adapter(this);
    chat_rv.setAdapter(adapter);
    // Keeps up to 20 off-screen rows bound; setHasFixedSize states that adapter changes do not
    // resize the list.
    chat_rv.setItemViewCacheSize(20);
    chat_rv.setHasFixedSize(true);
    chat_rv.setLayoutManager(new LinearLayoutManager(this));
    adapter.setOnCardClickListener(this);
    adapter.setOnChoiceClickListener(this);
    adapter.setOnVideoStatusChangeListener(this);
    adapter.setRecyclerView(chat_rv);

    // ConvertMessage needs the activity, and sendMessage uses it, so it must exist before
    // firstStep sends the first request.
    convertMessage = new ConvertMessage(this);

    // These three entries are hidden, so the more menu shows only the entries in menuLayouts.
    mic_button.setVisibility(View.GONE);
    camera_Button.setVisibility(View.GONE);
    location_button.setVisibility(View.GONE);
    isMoreOpen = false;

    // Stored in a static field so the static muteSound and unMuteSound can reach it; before this
    // line both do nothing.
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    // Passed to each GetHttp_Data in ResultHandler, so processing a reply can open maps, show a
    // GIF overlay or switch the background colours here.
    listener =
        new POC_Listeners.TextCheckerListener() {
          // Goes through the location permission check to the custom map.
          @Override
          public void map() {
            CheckForLocationPermissions();
          }

          // Opens the map fragment through openMapsFragment, with its permission and settings
          // checks.
          @Override
          public void demoMap() {
            LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);
            openMapsFragment();
          }

          // Shows the overlay image: a URL treated as a GIF is played once, and any other URL is
          // loaded as a still image.
          @Override
          public void animateGif(String url, Boolean isImage) {
            gif_image.setVisibility(View.VISIBLE);
            // isImage is a Boolean object, so a null value would throw here when it is unboxed.
            if (!isImage) {
              Glide.with(ChatBotMainActivity.this)
                  .asGif()
                  .load(url)
                  .listener(
                      new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<GifDrawable> target,
                            boolean isFirstResource) {

                          return false;
                        }

                        @Override
                        public boolean onResourceReady(
                            GifDrawable resource,
                            Object model,
                            Target<GifDrawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                          resource.setLoopCount(
                              1); // the first parameter is loop count of your gif animation;
                          return false;
                        }
                      })
                  .into(gif_image);
            } else {
              // Still images need no loop setting and load straight into the overlay.
              Glide.with(ChatBotMainActivity.this).load(url).into(gif_image);
            }

            // Fades the overlay toward 0.9 alpha over 3 seconds; only mainBackground hides it
            // again.
            gif_image.animate().alpha(0.9f).setDuration(3000).start();
          }

          // Crossfades to the green gradient, and sets the matching toolbar background and a fixed
          // status bar colour.
          @Override
          public void greenBackground() {

            // The two branches differ only in how the drawable is loaded; each call layers the
            // current background, which may be an earlier transition, under the new gradient.
            Drawable[] layers =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new Drawable[] {
                      Main_background_layout.getBackground(),
                      getDrawable(R.drawable.gradient_animation_green)
                    }
                    : new Drawable[] {
                      Main_background_layout.getBackground(),
                      getResources().getDrawable(R.drawable.gradient_animation_green)
                    };

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            Main_background_layout.setBackground(transitionDrawable);
            // Starts the one-second crossfade from the first layer to the second.
            transitionDrawable.startTransition(1000);
            Toolbar.setBackgroundResource(R.drawable.toolbar_background_2);

            changeStatusbarColor("#05a296");
          }

          // Same crossfade as greenBackground, but with the blue gradient, toolbar and status bar
          // colour.
          @Override
          public void blueBackground() {

            Drawable[] layers =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new Drawable[] {
                      Main_background_layout.getBackground(),
                      getDrawable(R.drawable.gradient_animation_blue)
                    }
                    : new Drawable[] {
                      Main_background_layout.getBackground(),
                      getResources().getDrawable(R.drawable.gradient_animation_blue)
                    };

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            Main_background_layout.setBackground(transitionDrawable);
            transitionDrawable.startTransition(1000);
            Toolbar.setBackgroundResource(R.drawable.toolbar_gradient_blue);

            changeStatusbarColor("#007DFF");
          }

          // Same crossfade as greenBackground, but with the red gradient, toolbar and status bar
          // colour.
          @Override
          public void redBackground() {

            Drawable[] layers =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new Drawable[] {
                      Main_background_layout.getBackground(),
                      getDrawable(R.drawable.gradient_animation_red)
                    }
                    : new Drawable[] {
                      Main_background_layout.getBackground(),
                      getResources().getDrawable(R.drawable.gradient_animation_red)
                    };

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            Main_background_layout.setBackground(transitionDrawable);
            transitionDrawable.startTransition(1000);
            Toolbar.setBackgroundResource(R.drawable.toolbar_gradient_red);

            changeStatusbarColor("#831B0B");
          }

          // Crossfades back to the default gradient, sets the theme's status bar colour again and
          // hides the GIF overlay.
          @Override
          public void mainBackground() {

            Drawable[] layers =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new Drawable[] {
                      Main_background_layout.getBackground(),
                      getDrawable(R.drawable.assistant_gradient_bk_3)
                    }
                    : new Drawable[] {
                      Main_background_layout.getBackground(),
                      getResources().getDrawable(R.drawable.assistant_gradient_bk_3)
                    };

            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            Main_background_layout.setBackground(transitionDrawable);
            transitionDrawable.startTransition(1000);
            Toolbar.setBackgroundResource(R.drawable.toolbar_background_4);

            changeStatusbarColor(themeModel.getColors().getStatusbarColor());

            gif_image.setVisibility(View.GONE);
          }
        };

    // Must follow the adapter setup, because refreshLanguage may add a help card to the chat list
    // and sets the language keys that sendMessage and speech use.
    refreshLanguage();

    LorvezaTools.isSRAvailable(this);
    // Records whether Google Play services is available under the "GoogleServices" key in
    // ProfileData.
    boolean googleServicesAvailable = LorvezaTools.isPlayServicesAvailable(this);
    ProfileData.getInstance().addItem("GoogleServices", googleServicesAvailable);

    // The launch intent goes through the same handling as later intents, which schedules local
    // reminders when they are enabled.
    onNewIntent(getIntent());

    // Starts the conversation once every view, listener and language key is ready.
    firstStep();
  }

  /**
   * With no test JSON, shows the typing row and sends a silent CONVERSATION-RELOAD request. With
   * test JSON, skips the network and, after 2 seconds, feeds that JSON to ResultHandler as if it
   * were a reply.
   */
  private void firstStep() {
    if (AppSharedData.TEST_JSON.isEmpty()) {
      adapter.addTyping();
      sendMessage("CONVERSATION-RELOAD", "", ChatEnums.MessageType.text, true);
    } else {
      new Handler()
          .postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  ResultHandler(AppSharedData.TEST_JSON);
                }
              },
              2000);
    }
  }

  /**
   * Adds a help card with a random pick of items. Item 0 is never shuffled in: it appears first
   * only when firstAsPriority is set, and is dropped otherwise. The card holds up to contentCount
   * entries, plus one when firstAsPriority is set. For example, 6 items, priority on and
   * contentCount 3 give item 0 plus 3 of the remaining 5. items must not be empty, or get/remove
   * throws IndexOutOfBoundsException; with fewer remaining items, all of them are used.
   */
  private void addHelpList(
      String title, List<String> items, boolean firstAsPriority, int contentCount) {
    // Works on a copy so the caller's list is left as it was; removing item 0 happens whether or
    // not it was used.
    List<String> fullList = new ArrayList<>(items);
    List<String> partialList = new ArrayList<>();

    if (firstAsPriority) partialList.add(fullList.get(0));
    fullList.remove(0);

    // Only the items after item 0 are shuffled, so a sticky first item keeps its place at the top.
    Collections.shuffle(fullList);

    for (int i = 0; i < contentCount && i < fullList.size(); i++) {
      partialList.add(fullList.get(i));
    }

    // The help card is added as a HELP_LAYOUT row, and only its own position is notified.
    adapter.removeTyping();
    adapter.chat_list.add(new Text_Chat_Data("HELP_LAYOUT", title, partialList));
    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
  }

  /**
   * Does nothing below Lollipop; on newer versions the window must draw the system bar backgrounds
   * before setStatusBarColor has any effect.
   */
  private void changeStatusbarColor(String color) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();

      // let the window draw the system bar backgrounds
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      // finally change the color
      window.setStatusBarColor(Color.parseColor(color));
    }
  }

    /**
     * Starts a new speech session: hides the mic button, throws away any old recognizer, stops bot
     * audio and mutes the system streams (stopListening unmutes them), then starts recognition in
     * the language Keys.LANGUAGE. Both failure blocks only log and record, so an exception in the
     * second block may leave sr set while no session runs.
     */
    public void StartListening() {
        hideVoiceButton();
        // Release any previous recognizer before creating a new one
        if (sr != null)
            sr.destroy();
        sr = null;
        try {
            // Stop and mute are wrapped on their own, so a failure there does not stop recognition
            // from starting.
            stopPlayer();
            muteSound();
            FirebaseRealTimeDatabase.addRecord("MuteSound_StopPlayer", "Done");
        } catch (Exception e) {
            LorvezaLogs.errorLog("StartListening_Error: Stop/Mute = " + e);
            FirebaseRealTimeDatabase.addRecord("MuteSound_StopPlayer", "Error: " + e.getMessage());
        }

        try {
            // Results and errors of this session come back to onResults, onError, onRmsChanged and
            // onReadyForSpeech in this activity.
            sr = SpeechRecognizer.createSpeechRecognizer(ChatBotMainActivity.this);
            sr.setRecognitionListener(this);

            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Up to three candidates are requested; onResults sends only the first.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    "voice.recognition.test");

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Keys.LANGUAGE is set by refreshLanguage from the conversation language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Keys.LANGUAGE);
            // The dictation extra is added only on API 24 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
                intent.putExtra("android.speech.extra.DICTATION_MODE", true);

            sr.startListening(intent);
            LorvezaLogs.debugLog("Start Listening");
            FirebaseRealTimeDatabase.addRecord("StartListening", "Done");
            // Shows BottomView's line visualizer while listening; stopListening hides it.
            if (bottomView != null)
                bottomView.showLineVisualizer();

        } catch (Exception e) {
            LorvezaLogs.errorLog("StartListening_Error: SpeechRecognizer = " + e);
            FirebaseRealTimeDatabase.addRecord("StartListening", "Error: " + e.getMessage());
        }
    }

    /**
     * Shows both map containers, then adds the custom map fragment under the tag that
     * closeFragments searches for. commitAllowingStateLoss lets the commit go ahead even after the
     * state has been saved, where a plain commit would throw.
     */
    private void startCustomMap() {
        findViewById(R.id.custom_map_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.maps_fragment_layout).setVisibility(View.VISIBLE);

        CustomMapFragment customMapFragment = new CustomMapFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.scale_in, R.anim.scale_out)
                .add(R.id.maps_fragment_layout, customMapFragment, "CustomMapFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Toggles listening: an active recognizer is stopped; otherwise the phone vibrates, replies go
     * back to being spoken when the theme's TTVV flag is set, any playing video stops, and the
     * permission check starts listening.
     */
    @Override
    public void onMicClick(BottomView.BottomViewType bottomViewType, View view) {
        FirebaseRealTimeDatabase.addRecord("Mic Button", "Clicked");
        if (sr != null) {
            stopListening();
        } else {
            LorvezaTools.vibrateOnce(this, 10, 200);
            if (themeModel.isTTVV())
                readingType = ChatEnums.ReadingType.Voice;
            if (adapter != null)
                adapter.stopVideoIfExists();
            CheckForVoicePermissions(true);
        }
    }

    /**
     * BottomView asks for storage permission. The typing row added here is removed by the
     * permission result on denial, or by onActivityResult when the file picker returns anything
     * but a PDF result.
     */
    @Override
    public void onAttachmentClick(View view) {
        if (bottomView != null) {
            bottomView.requestStoragePermission();
            adapter.addTyping();
        }
    }

    /**
     * sets click listeners for whole app buttons & views
     */
    private void Buttons() {

        //back button
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        onBackPressed();

                }
            });
        }

        //on chat recyclerview touched
        chat_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // A touch-down anywhere in the list hides the soft keyboard, any touch closes an
                // open more menu, and returning false leaves scrolling to the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);
                }

                if (more != null && isMoreOpen) {
                    more.performClick();
                }

                return false;
            }
        });

        //setup for what happens when user is typing inside chatbox
        chatBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence strg, int start, int before, int count) {
                // The length is checked after each change, so this branch runs when the box goes
                // from empty to one character: listening stops, the list scrolls to the end and,
                // in the new design, the send icon replaces the keyboard icon once.
                // isSendButtonKeyboard keeps that swap from repeating.
                if (strg.toString().length() == 1) {
                    stopListening();

                    if (chat_rv != null && adapter != null) {
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }

                    if (bottomView != null) {
                        if (bottomView.getType() == BottomView.BottomViewType.newDesign) {
                            if (bottomView.isSendButtonKeyboard()) {
                                Drawable sendDr = getResources().getDrawable(R.drawable.send_icon);

                                Glide.with(ChatBotMainActivity.this)
                                        .load(sendDr)
                                        .into(bottomView.getSendBtn());

                                bottomView.setSendButtonKeyboard(false);
                            }
                        }
                    }

                } else if (strg.toString().length() == 0) {

                    // When the box is empty again, the new design shows the theme's keyboard icon,
                    // or the built-in one, in the send button and marks it as the keyboard.
                    if (bottomView != null) {
                        if (bottomView.getType() == BottomView.BottomViewType.newDesign) {
                            Drawable defaultKeyboardDr = getResources().getDrawable(R.drawable.keyboard_icon);
                            Drawable keybDr = themeModel.getIcons().getKeyboardIcon() != null ? themeModel.getIcons().getKeyboardIcon() : defaultKeyboardDr;

                            Glide.with(ChatBotMainActivity.this)
                                    .load(keybDr)
                                    .into(bottomView.getSendBtn());

                            bottomView.setSendButtonKeyboard(true);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable text) {

                // Collapses repeated spaces: "hi" followed by two spaces has length 4 and spaces
                // at indexes 2 and 3, so index 3 is deleted, leaving "hi ". The edit fires this
                // watcher again, and "hi " ends in "i ", so nothing more is deleted.
                int trimLength = chatBox.getText().toString().length();

                if (trimLength > 1) {
                    if (text.toString().substring(trimLength - 2, trimLength - 1).equals(" ")) {
                        if (text.toString().substring(trimLength - 1, trimLength).equals(" ")) {
                            chatBox.getText().delete(trimLength - 1, trimLength);
                        }
                    }
                } else if (trimLength == 1) {
                    // A single leading space is cleared at once, so the box never starts with a
                    // space.
                    if (text.toString().substring(trimLength - 1, trimLength).equals(" ")) {
                        chatBox.setText("");
                    }
                }
            }
        });

        //when user presses enter to send message
        chatBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Enter on key down is routed through the send button so both paths share one send
                // flow; returning true keeps Enter out of the text.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_ENTER) {
                        send.performClick();
                        return true;
                    }
                }

                return false;
            }
        });

        //when user touches the chatbox and gives it focus
        chatBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the box ends any speech session; returning false lets the touch still
                // focus the box and open the keyboard.
                stopListening();
                return false;
            }
        });

        //when user presses send message button
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input does nothing; anything else is sent as typed,
                // with its spaces kept.
                String str = chatBox.getText().toString();

                if (!str.trim().isEmpty()) {

                    LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);

                    // A last row with a non-null layout has the typing row removed before the
                    // user's text is added.
                    if (adapter.chat_list.size() > 0) {

                        if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                            adapter.removeTyping();
                        }


                    }
                    // The real text is sent before the echo row is added, so a password reaches
                    // the server in full even though the chat shows stars.
                    sendMessage(str, "", ChatEnums.MessageType.text, false);
                    // One star per typed character: "abc" is shown as "***".
                    if (isPassword) {//if bot ask for password
                        String star_pass = "";
                        for (int i = 0; i < str.length(); i++) {
                            star_pass += "*";
                        }
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", star_pass));
                    } else {//otherwise write down text
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", str));
                    }

                    chatBox.setText("");
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                    chat_rv.invalidateItemDecorations();
                    chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                    // The typing row is added 100 ms later, after the user row has been inserted
                    // and scrolled to.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addTyping();
                        }
                    }, 100);

                    // Sets the expected input type back to 1, the value of
                    // InputType.TYPE_CLASS_TEXT, which ResultHandler compares against TYPE_NULL.
                    Get_Choices.Inputtype = 1;

                }


            }
        });

        //when user presses plus icon
        if (more != null) {
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fades the menu entries in to alpha 1 or out to alpha 0; animateViews also
                    // shows or hides their container.
                    if (!isMoreOpen) {
                        animateViews(menuLayouts, 1.0f);
                        isMoreOpen = true;
                    } else {
                        animateViews(menuLayouts, 0.0f);
                        isMoreOpen = false;
                    }

                }
            });


        }

        //when user presse camera button
        camera_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Remembers the camera choice while the storage permission is requested; the
                // permission result resumes it through Media_from.
                Media_from = "camera";
                CheckForMediaPermissions();

                if (more != null && isMoreOpen) {
                    more.performClick();
                }

            }
        });

        //when user presses Gallery button
        gallery_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for both write and read storage permissions; if write is already granted,
                // the picker opens at once.
                Media_from = "gallery";
                CheckForMediaPermissions();
                CheckReadMediaPermissions();

                if (more != null && isMoreOpen) {
                    more.performClick();
                }

            }
        });

        //when user presses Location Button
        location_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);
                openMapsFragment();

            }
        });

        //when user presses date time picker button
        datePickButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // false asks for a date only; DatePickerDialog(true) would chain into the time
                // picker.
                DatePickerDialog(false);
            }

        });

        //when user presses mic button, opens the recording fragment
        mic_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recording fragment is added over the cards container, not replacing it;
                // closeFragments removes it on back.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                        .add(R.id.cards_fragment_layout, recording_fragment).commit();

                if (more != null && isMoreOpen) {
                    more.performClick();
                }
            }
        });

        //scroll to the last message when the recyclerview shrinks
        chat_rv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // When the list's bottom edge moves up, it scrolls to the last row 100 ms later,
                // once the new layout is in place.
                if (bottom < oldBottom) {
                    chat_rv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                        }
                    }, 100);

                }
            }
        });

        // Stops audio and listening, then asks for confirmation in a themed dialog. Its texts come
        // from the Arabic or English strings of the theme, and each part is added only when it is
        // non-empty.
        if (videoCallBtn != null) {
            videoCallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopEverything();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChatBotMainActivity.this, R.style.VideoDialogTheme);


                    ThemeModel.DialogComponents dialogComponents = themeModel.getColors().getVideoDialog();
                    String title;
                    String message;
                    String positiveText;
                    String negativeText;

                    if (options.getConversationLanguage() == Options.languages.arabic) {
                        title = dialogComponents.getDialogStringsArabic().getTitle();
                        message = dialogComponents.getDialogStringsArabic().getMessage();
                        positiveText = dialogComponents.getDialogStringsArabic().getPositiveButton();
                        negativeText = dialogComponents.getDialogStringsArabic().getNegativeButton();

                    } else {
                        title = dialogComponents.getDialogStringsEnglish().getTitle();
                        message = dialogComponents.getDialogStringsEnglish().getMessage();
                        positiveText = dialogComponents.getDialogStringsEnglish().getPositiveButton();
                        negativeText = dialogComponents.getDialogStringsEnglish().getNegativeButton();
                    }

                    // With an empty positive text there is no button that starts the call, so the
                    // dialog can only be dismissed.
                    if (title != null && !title.isEmpty()) {
                        alertDialogBuilder.setTitle(title);
                    }

                    if (message != null && !message.isEmpty()) {
                        alertDialogBuilder.setMessage(message);
                    }

                    if (positiveText != null && !positiveText.isEmpty()) {
                        alertDialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                loading.setVisibility(View.VISIBLE);
                                // The loading overlay stays visible until openVideoCallWebView
                                // gets a reply or a failure.
                                openVideoCallWebView();
                            }
                        });
                    }

                    if (negativeText != null && !negativeText.isEmpty()) {
                        alertDialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                    }

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            });

        }

        // Sends the localized main menu text as if the user had typed it; the extra button is
        // reset first and the home button stays disabled until ResultHandler, onFail or the
        // offline branch of sendMessage enables it again.
        if (homeBtn != null) {
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FirebaseRealTimeDatabase.addRecord("Home Button", "Clicked");
                    // Puts the extra button back to off, transparent and unshifted, so the next
                    // showExtraButton starts from a clean state.
                    if (extraButton != null) {
                        extraButtonStatus = ExtraButtonStatus.off;
                        extraButton.setAlpha(0.f);
                        extraButton.setTranslationX(0.f);
                        extraButton.setTranslationY(0.f);
                        extraButton.setVisibility(View.GONE);
                    }

                    adapter.removeTyping();
                    adapter.removeChoices();

                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", MainMenu));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);

                    adapter.addTyping();

                    if (homeBtn != null) {
                        homeBtn.setEnabled(false);
                    }

                    sendMessage(MainMenu, "", ChatEnums.MessageType.text, false);
                }
            });
        }


        // Opens the map like the location entry, and marks the map as having no radius.
        if (extraButton != null) {
            extraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    location_button.performClick();

                    // AppSharedData.MAP_WITH_RADIUS is set after performClick, which goes through
                    // openMapsFragment's permission and settings checks first.
                    AppSharedData.MAP_WITH_RADIUS = false;
                }
            });
        }

        if (settings != null) {
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Menu items are matched by their localized title; choosing the language
                    // already in use changes nothing.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            String english = getResources().getString(R.string.english_title);
                            String arabic = getResources().getString(R.string.arabic_title);
                            String russian = getResources().getString(R.string.russian_title);
                            String germany = getResources().getString(R.string.germany_title);
                            String chinese = getResources().getString(R.string.chinese_title);

                            boolean isLanguageChanged = false;
                            if (menuItem.getTitle().toString().equals(english)) {
                                if (options.getConversationLanguage() == Options.languages.english) {
                                    isLanguageChanged = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.english);
                                    isLanguageChanged = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(arabic)) {
                                if (options.getConversationLanguage() == Options.languages.arabic) {
                                    isLanguageChanged = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.arabic);
                                    isLanguageChanged = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(russian)) {
                                if (options.getConversationLanguage() == Options.languages.russian) {
                                    isLanguageChanged = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.russian);
                                    isLanguageChanged = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(germany)) {
                                if (options.getConversationLanguage() == Options.languages.germany) {
                                    isLanguageChanged = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.germany);
                                    isLanguageChanged = true;
                                }
                            } else if (menuItem.getTitle().toString().equals(chinese)) {
                                if (options.getConversationLanguage() == Options.languages.chinese) {
                                    isLanguageChanged = false;
                                } else {
                                    options.setConversationLanguage(Options.languages.chinese);
                                    isLanguageChanged = true;
                                }
                            }

                            // A language change cancels the request in flight, adjusts the input
                            // mode, clears the chat and restarts the conversation in the new
                            // language.
                            if (isLanguageChanged) {
                                new RetrofitCall().cancelCall();

                                //adjust the input mode to the new conversation language
                                if (themeModel.isHideMicOnOtherLanguages()) {

                                    Options.languages conversationLanguage = new Options(ChatBotMainActivity.this)
                                            .getConversationLanguage();


                                    // Languages in the theme's list are keyboard-only: the inner
                                    // mic is hidden and input switches to text. Other languages
                                    // get back the switchable settings saved in BottomView, and
                                    // input switches to voice.
                                    if (themeModel.getLanguagesList().contains(conversationLanguage)) {
                                        //switch to keyboard
                                        themeModel.setSwitchableInputs(false, ThemeModel.SwitchableType.KEYBOARD);
                                        if (innerMic != null) {
                                            innerMic.setVisibility(View.GONE);
                                            switchTo(ThemeModel.inputStatus.text, false);
                                        }
                                    } else {
                                        if (bottomView != null) {
                                            themeModel.setSwitchableInputs(bottomView.isSavedSwitchableBase(), bottomView.getSavedSwitchableType(), true);
                                        }

                                        if (innerMic != null) {
                                            innerMic.setVisibility(View.VISIBLE);
                                            switchTo(ThemeModel.inputStatus.voice, true);
                                        }
                                    }
                                } else {
                                    // Without the hide-mic option, every language change switches
                                    // to voice mode.
                                    if (innerMic != null) {
                                        innerMic.setVisibility(View.VISIBLE);
                                        switchTo(ThemeModel.inputStatus.voice, true);
                                    }
                                }

                                // The whole chat is cleared before refreshLanguage, which may add
                                // a fresh help card in the new language.
                                adapter.chat_list.clear();
                                adapter.notifyDataSetChanged();

                                refreshLanguage();

                                stopPlayer();

                                adapter.addTyping();

                                // The silent reload does not count as user interaction.
                                String str = "CONVERSATION-RELOAD";
                                sendMessage(str, "", ChatEnums.MessageType.text, true);
                            }

                            // Returning true marks the click as handled, whether or not the
                            // language changed.
                            return true;
                        }
                    });


                    popupMenu.show();
                }
            });
        }

        // Toggles volume between 1 and 0 and swaps the icon. Only the current head player is
        // changed right away; queued players get the new volume when they start, because every
        // start sets it first.
        if (muteBtn != null) {
            muteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (volume == 1) {
                        volume = 0;

                        // The theme icon may be a Drawable or an Integer resource id; without one,
                        // the built-in mute icon loads through Glide.
                        if (Theme.getInstance().getThemeModel().getIcons().getMuteIcon() != null) {
                            if (themeModel.getIcons().getMuteIcon() instanceof Drawable) {
                                Drawable muteIcon = (Drawable) themeModel.getIcons().getMuteIcon();
                                muteBtn.setImageDrawable(muteIcon);
                            } else {
                                int muteIcon = (Integer) themeModel.getIcons().getMuteIcon();
                                muteBtn.setImageDrawable(getResources().getDrawable(muteIcon));
                            }
                        } else {
                            Glide.with(ChatBotMainActivity.this)
                                    .load(R.drawable.boj_mute_icon)
                                    .into(muteBtn);
                        }
                    } else {
                        volume = 1;

                        if (Theme.getInstance().getThemeModel().getIcons().getUnMuteIcon() != null) {
                            if (themeModel.getIcons().getUnMuteIcon() instanceof Drawable) {
                                Drawable unMuteIcon = (Drawable) themeModel.getIcons().getUnMuteIcon();
                                muteBtn.setImageDrawable(unMuteIcon);
                            } else {
                                int unMuteIcon = (Integer) themeModel.getIcons().getUnMuteIcon();
                                muteBtn.setImageDrawable(getResources().getDrawable(unMuteIcon));
                            }
                        } else {
                            Glide.with(ChatBotMainActivity.this)
                                    .load(R.drawable.boj_unmute_icon)
                                    .into(muteBtn);
                        }
                    }

                    // The toolbar tint is applied to whichever icon was just set.
                    muteBtn.setColorFilter(Color.parseColor(themeModel.getColors().getToolbarIconsColor()), PorterDuff.Mode.SRC_ATOP);


                    // Any failure in updating the playing clip is ignored, and the toggle still
                    // takes effect for later clips.
                    try {
                        if (playerList.size() > 0) {
                            playerList.get(0).getPlayer().setVolume(volume, volume);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }

        if (keyboardButton != null) {
            keyboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With the TTVV theme flag, choosing the keyboard switches replies to text
                    // only; sendMessage then sets Keys.MUTE_TTS from readingType.
                    if (themeModel.isTTVV()) {
                        readingType = ChatEnums.ReadingType.Text;
                    }

                    // Any speech session ends before the input switches to text.
                    stopListening();

                    if (innerMic != null) {
                        switchTo(ThemeModel.inputStatus.text, false);
                    }

                }
            });
        }

        if (innerMic != null) {
            innerMic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An open more menu is closed before the switch to voice.
                    if (more != null && isMoreOpen) {
                        more.performClick();
                    }

                    switchTo(ThemeModel.inputStatus.voice, false);

                }
            });
        }

        // Stops audio and listening, then puts the help page in the cards container; while it is
        // resumed, getAndPlay drops new voice clips.
        if (infoButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopEverything();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            .replace(R.id.cards_fragment_layout, helpFragment).commit();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that makes addToPlayer drop clips.
        if (paused){
            paused = false;
        }

        // showVoiceButton checks the theme state itself, so it is called whatever the input mode
        // is.
        showVoiceButton();

        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()){
            showVoiceButton();
        }else if (Theme.getInstance().getThemeModel().isSwitchableInputs()){
            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice){
                showVoiceButton();
            }
        }



        // Hides any loading overlay left by the video call dialog or the scanner.
        loading.setVisibility(View.GONE);

        // When the counter in ProfileData has reached exactly 3, it goes back to 0 and the
        // conversation restarts with a visible "get started" message.
        if (ProfileData.FAILURE_COUNTER == 3) {
            ProfileData.FAILURE_COUNTER = 0;
            sendMessage("get started", "", ChatEnums.MessageType.text, false);
        }

    }

    /**
     * =======================================================================================================================================
     * ==================================================== inputs type ======================================================================
     *===========================================================================================================================================
     */


    private void refreshInputCenter(){
        // Computes how far innerMic moves to reach the centre in voice mode: half the screen width
        // minus 40 dp, negated for right-to-left. On a 1080 px screen at 3x density this gives 540
        // − 120 = 420 px, or −420 px in RTL. The caller must make sure innerMic is not null.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (isRTL){
            inputCenter = (-(displayMetrics.widthPixels / 2) + LorvezaTools.dpToPx(40));
        }else {
            inputCenter = (displayMetrics.widthPixels / 2 - LorvezaTools.dpToPx(40));
        }

        // Applied at once, with no animation; switchTo animates to the same value when input
        // changes.
        innerMic.setTranslationX(inputCenter);
    }

    /**
     * =======================================================================================================================================
     * ==================================================== menu cards ======================================================================
     *===========================================================================================================================================
     */


    public void Openmenu() {
        // Puts the menu cards fragment in the cards container; unlike OpenMenuCards, it sets no
        // new arguments.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.cards_fragment_layout, cards_fragment)
                .commit();
    }

    /**
     *  ===============================================================================
     * Gallery and Camera Permissions
     * ===============================================================================
     **/
    private void dispatchTakePictureIntent() {

        // From API 24, the photo goes to a FileProvider URI in the app's pictures folder, and the
        // camera app is granted write access to it; the result returns with REQUEST_TAKE_PHOTO.
        if (Build.VERSION.SDK_INT >= 24) { // for Android version 7 and above
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing starts if no activity can handle the capture intent.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go

                // Continue only if the File was successfully created
                File photoFile = null;
                // If the file cannot be created, the IOException is swallowed and photoFile stays
                // null, so the camera does not open.
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    //Error occurred while creating the File
                }
                if (photoFile != null) {
                    photoURI = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileprovider", photoFile);
                    // The FileProvider authority is the package name plus ".fileprovider" and has
                    // to match the provider declared for the app.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        } else {
            // Below API 24, a plain file URI under external storage is used, and the same
            // image_001.jpg is written over on every capture.
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); // for Android version less than 7
            File storageDirectory = new File(Environment.getExternalStorageDirectory(), "MyImages");
            storageDirectory.mkdirs();
            File file = new File(storageDirectory, "image_001.jpg");
            photoURI = Uri.fromFile(file);
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Opens the image picker with request code 1; onActivityResult reads the chosen image from
     * data.getData().
     */
    private void galleryAddPic() {
        if (Build.VERSION.SDK_INT > 23) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(photoPickerIntent, 1);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output URI so the result can still be read if the activity is recreated
        // while the camera is open.
        outState.putParcelable("picUri", photoURI);
    }

    // this method is called
    // when the activity is restored from its saved state
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Brings back the camera output URI saved above.
        super.onRestoreInstanceState(savedInstanceState);
        photoURI = savedInstanceState.getParcelable("picUri");
    }

    /**
     * Inserts the bitmap into the MediaStore under the title "Title" and returns the content URI
     * of the new row. If insertImage returns null, Uri.parse throws, and the callers' catch blocks
     * turn that into the failure toast.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * A queueMode of 1 adds the text after what is already queued (QUEUE_ADD is 1); any other
     * value, such as QUEUE_FLUSH, drops the queued speech first. mTTS must already exist.
     */
    public static void saySomething(String text, int queueMode) {
        if (queueMode == 1) {
            mTTS.speak(text, TextToSpeech.QUEUE_ADD, null);
        } else {
            mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Every result goes first to the location service and any scanner. Then face detection and
     * document scan results are handled, and any other result runs the TTS check, image, location
     * settings, OCR and PDF steps in turn. An image result ends by uploading tempUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (locationServices !=null)
            locationServices.passActivityResult(requestCode,resultCode,data);

        if (scanner != null){
            scanner.onActivityResult(requestCode, resultCode, data);
        }

        // On success, the stored choice text is echoed when it is non-blank, and "Authentic" is
        // sent with a typing row in front.
        if (requestCode == Keys.Face_Detection){
            if (resultCode == RESULT_OK) {
                adapter.removeTyping();
                adapter.removeChoices();

                /**
                 * testing for empty input
                 * **/
                if (adapter != null && adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                    adapter.notifyDataSetChanged();
                }

                adapter.addTyping();
                sendMessage("Authentic", "", ChatEnums.MessageType.text, false);

            }else if (resultCode == -2){
                confirmIdentity();
            }
            else {
                // Any other result code shows a toast and brings the mic button back.
                Toast.makeText(getApplicationContext(), "Failed to verify identity, please try again", Toast.LENGTH_LONG).show();
                showVoiceButton();
            }
        }else if (requestCode == Keys.SCAN_DOCUMENT_KEY) {
            // A CPR_FRONT scan only has its stored front_scan preference checked and logged; any
            // other non-null userInfo is echoed and sent as the reply.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("userInfo");
                String scanType = data.getStringExtra("scanType");
                if (scanType != null && scanType.equals("CPR_FRONT")){
                    SharedPreferences sharedPreferences = getSharedPreferences("LORVEZA_SCAN",0);
                    String image = sharedPreferences.getString("front_scan","none");

                    if (!image.equals("none")){
                        LorvezaLogs.errorLog("CPR_FRONT: image found");
                    }
                    data.getStringExtra("scanID");
                }else if (result != null) {
                    adapter.removeTyping();
                    adapter.removeChoices();

                    /**
                     * testing for empty input
                     * **/
                    if (adapter != null && adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                        adapter.notifyDataSetChanged();
                    }

                    adapter.addTyping();
                    sendMessage(result, "", ChatEnums.MessageType.text, false);
                } else {
                    // A successful result without userInfo only shows a toast.
                    Toast.makeText(getApplicationContext(), "Failed to scan document, please try again", Toast.LENGTH_LONG).show();

                }
            } else {
                // A cancelled or failed scan shows a toast and brings the mic button back.
                Toast.makeText(getApplicationContext(), "Failed to verify, please try again", Toast.LENGTH_LONG).show();
                showVoiceButton();
            }
        } else {
            // Any result code other than CHECK_VOICE_DATA_PASS opens the system installer for
            // voice data.
            if (requestCode == ACT_CHECK_TTS_DATA) {
                // A passing check creates the speech engine, whose onInit then picks the language;
                // any other result opens the system installer for voice data.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    mTTS = new TextToSpeech(this, this);
                    saySomething("Hello", 1);
                } else {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                }
            }
            // On API 23 and above, a successful result clears the typing and choice rows and
            // echoes the stored choice text, but only when the last row has a layout.
            if (Build.VERSION.SDK_INT >= 23) {
                if (adapter.chat_list.size()>0){
                    if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                        if (resultCode == RESULT_OK) {
                            adapter.removeTyping();
                            adapter.removeChoices();
                            /**
                             * testing for empty input
                             * **/
                            if (adapter != null && adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }


                // On API 23 and above, a gallery image is square-cropped and shown unrotated,
                // while a camera image is scaled, rotated and shown. Any failure here is logged
                // and shown, and then nothing is uploaded.
                try {
                    // A gallery image is cropped to a centred square and shown as it is; a null
                    // bitmap from UriToBitmap makes getImageUri throw, and the catch turns that
                    // into the failure toast.
                    if (requestCode == 1 && resultCode == RESULT_OK) {
                        Bitmap defaultBitmap = UriToBitmap(data.getData());
                        // The bitmap is saved back to the MediaStore so that getRealPathFromURI
                        // can give a file path for the upload step at the end of this method.
                        tempUri = getImageUri(getApplicationContext(), defaultBitmap);
                        finalFile = new File(getRealPathFromURI(tempUri));

                        // give it to adapter
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", defaultBitmap));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
                        // A camera photo is read from photoURI, so that URI has to survive
                        // recreation; both the uploaded copy and the shown copy are 800x800
                        // bitmaps turned 90 degrees.
                        Bitmap defaultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoURI);
                        tempUri = getImageUri(getApplicationContext(), Rotate_Bitmap(defaultBitmap));
                        finalFile = new File(getRealPathFromURI(tempUri));
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(defaultBitmap)));
                        // publish on child recyclerview adapter
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                    }
                } catch (Exception e) {
                    LorvezaLogs.errorLog("Image result: " + e.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "Failed to load image, please try again",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Below API 23, a gallery image is decoded straight from its stream and turned 90
                // degrees before it is saved and shown.
                try {
                    if (requestCode == 1 && resultCode == RESULT_OK) {
                        photoURI = data.getData();
                        InputStream imageStream = getContentResolver().openInputStream(photoURI);
                        Bitmap defaultBitmap = BitmapFactory.decodeStream(imageStream);
                        // The stream is closed once decoding ends, but an exception thrown by
                        // decoding goes to the catch before it can be closed.
                        if (imageStream != null) imageStream.close();
                        tempUri = getImageUri(getApplicationContext(), defaultBitmap);
                        finalFile = new File(getRealPathFromURI(tempUri));

                        // give it to adapter
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(defaultBitmap)));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                    } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
                        Bitmap defaultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoURI);
                        tempUri = getImageUri(getApplicationContext(), Rotate_Bitmap(defaultBitmap));
                        finalFile = new File(getRealPathFromURI(tempUri));
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(defaultBitmap)));
                        // publish on child recyclerview adapter
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }

                } catch (Exception e) {
                    LorvezaLogs.errorLog("Image result: " + e.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "Failed to load image, please try again",
                            Toast.LENGTH_LONG).show();
                }
            }
            // 205 and 300 are the request codes displayLocationSettingsRequest passes to the
            // settings dialog; the map opens here whatever resultCode that dialog returned.
            if (requestCode == 205) {
                // Opens the map fragment only if it is not already showing, so a repeated result
                // does not stack it.
                if (map_fragment != null && !map_fragment.isResumed()) {
                    stopEverything();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            .replace(R.id.cards_fragment_layout, map_fragment, "MapFragment")
                            .commit();
                }
            } else if (requestCode == 300) {
                startCustomMap();
            }

            // 342 is the code this activity uses to start OCRActivity; a non-null OCR_RESULT is
            // sent, echoed and followed by a typing row.
            if (requestCode == 342 && resultCode == RESULT_OK) {


                if (data.getExtras() != null) {
                    String orcValue = data.getStringExtra("OCR_RESULT");
                    if (orcValue != null) {
                        sendMessage(orcValue, "", ChatEnums.MessageType.text, false);

                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", orcValue));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        adapter.addTyping();
                    }
                }
            }

            /*
             * when request is from the attachment option
             */
            if (requestCode == BottomView.PDF_REQUEST_CODE && resultCode == RESULT_OK) {
                {
                    // The picked file is turned into a path and uploaded as a PDF for the current
                    // recipient.
                    String path = UriUtils.getPathFromUri(this, data.getData());

                    new RetrofitCall().uploadFile(ChatEnums.FileType.PDF, path, options.getRecipientId(), new Listeners.SetOnMediaUploadedListener() {
                        @Override
                        public void onMediaUploadFinish(File file, final String mediaId, final String url) {

                            // After a successful upload, a media message carries the URL with the
                            // mediaId, and an attachment row is shown between the typing rows.
                            sendMessage(url,mediaId, ChatEnums.MessageType.media, false);
                            if (adapter != null) {
                                adapter.removeTyping();
                                adapter.addAttachment(file.getName(), url);
                                adapter.addTyping();
                            }
                        }

                        @Override
                        public void onMediaUploadFail(String msg) {

                            // A failed upload sends the literal text "Failure" to the bot.
                            sendMessage("Failure","",ChatEnums.MessageType.text,false);

                        }
                    });
                }
            } else {
                // Any result other than a successful PDF pick removes the typing row that
                // onAttachmentClick added.
                if (adapter!=null){
                    adapter.removeTyping();
                }
            }

            // Set only by the image branches above: the saved image is uploaded, and a Typing row
            // is added straight to the list to wait for the reply.
            if (tempUri != null) {
                // Reads the last row, so the chat list must not be empty here.
                if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                    adapter.removeTyping();
                    adapter.removeChoices();
                }



                new RetrofitCall().uploadFile(
                        ChatEnums.FileType.Image
                        , getRealPathFromURI(tempUri)
                        , options.getRecipientId()
                        , new Listeners.SetOnMediaUploadedListener() {
                            @Override
                            public void onMediaUploadFinish(File file, final String mediaId, final String url) {
                                tempUri = null;
                                // A photo asked for by a choice is sent as "CHOICE_ACTION;" +
                                // PAYLOAD + ";" + url, with semicolons as separators; a PAYLOAD of
                                // "Photo" and a url u gives "CHOICE_ACTION;Photo;u".
                                if (!IsFromChoices) {
                                    sendMessage(url, mediaId, ChatEnums.MessageType.media, false);
                                }else {
                                    String payload = "CHOICE_ACTION;"+AppSharedData.PAYLOAD+";"+url;
                                    sendMessage(payload,"",ChatEnums.MessageType.text,false);
                                    IsFromChoices = false;
                                }
                            }

                            @Override
                            public void onMediaUploadFail(String msg) {
                                // Clearing tempUri in both callbacks makes sure the same image is
                                // not uploaded again by a later result.
                                tempUri = null;
                                sendMessage("Failure","",ChatEnums.MessageType.text,false);


                            }
                        });

                adapter.chat_list.add(new Text_Chat_Data("Typing", ""));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }
        }
    }

    /**
     * =============================================================================================
     * =======================get images or files paths ================
     * =============================================================================================
     */
    public String getRealPathFromURIPDF(Uri contentUri) {
        // Returns the DATA column of the first row the resolver gives for the URI; it fails when
        // the provider returns no cursor, no rows or no such column.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Same lookup as getRealPathFromURIPDF, but the cursor is closed in the finally block even
     * when reading fails.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * create file Name for user photo
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is "JPEG_", then the time as yyyyMMdd_HHmmss, then an underscore;
        // createTempFile adds a unique number and the ".jpg" suffix.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app's own pictures folder on external storage.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Returns the largest centred square of the image, or null if loading or cropping throws.
     */
    private Bitmap UriToBitmap(Uri Uri) {
        try {
            Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri);
            // Landscape or square: a 4000x3000 image has x = 2000 − 1500 = 500, which gives a
            // 3000x3000 square.
            if (myBitmap.getWidth() >= myBitmap.getHeight()) {
                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        myBitmap.getWidth() / 2 - myBitmap.getHeight() / 2,
                        0,
                        myBitmap.getHeight(),
                        myBitmap.getHeight()
                );
                // the rotated copy is not used; the cropped bitmap is returned as is
                Rotate_Bitmap(myBitmap);
            } else {
                // Portrait: a 3000x4000 image has y = 2000 − 1500 = 500, which gives a 3000x3000
                // square.
                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        0,
                        myBitmap.getHeight() / 2 - myBitmap.getWidth() / 2,
                        myBitmap.getWidth(),
                        myBitmap.getWidth()
                );
            }
            return myBitmap;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Scales to 800x800 whatever the aspect ratio, so non-square images are stretched, then turns
     * the result 90 degrees clockwise; the output is always 800x800.
     */
    private Bitmap Rotate_Bitmap(Bitmap myBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        myBitmap = Bitmap.createScaledBitmap(myBitmap, 800, 800, true);
        return Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
    }

    /**
     * Stops audio and listening, then adds a new video fragment under the tag VideoCallFragment,
     * which closeFragments looks for on back.
     */
    private void startTwilioVideo() {
        stopEverything();

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .add(R.id.cards_fragment_layout, new TwilioVideoFragment(), "VideoCallFragment")
                .commit();
    }

    /**
     * From API 23, a missing write permission is requested with code 3, whose result resumes the
     * step recorded in Media_from. With the permission already granted, that step runs now and
     * Media_from is cleared, so it cannot run twice.
     */
    public void CheckForMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3
                );
            } else {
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
     * The camera permission is requested with code 84, whose grant opens the camera; with the
     * permission granted, or below API 23, the camera opens now.
     */
    public void CheckCameraPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        84
                );
            } else {
                dispatchTakePictureIntent();
            }
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Asks for the camera permission with code 232 before the video fragment starts; the result
     * handler starts it only if every permission was granted.
     */
    private void CheckTwilioPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {

            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        232
                );
            } else {
                startTwilioVideo();
            }
        } else {
            startTwilioVideo();
        }
    }

    /**
     * Asks for read permission with code 2; the grant runs CheckForMediaPermissions, which resumes
     * the pending gallery or camera step.
     */
    public void CheckReadMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        2
                );
            }
        }

    }

    /**
     * This method performs the logic of checking for voice permission
     */
    public void CheckForVoicePermissions(boolean showMessageToUser) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With the mic permission granted, or below API 23, listening starts at once.
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                StartListening();
            } else {
                // When a rationale is due, an explicit mic tap always shows the dialog, and
                // listening that started on its own shows it once per activity through
                // shouldShowMessageMic.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    if (showMessageToUser) {
                        new PermissionUIDialog(ChatBotMainActivity.this).showMessage(PermissionUIDialog.PermissionType.RECORDING_AUDIO);
                    } else if (shouldShowMessageMic) {
                        shouldShowMessageMic = false;
                        new PermissionUIDialog(ChatBotMainActivity.this).showMessage(PermissionUIDialog.PermissionType.RECORDING_AUDIO);
                    }
                } else {
                    FirebaseRealTimeDatabase.addRecord("Audio Permission", "Triggered");
                    // Otherwise the system prompt is shown; its result arrives with code 6600 and
                    // starts listening when granted.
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
        // A missing permission is requested with code 88; otherwise the location settings check
        // runs with code 205, which ends in the map fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ChatBotMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 88);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new PermissionUIDialog(ChatBotMainActivity.this).showMessage(PermissionUIDialog.PermissionType.FINE_LOCATION);
                } else {
                    displayLocationSettingsRequest(205);
                }
            }
        } else {
            displayLocationSettingsRequest(205);
        }
    }

    /**
     * Same as openMapsFragment, but with code 3125 for the permission and 300 for the settings, so
     * it ends in the custom map fragment.
     */
    public void CheckForLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ChatBotMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3125);
            } else {
                displayLocationSettingsRequest(300);
            }
        } else {
            displayLocationSettingsRequest(300);
        }
    }

    /**
     * Location services and any scanner see every result first; then each request code this
     * activity uses is handled below.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationServices != null) {
            locationServices.passPermissionRequestResults(requestCode, permissions, grantResults);
        }
        if (scanner != null) {
            this.scanner.onPermissionResult(requestCode, grantResults);
        }

        // A granted mic permission starts listening; a denial shows the theme's localized message.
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

        // Both camera and write permission are checked again before the document scan resumes with
        // the scanType saved by ScanDocument.
        if (requestCode == 22221 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ScanDocument(scanType);
        }

        if (requestCode == 232) {
            boolean allPermissionsGranted = true;
            // Every grant must be true; with an empty grantResults array the loop never runs and
            // the flag stays true.
            for (int i : grantResults) allPermissionsGranted &= i == PackageManager.PERMISSION_GRANTED;

            if (allPermissionsGranted) startTwilioVideo();
        }

        // A granted read permission leads back to the write check and the pending media step.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                }
                CheckForMediaPermissions();
            }
        } else if (requestCode == 84) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent();
            }
        } else if (requestCode == 3) {
            // With write permission granted, the action saved in Media_from runs and Media_from is
            // cleared.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
            // A granted location permission runs the settings check for the map fragment whatever
            // close_dots holds; a denial shows an Arabic or English toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
                if (options.getConversationLanguage() == Options.languages.arabic) {
                    Toast.makeText(this, "هذه الميزة تتطلب إذن الموقع", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "This feature requires location permission", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 101) {
            // With the camera granted, the QR scanner fragment is added under the tag QrScanner.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                    getSupportFragmentManager().beginTransaction().add(R.id.cards_fragment_layout, new QRFragment(), "QrScanner").commitAllowingStateLoss();

                }
            }
        } else if (requestCode == 3125) {
            // Code 3125 comes from CheckForLocationPermissions, so its grant opens the custom map.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startCustomMap();
                }
            }
        } else if (requestCode == BottomView.MEDIA_PERMISSION_REQUEST_CODE) {
            // The file browser opens only when both the grant and the write permission check pass;
            // otherwise the typing row from onAttachmentClick is removed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    LorvezaTools.openFileBrowser(ChatBotMainActivity.this, BottomView.PDF_REQUEST_CODE);
                } else {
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
     * Staggers the views: view i runs for 80·i ms after a 20·i ms delay, so with two views the
     * first changes at once and the second runs 80 ms after 20 ms. Hiding sets the container to
     * GONE once the last view's delay plus duration has passed, 100 ms for two views.
     */
    public void animateViews(List<LinearLayout> views, float value) {
        int i = 0;
        int size = views.size();
        // The container becomes visible first, so a fade-in can be seen.
        more_main_layout.setVisibility(View.VISIBLE);
        while (i < size) {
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
     * Checks through Google Play services whether the device settings meet a high-accuracy
     * location request (10 s interval, 5 s fastest). A resolvable failure shows the system dialog,
     * whose result comes back to onActivityResult with the same requestCode; success opens the map
     * at once; other status codes do nothing.
     */
    private void displayLocationSettingsRequest(final int requestCode) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow(true) offers the settings dialog even when some location is already on.
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(@NonNull LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // The client is disconnected as soon as the result arrives, and hideWave
                        // clears any listening wave first.
                        googleApiClient.disconnect();
                        hideWave();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // If the dialog cannot be started, the exception is ignored
                                    // and no map opens.
                                    status.startResolutionForResult(ChatBotMainActivity.this, requestCode);
                                } catch (IntentSender.SendIntentException e) {
                                    //Ignore
                                }
                                break;
                            case LocationSettingsStatusCodes.SUCCESS:
                                // 205 replaces the cards container with the map fragment; 300 adds
                                // the custom map.
                                if (requestCode == 205) {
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

    /**
     * Stores scanType for the permission result, asks for camera and, below Android Q, write
     * storage together with code 22221; once they are granted, it shows the loading overlay with
     * "Initializing Scanner".
     */
    public void ScanDocument(String scanType) {
        this.scanType = scanType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(ChatBotMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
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

    /**
     * Opens a 12-hour time picker set to the current time. In date-time mode it sends botDate plus
     * the time and echoes userDate plus the time; otherwise it sends and echoes the time alone.
     */
    public void timePickerDialog(final String botDate, final String userDate, final boolean isDateTime) {
        // Listening stops and the mic button comes back before the dialog opens.
        stopListening();
        showVoiceButton();
        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                adapter.removeChoices();
                // Server and user see different dates: "dd/MM/yyyy 02:05 PM" is sent while "dd MMM
                // yyyy 02:05 PM" is shown.
                if (isDateTime) {
                    String msgToServer = botDate + " " + getTime(hourOfDay, minute);
                    sendMessage(msgToServer, "", ChatEnums.MessageType.text, false);

                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", userDate + " " + getTime(hourOfDay, minute)));
                } else {
                    sendMessage(getTime(hourOfDay, minute), "", ChatEnums.MessageType.text, false);

                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", getTime(hourOfDay, minute)));
                }

                // A full refresh, since removeChoices may also have changed rows.
                adapter.notifyDataSetChanged();
                adapter.addTyping();
            }
        }, hour, minute, false);

        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Formats the hour and minute as 12-hour "hh:mm a" in the default locale, with am and pm made
     * uppercase; 14 and 5 give "02:05 PM", and 9 and 7 give "09:07 AM". Markers that are not am or
     * pm in other locales stay as they are.
     */
    private String getTime(int hr, int min) {
        Time time = new Time(hr, min, 0);
        Format formatter = new SimpleDateFormat("hh:mm a");
        return formatter.format(time).replace("am", "AM").replace("pm", "PM");
    }

    /**
     * Opens a date picker set to today. The date is sent to the server as dd/MM/yyyy and shown to
     * the user as dd MMM yyyy, both in the UK locale; month index 0 and day 5 give "05/01/" and
     * "05 Jan", each followed by the year.
     */
    public void DatePickerDialog(final boolean isDateTime) {
        stopListening();
        showVoiceButton();
        Calendar calendar = GregorianCalendar.getInstance(Locale.UK);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, as GregorianCalendar expects, so it can be
                // used as it is.
                Calendar c = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                SimpleDateFormat msgServer = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
                SimpleDateFormat msgUser = new SimpleDateFormat("dd MMM yyyy", Locale.UK);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(c.getTimeInMillis());

                final String msgToServer = msgServer.format(calendar.getTime());

                String msgToUser = msgUser.format(calendar.getTime());

                // Date-only mode sends now; date-time mode passes both strings to the time picker,
                // which sends them with the time added.
                if (!isDateTime) {
                    adapter.removeChoices();
                    sendMessage(msgToServer, "", ChatEnums.MessageType.text, false);
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", msgToUser));
                    adapter.notifyDataSetChanged();
                    adapter.addTyping();
                } else {
                    timePickerDialog(msgToServer, msgToUser, true);
                }
            }
        }, year, month, day);

        // Below Lollipop the dialog window gets a transparent background; from Lollipop on, its
        // title is emptied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //This line fix the dialog background
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            datePickerDialog.setTitle("");
        }

        datePickerDialog.show();
    }

    /**
     * Shows the date-time fragment in the cards container; the caller sets
     * AppSharedData.DATE_WITH_RANGE right after, and the choice comes back through onDateTimeDone.
     */
    public void DateTime_Fragment() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).replace(R.id.cards_fragment_layout, dateTime_Fragment).commit();
    }

    private void openVideoCallWebView() {
        String slotFillingUrl, identifier;
        // The action id and parameters come from the theme's action settings and are passed with
        // Keys.Video_URL.
        slotFillingUrl = Theme.getInstance().getThemeModel().getActionParams().getActionId();
        identifier = Theme.getInstance().getThemeModel().getActionParams().getParameters();

        new RetrofitCall().getVideoCallUrl(Keys.Video_URL, slotFillingUrl, identifier, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The loading overlay is hidden whatever the outcome.
                loading.setVisibility(View.GONE);
                // Only HTTP 200 is parsed; the body is read as JSON, and a state of "success"
                // opens the URL in getSlotFillingState; every other case shows the same toast.
                if (response.code() == 200) {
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

    /**
     * Stops location updates, hides the extra button, releases the wave view and ends any speech
     * session, which also unmutes the streams, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (locationServices != null) {
            locationServices.stopLocationUpdate();
        }

        if (extraButton != null) {
            extraButton.setVisibility(View.GONE);
        }
        // Errors while releasing the wave are ignored so the rest of the teardown still runs.
        try {
            if (waveLineView != null) {
                waveLineView.release();
            }

        } catch (Exception e) {

        }

        stopListening();
        super.onDestroy();
    }

    /**
     * On success, tries US English; missing or unsupported language data shows a toast, and
     * otherwise "ready" is spoken, dropping anything queued.
     */
    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            if (mTTS != null) {
                int result = mTTS.setLanguage(Locale.US);

                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, "TTS language is not supported", Toast.LENGTH_LONG).show();
                } else {
                    saySomething("ready", TextToSpeech.QUEUE_FLUSH);
                }
            }
        } else {
            Toast.makeText(this, "TTS initialization failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        // The wave appears once the recognizer is ready; showWave checks the input mode first.
        showWave();
    }

    /**
     * Every RMS update goes to BottomView. The wave starts on the first update but takes volume
     * only once skipNumbers updates have passed; an rms of 4.7 becomes 4 and then a volume of 40.
     */
    @Override
    public void onRmsChanged(float rms) {
        if (bottomView != null) {
            bottomView.setRms((int) rms);
        }

        if (waveLineView != null) {
            if (!waveLineView.isRunning()) {
                waveLineView.startAnim();
            }

            if (skippedRounds >= skipNumbers) {
                int number = (int) rms;
                waveLineView.setVolume(number * 10);
            } else {
                skippedRounds++;
            }
        }

    }

    /**
     * The matching message is built for testMessages. The first two errors in a row start a new
     * session; the third stops listening and brings back the mic button, which also resets the
     * counter.
     */
    @Override
    public void onError(int i) {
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

        if (voiceErrors <= 1) {
            CheckForVoicePermissions(true);
            voiceErrors++;
            testMessages("API Error:" + message + "  (Retry)");

        } else {
            stopListening();
            showVoiceButton();
            testMessages("API Error: " + message + " (Stop)");
        }
    }

    /**
     * Sends the best of the candidates; an empty or missing list sends nothing.
     */
    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (data != null && data.size() > 0) {
            sendVoiceMessage(data.get(0).toString());
            LorvezaLogs.infoLog("SpeechRecognition Result: " + data.get(0).toString());
            FirebaseRealTimeDatabase.addRecord("RL_onResults", data.get(0).toString());
        } else {
            testMessages("Empty Data From Google");
        }
    }

    /**
     * Stops and resets the head clip if it is playing, releases every queued player and drops all
     * texts waiting for speech. The paused flag makes addToPlayer drop clips that arrive until
     * onResume.
     */
    @Override
    protected void onPause() {
        paused = true;
        if (playerList.size() > 0) {
            if (playerList.get(0).getPlayer().isPlaying()) {
                playerList.get(0).getPlayer().stop();
                playerList.get(0).getPlayer().reset();
            }
            for (PlayerModel playerModel : playerList) {
                playerModel.getPlayer().release();
            }
            messagesHolder.clear();
            messagesHolder = new ArrayList<>();
            playerList.clear();
            playerList = new ArrayList<>();
        }
        // Errors while pausing the wave or the talking indicator are ignored, so super.onPause
        // always runs.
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

    /**
     * Same flow as a typed message, but never masked: send, echo the text, scroll, then add the
     * typing row.
     */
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

    /**
     * Speaks any text, despite the name; null or blank text does nothing. Settings.detectLanguage
     * prepares the text, with its third argument false for SSML input and true otherwise.
     */
    public void speakArabic(final String text, final boolean speechSSML) {

        if (text == null || text.trim().isEmpty()) return;

        try {

            final String finalText;

            if (speechSSML)
                finalText = Settings.detectLanguage(text, true, false);
            else
                finalText = Settings.detectLanguage(text, true, true);

            // Listening stops before playback is queued.
            stopListening();

            // The translator path builds links here; texts over 190 characters are split at spaces
            // into several links, played in order.
            if (voiceType == ChatEnums.VoiceType.GoogleTranslator) {

                // -------------------------------------------------------------------------
                // Google Translate TTS API Solution
                // -------------------------------------------------------------------------

                if (finalText.length() > 190) {
                    // Long texts are split into several TTS links, played one after another
                    ArrayList<String> TTSUrls = addLinebreaks(finalText, 190);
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

                // Only an empty queue starts a fetch; with texts already waiting, the running
                // getAndPlay chain picks this one up after the ones before it.
                if (messagesHolder.size() == 0) {
                    messagesHolder.add(new VoiceMessageModel(finalText, speechSSML));
                    getAndPlay(messagesHolder.get(0).getMessage(), messagesHolder.get(0).isSSML());
                } else {
                    messagesHolder.add(new VoiceMessageModel(finalText, speechSSML));
                }
            }
        } catch (Exception e) {
            // Any error is only logged, so the reply still shows without speech.
            LorvezaLogs.errorLog(e.getMessage());
        }

    }

    /**
     * Fetches an audio link for the head text and queues it, then moves to the next text, so
     * requests run one at a time and the clips keep the order of the texts.
     */
    private void getAndPlay(final String text, final boolean isSSML) {
        new RetrofitCall().getTTSLink(text, "0", Keys.VOICE_LANGUAGE, isSSML, new Listeners.TTSRequestListener() {
            @Override
            public void onTTSSuccess(String TTSLink) {
                try {
                    // While the help page is resumed, the link is dropped and the queue still
                    // moves on.
                    if (helpFragment != null && helpFragment.isResumed()) {
                        LorvezaLogs.infoLog("TextToSpeech Result: Not added, Help page is open");
                    } else {
                        addToPlayer(TTSLink);
                        LorvezaLogs.infoLog("TextToSpeech Result: " + TTSLink);

                    }
                    // The head is removed only after its reply, so the next call reads the new
                    // head.
                    messagesHolder.remove(0);
                    if (messagesHolder.size() != 0) {
                        getAndPlay(messagesHolder.get(0).getMessage(), messagesHolder.get(0).isSSML());
                    }
                } catch (Exception e) {
                    LorvezaLogs.errorLog("MediaPlayer (getAndPlay): " + e.getMessage());
                }
            }

            @Override
            public void onTTSFail(String message) {
                LorvezaLogs.errorLog("MediaPlayer (getAndPlay): " + message);
                // A failed fetch removes its text too, so one failure does not stall the texts
                // behind it.
                if (messagesHolder.size() != 0) {
                    messagesHolder.remove(0);
                }
                if (messagesHolder.size() != 0) {
                    getAndPlay(messagesHolder.get(0).getMessage(), messagesHolder.get(0).isSSML());
                }
            }
        });

    }

    /**
     * URL-encodes the text as UTF-8, so "hello world" becomes "hello+world", and builds the
     * translate TTS request for the given language; if encoding fails, the raw text is used.
     */
    private String convertToLink(String text, String language) {

        String encodeUrl = "";
        try {
            encodeUrl = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (encodeUrl == null || encodeUrl.isEmpty()) {
            encodeUrl = text;
        }
        String RandomAudioFileUrl = "https://translate.google.com/translate_tts?ie=UTF-8&tl=" + language + "&client=tw-ob&q=" + encodeUrl;
        return RandomAudioFileUrl;
    }

    /**
     * Packs whole words greedily into chunks of at most lineLength characters, each word counting
     * with one trailing space. With a limit of 10, "aaa bbbb cc" gives "aaa bbbb " (9) and then
     * "cc ", since 9 + 3 > 10. Each chunk becomes one link.
     */
    private ArrayList<String> addLinebreaks(String input, int lineLength) {

        ArrayList<String> TTSUrls = new ArrayList<>();

        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken() + " ";
            if (lineLen + word.length() > lineLength) {

                TTSUrls.add(convertToLink(output.toString(), Keys.LANGUAGE));

                output = new StringBuilder();

                lineLen = 0;
            }
            output.append(word);

            lineLen += word.length();
        }
        // The last partial chunk is kept too.
        if (lineLen != 0)
            TTSUrls.add(convertToLink(output.toString(), Keys.LANGUAGE));

        // The speed is 1.3 when the first link contains the Arabic language code, and 1.05
        // otherwise.
        if (TTSUrls.get(0).contains(ChatEnums.SRLanguages.Arabic.getLanguage())) {
            speechSpeed = 1.3f;
        } else {
            speechSpeed = 1.05f;
        }
        return TTSUrls;
    }

    /**
     * Creates a player for one clip and prepares it in the background; it joins the queue only
     * after its data source has been set.
     */
    private void addToPlayer(String link) {

        // Stops any speech session before playback starts.
        stopListening();

        final MediaPlayer player = new MediaPlayer();

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            player.setVolume(volume, volume);
            // While paused, the clip is not queued, just as onPause drops the queued ones.
            if (paused) {
                player.release();
                return;
            }
            // Any failure while setting the source releases the player and skips the clip, so it
            // never joins the queue.
            player.setDataSource(link);
            player.prepareAsync();      // asynchronously prepare the player
        } catch (Exception e) {
            LorvezaLogs.errorLog("MediaPlayer (addToPlayer):" + e.getMessage());
            FirebaseRealTimeDatabase.addRecord("PlayUrl", "Error: " + e.getMessage());
            player.release();
            return;
        }

        // Listeners are set after prepareAsync; MediaPlayer delivers its events through the
        // calling thread's Looper, which cannot run them until this method returns.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marks the prepared player ready by matching audio session ids, then counts the
                // ready players. The head starts only when all are ready: with three queued and
                // two ready it waits, and the third's onPrepared starts the head.
                int count = 0;
                for (PlayerModel model :
                        playerList) {
                    if (model.getPlayer().getAudioSessionId() == mp.getAudioSessionId()) {
                        model.setReady(true);
                    }
                    if (model.isReady()) {
                        count++;
                    }
                }
                if (playerList.size() > 0 && count == playerList.size()) {
                    if (bottomView != null) {
                        bottomView.startedTalking();
                    }
                    // A clip added while the head plays becomes ready later; the head is then
                    // already playing and is not restarted.
                    if (!playerList.get(0).getPlayer().isPlaying()) {
                        playerList.get(0).getPlayer().setVolume(volume, volume);
                        playerList.get(0).getPlayer().start();
                    }
                }
            }
        });

        // A failed player is removed and released. If others remain, the head starts when all are
        // ready; if none remain, the talking indicator stops and automatic listening may start.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LorvezaLogs.errorLog("MediaPlayer (addToPlayer): error " + what + ", " + extra);
                for (int i = 0; i < playerList.size(); i++) {
                    if (playerList.get(i).getPlayer() == mp) {
                        playerList.remove(i);
                        break;
                    }
                }
                mp.release();
                if (playerList.size() > 0) {
                    startHeadWhenAllReady();
                } else {
                    if (bottomView != null) {
                        bottomView.stopTalking();
                    }
                    if (Theme.getInstance().getThemeModel().isAutoListining() && themeModel.getSwitchableType() != ThemeModel.SwitchableType.KEYBOARD) {
                        CheckForVoicePermissions(false);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });

        // Releases the finished head and starts the next clip with the current volume. When the
        // queue is empty, automatic listening starts unless the theme is keyboard-only.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LorvezaLogs.infoLog("Voice Clip Completed");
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

        // Playback speed can be set only from API 23; older versions play at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = player.getPlaybackParams();
            params.setSpeed(speechSpeed);
            player.setPlaybackParams(params);
        }

        // The player is queued only once its data source is set.
        playerList.add(new PlayerModel(player));

    }

    /**
     * Applies the same rule as onPrepared after an error has removed a player: start the head only
     * if every queued player is ready and the head is not playing yet.
     */
    private void startHeadWhenAllReady() {
        int count = 0;
        for (PlayerModel model : playerList) {
            if (model.isReady()) {
                count++;
            }
        }
        if (playerList.size() > 0 && count == playerList.size() && !playerList.get(0).getPlayer().isPlaying()) {
            if (bottomView != null) {
                bottomView.startedTalking();
            }
            playerList.get(0).getPlayer().setVolume(volume, volume);
            playerList.get(0).getPlayer().start();
        }
    }

    /**
     * Stops the talking indicator, stops and resets a playing head, releases every player and
     * empties both queues, so no clip or waiting text is left.
     */
    private void stopPlayer() {

        if (bottomView != null) {
            bottomView.stopTalking();
        }

        try {
            if (playerList.size() > 0) {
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
                    // When nothing is playing, each player is reset and released.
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
            // Errors are logged, so the caller goes on even if a player was in a bad state.
            LorvezaLogs.errorLog("MediaPlayer (stopPlayer): " + e.getMessage());
        }
    }

    /**
     * Ends a speech session: resets the RMS skip count, hides the wave and visualizer, destroys
     * the recognizer and unmutes the streams. Unmuting runs on every call, whether or not a
     * session was active.
     */
    public void stopListening() {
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
                // The error count resets only when a live recognizer is destroyed.
                voiceErrors = 0;
            }

            sr = null; // We nullify it so it could be recreated

            unMuteSound();

            FirebaseRealTimeDatabase.addRecord("StopListening", "Done");
        } catch (Exception e) {
            LorvezaLogs.errorLog("SpeechRecognizer (StopListening): " + e.getMessage());
            FirebaseRealTimeDatabase.addRecord("StopListening", "Error: " + e.getMessage());
        }
    }

    /**
     * In switchable mode, the mic, keyboard switch, attachment and extra button are shown only
     * when the status is voice. Otherwise the mic and attachment are shown for any type but
     * KEYBOARD.
     */
    private void showVoiceButton() {
        if (Theme.getInstance().getThemeModel().isSwitchableInputs()) {
            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                // The soft keyboard is hidden whenever the mic is shown.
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
                // The extra button comes back only if it was on before hideVoiceButton hid it.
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

    /**
     * Hides the extra button at once, then on the next loop pass scales the mic away and hides the
     * keyboard switch and attachment; extraButtonStatus is left as it is so showVoiceButton can
     * restore it.
     */
    private void hideVoiceButton() {
        // Hide Extra Button
        if (extraButton != null) {
            if (extraButton.getVisibility() == View.VISIBLE) {
                hideExtraButton(true);
            }
        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
                if (voiceListenButton != null) {
                    voiceListenButton.animate().scaleX(0).scaleY(0).setDuration(100).withEndAction(new Runnable() {
                        @Override
                        public void run() {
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

    /**
     * Hides the keyboard switch button, not the soft keyboard, and hides the extra button once
     * that fade ends.
     */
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

    /**
     * Shows the wave only for voice input: the voice status in switchable mode, or the MIC type
     * otherwise.
     */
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
                // A non-MIC type without switching only hides the soft keyboard.
                LorvezaTools.hideSoftKeyboard(this);
            }
        }
    }

    /**
     * Does nothing unless the wave is visible; a running wave is set to zero volume and stopped,
     * then made invisible, not gone, so its space stays.
     */
    public void hideWave() {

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
     * Silences bot audio, ends listening and shows the mic button, in that order.
     */
    public void stopEverything() {
        stopPlayer();
        stopListening();
        showVoiceButton();
    }

    /**
     * Mutes music, notification, alarm and system streams while listening, and the ring stream too
     * below API 23; flag 0 shows no volume UI. Does nothing before onCreate has set audioManager.
     */
    public static void muteSound() {
        if (audioManager != null) {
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

    /**
     * Reverses muteSound on the same streams.
     */
    public static void unMuteSound() {
        if (audioManager != null) {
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

    /**
     * The commit only schedules the transaction, so arguments set right after it are in place when
     * the fragment is created and reads cardsArray.
     */
    private void OpenMenuCards() {
        getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.slide_up, R.anim.slide_down).replace(R.id.cards_fragment_layout, cards_fragment)
                .commit();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardsArray", Card_list);
        cards_fragment.setArguments(bundle);
    }

    /**
     * The single path for outgoing messages: stops audio and listening, drops queued speech,
     * applies the reading type and interaction flag, converts the input by message type, adjusts
     * the input bar, then posts the request. With the theme's internet check on and no connection,
     * it shows a Retry choice.
     */
    private void sendMessage(String inputText, String JsonFilePath, ChatEnums.MessageType messageType, boolean silentMsg) {
        if (bottomView != null)
            bottomView.stopTalking();

        stopListening();

        stopPlayer();
        playerList.clear();
        playerList = new ArrayList<>();

        messagesHolder.clear();
        messagesHolder = new ArrayList<>();
        // Keys.MUTE_TTS follows readingType, so keyboard mode under TTVV sends with speech muted.
        if (readingType == ChatEnums.ReadingType.Text)
            Keys.MUTE_TTS = true;
        else
            Keys.MUTE_TTS = false;

        // Silent messages, such as reloads, are not counted as user interaction.
        if (!silentMsg)
            Keys.DID_USER_INTERACT = true;

        String JSONData = "";
        if (adapter != null)
            adapter.removeChoices();
        switch (messageType) {
            case text:
                JSONData = convertMessage.SendText(inputText, silentMsg);
                break;
            // Card messages add their own typing row here; other types rely on the caller.
            case card:
                JSONData = convertMessage.SendCard(inputText, silentMsg);
                if (adapter != null)
                    adapter.addTyping();
                break;

            // For media, JsonFilePath carries the upload's mediaId.
            case media:
                JSONData = convertMessage.SendMedia(inputText, JsonFilePath);
                break;

            case location:
                JSONData = convertMessage.SendLocation(inputText, silentMsg);
                break;
        }
        LorvezaLogs.infoLog("MainRequest Json: " + JSONData);

        // The JSON from ConvertMessage is parsed back into a Message for RetrofitCall.
        Gson gson = new Gson();
        Message requestMessage = gson.fromJson(JSONData, Message.class);

        if (Card_list != null && Card_list.size() != 0)
            Card_list.clear();

        // If the recording fragment is showing, its background slides back into view 3 seconds
        // later.
        if (recording_fragment != null && recording_fragment.isResumed()) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recording_fragment.background.animate().translationY(0).alpha(1f).setDuration(400).start();
                }
            }, 3000);
        }

        // Without switching, MIC-type input hides the text bar and shows the mic; KEYBOARD type
        // hides the mic and the wave.
        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()) {
            if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.MIC) {
                if (bottombar != null)
                    bottombar.animate().scaleY(0).scaleX(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            bottombar.setVisibility(View.GONE);
                        }
                    }).setDuration(100).start();
                showVoiceButton();
            } else if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.KEYBOARD) {
                hideVoiceButton();
                hideWave();
            }
        }

        if (Theme.getInstance().getThemeModel().isCheckInternetConnection()) {
            if (Settings.isConnected(this)) {
                // The reply arrives through onSuccess or onFail on this activity.
                new RetrofitCall(requestMessage, RetrofitCall.STRING_RESPONSE, this);
            } else {

                // Offline: the home button is enabled again, and the choice rows and typing row
                // are replaced by a Retry choice, Arabic when Keys.LANGUAGE is Arabic, whose
                // CHOICE_ACTION:Retry payload sends "get started".
                if (homeBtn != null)
                    homeBtn.setEnabled(true);

                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();

                adapter.removeTyping();

                adapter.removeChoices();

                ArrayList<Choices_Data> choices_data = new ArrayList<>();
                if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.Arabic.getLanguage()))
                    choices_data.add(new Choices_Data("اعادة المحاولة", "CHOICE_ACTION:Retry"));
                else{
                    choices_data.add(new Choices_Data("Retry", "CHOICE_ACTION:Retry"));
                }

                adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices_data));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }
        } else {
            new RetrofitCall(requestMessage, RetrofitCall.STRING_RESPONSE, this);
        }
    }

    @Override
    public void onSuccess(String response, List<Message.Messaging> messaging, List<HandlingResponse> handlingResponses) {
        // Only the raw string is used; ResultHandler parses it.
        ResultHandler(response);
    }

    @Override
    public void onFail() {
        // Runs on the UI thread, whatever thread calls onFail.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LorvezaLogs.errorLog("Main Request Failed");
                if (adapter != null)
                    adapter.removeTyping();

                if (homeBtn != null)
                    homeBtn.setEnabled(true);
            }
        });
    }

    /**
     * Enables the home button again, queues an input-bar update for the main Looper, which runs
     * after this method returns, then renders the reply. "[]" or "error" only removes the typing
     * row and stops listening.
     */
    private void ResultHandler(String results) {
        if (homeBtn != null)
            homeBtn.setEnabled(true);

        try {
            LorvezaLogs.infoLog("MainRequest Result: " + results);
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopPlayer();
                    // A TYPE_NULL input type with no password prompt keeps the voice-leaning
                    // layout; otherwise the text box takes Get_Choices.Inputtype and the bar is
                    // shown.
                    if (Get_Choices.Inputtype == InputType.TYPE_NULL && !CheckIfMessageContaintsPassword(results)) {
                        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                            if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.MIC) {
                                showVoiceButton();
                                if (bottombar != null)
                                    bottombar.animate().scaleY(0).scaleX(0).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            bottombar.setVisibility(View.GONE);
                                        }
                                    }).setDuration(100).start();
                            } else if (Theme.getInstance().getThemeModel().getSwitchableType() == ThemeModel.SwitchableType.KEYBOARD) {
                                hideVoiceButton();
                                hideWave();
                            }
                        } else {
                            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                                showVoiceButton();
                            }
                        }
                    } else {
                        chatBox.setInputType(Get_Choices.Inputtype);
                        isPassword = false;
                        // The whole reply string is scanned for password prompts; a match masks
                        // the box and sets isPassword so the echo shows stars.
                        if (CheckIfMessageContaintsPassword(results)) {
                            chatBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            isPassword = true;
                        }

                        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()) {
                            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.text) {
                                hideVoiceButton();
                                if (bottombar != null) {
                                    bottombar.setVisibility(View.VISIBLE);
                                    bottombar.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                                }
                            } else {
                                showVoiceButton();
                            }
                        } else {
                            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice) {
                                showVoiceButton();
                            }
                        }
                    }
                }
            });

            if (!results.equals("[]") && !results.equals("error")) {
                // Each element of the reply array goes to its own GetHttp_Data, with the adapter,
                // this activity as its listeners and the text checker listener.
                JSONArray jsonArray = new JSONArray(results);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String JSON = jsonArray.getJSONObject(i).toString();
                    new GetHttp_Data(this, adapter, JSON, this, listener, this, this);
                }
            } else {
                if (adapter != null)
                    adapter.removeTyping();

                stopListening();
            }
        } catch (Exception e) {
            // Any parse or rendering error is only logged.
            LorvezaLogs.errorLog("Main Request (ResultHandler): " + e.getMessage());
        }
    }

    private boolean CheckIfMessageContaintsPassword(String message) {
        // strip Arabic diacritics (tashkeel) before matching
        String No_Tashkeel_Message = message.replace("\u064e", "").replace("\u064b", "")
                .replace("\u064f", "").replace("\u064c", "").replace("\u0650", "").replace("\u064d", "")
                .replace("\u0652", "").replace("\u0651", "");
        // Matches lowercased substrings, three English prompts and two Arabic ones, after the
        // diacritics are removed; "Please enter your password." matches "your password.".
        if (No_Tashkeel_Message != null && !No_Tashkeel_Message.isEmpty() && (No_Tashkeel_Message.toLowerCase().contains("your password.") ||
                No_Tashkeel_Message.toLowerCase().contains("your password again") ||
                No_Tashkeel_Message.toLowerCase().contains("your new password") ||
                No_Tashkeel_Message.toLowerCase().contains("ما هي كلمة السر") ||
                No_Tashkeel_Message.toLowerCase().contains("يرجى ادخال كلمة السر")))
            return true;
        else
            return false;
    }

    @Override
    public void metaData(String key) {
        // Only "mute" is acted on; it sets Keys.MUTE_TTS_ONCE, and other keys are ignored.
        switch (key) {
            case "mute":
                Keys.MUTE_TTS_ONCE = true;
                break;
        }
    }

    /**
     * Handles a tap on a menu card: the card's title is echoed and its payload is sent as a card
     * message. The menu is either shown in the list or closed as a fragment.
     */
    @Override
    public void OnMenuCardClick(View view, int position, String Payload, ArrayList<Cards_Data> cardsData) {
        String payload = Payload;
        adapter.removeChoices();

        if (Theme.getInstance().getThemeModel().getColors().getCardColors().isInListMenuCards()) {
            // With remove-on-select, the GENERAL_RECYCLER row holding the tapped card is removed;
            // the scan runs from the last row down to index 1 and stops at the first match.
            if (Theme.getInstance().getThemeModel().getColors().getCardColors().isRemoveMenuCardsOnSelect()) {
                if (adapter.chat_list.size() > 0) {
                    for (int i = adapter.chat_list.size() - 1; i > 0; i--) {
                        if (adapter.chat_list.get(i).getLayout().equals("GENERAL_RECYCLER")
                                && adapter.chat_list.get(i).getCards() != null &&
                                adapter.chat_list.get(i).getCards().size() > 0
                                && adapter.chat_list.get(i).getCards().contains(cardsData.get(position))) {
                            adapter.chat_list.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", cardsData.get(position).getTitle()));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);

            } else {

                // Without remove-on-select, the card is echoed as an OTHERS row with its title and
                // URL, and the menu row stays.
                adapter.chat_list.add(new Text_Chat_Data("OTHERS", cardsData.get(position).getTitle(), cardsData.get(position).getUrl()));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }

            sendMessage(payload, "", ChatEnums.MessageType.card, false);
            Card_list.clear();
        } else {
            adapter.chat_list.add(new Text_Chat_Data("OTHERS", cardsData.get(position).getTitle(), cardsData.get(position).getUrl()));
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            chat_rv.invalidateItemDecorations();
            chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            sendMessage(payload, "", ChatEnums.MessageType.card, false);

            // In fragment mode, the cards fragment is removed after the payload has been sent.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(com.lorveza.bot.R.anim.slide_up, com.lorveza.bot.R.anim.slide_down)
                    .remove(cards_fragment)
                    .commit();

            Card_list.clear();
        }
    }

    @Override
    public void onClick(Cards_buttons_Data JsonData, String message) {

        // Web, phone and email buttons act on the device and send nothing; only the create-post
        // type compares against a trimmed type.
        if (JsonData.getType().equals(CardsKeys.BUTTON_TYPE_WEB)) {
            LorvezaTools.openWebUrl(this, Uri.parse(JsonData.getUrl()));
        } else if (JsonData.getType().equals(CardsKeys.BUTTON_TYPE_PHONE)) {
            LorvezaTools.callRequest(this, JsonData.getExtra());
        } else if (JsonData.getType().equals(CardsKeys.BUTTON_TYPE_EMAIL)) {
            LorvezaTools.sendEmail(this, JsonData.getExtra(), "");
        } else if (JsonData.getType().trim().equals(CardsKeys.BUTTON_TYPE_CREATE_POST)) {
            // Create-post hands the card's extra and the sender id to the app's
            // passingDataListener, which reports back through completed().
            Map<String, Object> params = new HashMap<>();
            params.put(ProfileData.CustomKey, JsonData.getExtra());
            params.put("senderId", options.getSenderId());
            if (ProfileData.getInstance().passingDataListener != null) {
                ProfileData.getInstance().passingDataListener.createPost(this, params, this);
            } else
                LorvezaLogs.errorLog("OnCarouselCardClick: PassingDataListener not implemented");
        } else {

            // Any other type stops video, echoes the title with the message attached as its extra,
            // and sends the button's extra as a card message.
            if (adapter != null)
                adapter.stopVideoIfExists();

            adapter.removeTyping();
            adapter.removeChoices();

            Text_Chat_Data textChatData = new Text_Chat_Data("USER_TEXT", JsonData.getTitle());
            textChatData.setExtra(message);

            adapter.chat_list.add(textChatData);
            adapter.notifyItemInserted(adapter.chat_list.size() - 1);
            sendMessage(JsonData.getExtra(), "", ChatEnums.MessageType.card, false);
        }
    }

    @Override
    public void onNewLocation(Location Newlocation) {
        adapter.removeTyping();
        adapter.removeChoices();
        // Sends "latitude,longitude", such as "1.5,2.25", as a location message and turns off the
        // extra button.
        sendMessage(Newlocation.getLatitude() + "," + Newlocation.getLongitude(), "", ChatEnums.MessageType.location, false);
        extraButtonStatus = ExtraButtonStatus.off;
        hideExtraButton(true);
    }

    @Override
    public void onSetupNotReady(String message) {
        adapter.removeChoices();
        adapter.removeTyping();
        // Shows the message text, then offers a Send Location choice, Arabic unless the language
        // is English, whose NATIVE_LOCATION action opens the map.
        new Get_Text(this, message, chat_rv, adapter);

        ArrayList<Choices_Data> choices_data = new ArrayList<>();
        adapter.removeTyping();

        String Text_To_Use = "";
        if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage()))
            Text_To_Use = "Send Location";
        else
            Text_To_Use = "أرسل موقعك";

        choices_data.add(new Choices_Data(Text_To_Use, "CHOICE_ACTION:NATIVE_LOCATION"));
        int lastPosition = 0;
        if (adapter.chat_list.size() > 0) {
            lastPosition = adapter.chat_list.size() - 1;
        }
        adapter.removeTyping();
        adapter.chat_list.add(new Text_Chat_Data("CHOICES", choices_data));
        lastPosition = adapter.chat_list.size() - 1;
        adapter.notifyItemInserted(lastPosition);
        chat_rv.invalidateItemDecorations();
        chat_rv.scrollToPosition(lastPosition);
    }

    @Override
    public void asTextFinished(String text) {
        adapter.removeTyping();
        adapter.removeChoices();
        // Text from the map screen is sent as plain text and the extra button is turned off.
        sendMessage(text, "", ChatEnums.MessageType.text, false);
        extraButtonStatus = ExtraButtonStatus.off;
        hideExtraButton(true);
        adapter.addTyping();
    }

    @Override
    public void asLocationFinished(String locationEditTextInput) {
        adapter.removeTyping();
        adapter.removeChoices();
        // Same as asTextFinished, but the input is sent as a location message.
        sendMessage(locationEditTextInput, "", ChatEnums.MessageType.location, false);
        extraButtonStatus = ExtraButtonStatus.off;
        hideExtraButton(true);
        adapter.addTyping();
    }

    @Override
    public void screenshot(String origin, String destination, String Lorveza_text, Bitmap bitmap) {
        adapter.removeTyping();
        adapter.removeChoices();
        // Shows the map result as a USER_MAP row with origin, destination, text and image; nothing
        // is sent.
        adapter.chat_list.add(new Text_Chat_Data("USER_MAP", origin, destination, Lorveza_text, bitmap));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
    }

    @Override
    public void onRecordingFinish(String transcription) {
        adapter.removeTyping();
        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", transcription));
        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
        adapter.addTyping();
        sendMessage(transcription, "", ChatEnums.MessageType.text, false);
        // A recording reply never counts as a choice upload.
        IsFromChoices = false;
    }

    /**
     * Routes a choice tap. A payload of the form CHOICE_ACTION:NAME runs a local action and sends
     * nothing here. An empty payload or one without a colon echoes the text, and every choice that
     * is not an action sends its text, followed by a typing row.
     */
    @Override
    public void OnChoiceClick(View view, int choice_index, ArrayList<Choices_Data> list) {
        if (adapter != null) {
            adapter.stopVideoIfExists();
        }
        boolean IsLorvezaAction = false;
        // A payload that has a colon but does not start with CHOICE_ACTION echoes nothing, yet its
        // text is still sent below.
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
                        // The choice text is kept in AppSharedData.PAYLOAD, and the image upload
                        // after a choice puts it in the payload it sends.
                        AppSharedData.PAYLOAD = choice_name;
                        // Retry restarts the conversation with a visible "get started".
                        if (LorvezaAction.equals("Retry")) {
                            adapter.removeTyping();
                            adapter.removeChoices();
                            sendMessage("get started", "", ChatEnums.MessageType.text, false);

                        } else if (LorvezaAction.equals("LOCATION")) {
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
                            // IMAGE, CAMERA and GALLERY set IsFromChoices, so the uploaded URL
                            // goes back as a CHOICE_ACTION payload; MY_IMAGE clears it, so the
                            // image is sent as plain media.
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
                            // CALENDAR_TEXT picks a date only, TIME a time only, and DateTime a
                            // date followed by a time.
                            DatePickerDialog(false);

                        } else if (LorvezaAction.equals("TIME")) {
                            timePickerDialog("", "", false);

                        } else if (LorvezaAction.equals("DateTime")) {
                            DatePickerDialog(true);

                        } else if (LorvezaAction.equals("OCR_ACTIVITY")) {
                            // OCR results come back in onActivityResult with code 342.
                            startActivityForResult(new Intent(this, OCRActivity.class),342);

                        }else if (LorvezaAction.equals("CPR_BACK")) {
                            // The choice text is stored on the adapter so the scan result can echo
                            // it; each CPR type starts a new scanner with its own mode number and
                            // the key from Keys.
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
                            // The QR scanner asks for the camera with code 101 when needed;
                            // otherwise it adds the scanner fragment and stops audio and
                            // listening.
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


                        } else if (LorvezaAction.equals("NATIVE_LOCATION")) {
                            // The map gets arguments telling it to leave out the address and to
                            // use no radius before it opens.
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
                            // NULL reopens the menu cards; Cards adds this payload when it opens
                            // the menu as a fragment.
                            Openmenu();
                        }
                    }
                } else {

                    // A payload without a colon is echoed only when its text is not empty.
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

        // Local actions send nothing here; their results are sent later by their own callbacks.
        if (!IsLorvezaAction) {

            sendMessage(list.get(choice_index).getText(), "", ChatEnums.MessageType.text, false);
            adapter.addTyping();
        }

    }

    /**
     * Reply processing asks for a special input: "QR_CODE" opens the scanner, and "location"
     * either starts background location updates or shows a Send Location choice, then shows the
     * extra button. Any other payload does nothing.
     */
    @Override
    public void Choices(String choices_name, String choice_payload, String json_palyload) {

        // The choice name is stored only when it is not empty, so an empty name keeps the previous
        // PAYLOAD.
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
                 // In background mode, location updates start with the JSON payload, and the
                 // result comes back through onNewLocation or onSetupNotReady.
                 if (themeModel.isUseBackgroundLocation()) {
                     if (locationServices != null) {
                         adapter.addTyping();
                         locationServices.startLocationUpdate(json_palyload);
                     } else {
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
                 }else {
                     // Without background location, the JSON text is shown and a Send Location
                     // choice is offered, the same way as onSetupNotReady.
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

             showExtraButton();
        }

    }

    @Override
    public void Cards(ArrayList<Cards_Data> cards, String cards_type, Media_Get.CardsType carden_from) {


        // Carousel cards are added as a BOT_CARDS row; Menu cards are collected and shown either
        // in the list or in the cards fragment.
        switch (carden_from) {
            case Carousel:

                adapter.chat_list.add(new Text_Chat_Data("BOT_CARDS", cards, ""));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();

                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                // Automatic listening starts after a carousel only when no speech is waiting or
                // playing, so it does not cut across a spoken reply.
                if (messagesHolder != null && messagesHolder.size() == 0 && playerList.size() == 0 && themeModel.isAutoListining() ) {
                    CheckForVoicePermissions(false);
                }


                break;
            case Menu:
                // Collected so OpenMenuCards can pass the cards to the fragment.
                Card_list.addAll(cards);
                if (Theme.getInstance().getThemeModel().getColors().getCardColors().isInListMenuCards()) {
                    adapter.chat_list.add(new Text_Chat_Data("GENERAL_RECYCLER", cards, ""));
                    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                    chat_rv.invalidateItemDecorations();
                    // Scrolls so the new menu row sits at the top of the list, with offset 0.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) chat_rv.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(adapter.chat_list.size() - 1, 0);
                    } else {
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }
                } else {
                    // Fragment mode opens the cards and adds a choice labelled with cards_type;
                    // its CHOICE_ACTION:NULL payload reopens the menu.
                    OpenMenuCards();
                    ArrayList<Choices_Data> list = new ArrayList<>();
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

        adapter.removeChoices();
        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", user_text));
        adapter.notifyDataSetChanged();
        adapter.addTyping();

        // The shown text and the sent value differ; date_data is the server form.
        sendMessage(date_data, "", ChatEnums.MessageType.text, false);

    }

    @Override
    public void frontIdResult(byte[] frontIdImage, byte[] faceImage, PersonalIdModel info) {

        Gson gson = new Gson();
        // The scan result is sent as the Gson JSON of the PersonalIdModel, with no echo row; the
        // image bytes are not sent.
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

    /**
     * Closes the QR scanner if it is showing, then sends the scanned text with no echo row.
     */
    @Override
    public void onSucess(String result, long duree) {

        QRFragment qrfragment = (QRFragment) getSupportFragmentManager().findFragmentByTag("QrScanner");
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

    /**
     * Normalizes the event values: null becomes an empty map, senderId is removed and status is
     * set to success or fail. They are stored in ProfileData, and a silent "get started" request
     * follows. A map passed in is changed in place.
     */
    @Override
    public void completed(boolean success, Map<String, Object> eventValues) {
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
        sendMessage("get started", "", ChatEnums.MessageType.text, true);
    }

    @Override
    public void onHelpListItemClick(String text) {
        adapter.removeChoices();
        adapter.removeTyping();
        // The ≫ and ≪ markers are stripped, so "≫Pay bill≪" is echoed and sent as "Pay bill".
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
     * Switches input between voice and text. Passing true for onCreate sets every duration and
     * delay to 0, so the switch happens at once; otherwise the bar fades over 100 ms after a
     * delay. innerMic must not be null.
     */
    private void switchTo(ThemeModel.inputStatus newStatus, boolean onCreate) {
        int mode1FadeOutDuration;
        int mode2FadeInDuration;
        int mode1FadeOutDelay;
        int mode2FadeInDelay;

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
                // Voice: the extra button moves back, innerMic slides to the centre, and once the
                // text bar has faded out and is gone, the mic, keyboard switch and attachment are
                // shown.
                moveExtraButtonBack();
                Theme.getInstance().getThemeModel().setStatus(ThemeModel.inputStatus.voice);
                innerMic.animate()
                        .translationX(inputCenter)
                        .setStartDelay(100)
                        .setDuration(200)
                        .start();
                if (bottombar!=null) {
                bottombar.animate()
                        .alpha(0f)
                        .setDuration(mode1FadeOutDuration)
                        .setStartDelay(mode1FadeOutDelay)
                        .withEndAction(() -> {
                            bottombar.setVisibility(View.GONE);

                            if (voiceListenButton != null) {
                                voiceListenButton.setColorFilter(Color.parseColor(themeModel.getColors().getMicColors().getIconColor()), PorterDuff.Mode.SRC_ATOP);

                                voiceListenButton.setVisibility(View.VISIBLE);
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
                // Text: the extra button moves above the bar, the bar is reset to full scale and
                // fades in, the mic scales away, and innerMic slides back to 0 with the input mic
                // colour.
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
                                    voiceListenButton.setVisibility(View.GONE);
                                }
                            })
                            .start();
                }
                if (keyboardButton!=null) {
                    keyboardButton.setVisibility(View.GONE);
                }

                if (bottombar!=null) {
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

    // Shifts the visible extra button up and toward the start edge, then fades it in
    private void moveExtraButtonToStartAbove() {
        // Only a visible extra button moves: 10 dp across and −50 dp up on phones, 20 dp and −80
        // dp on tablets; at 3x density that is 30 px and −150 px. In RTL both values change sign.
        if (extraButton != null && extraButton.getVisibility() == View.VISIBLE) {
            int push;
            int fall;

            if (LorvezaTools.isTablet(this)) {
                push = LorvezaTools.dpToPx(20);
                fall = LorvezaTools.dpToPx(-80);
            } else {
                push = LorvezaTools.dpToPx(10);
                fall = LorvezaTools.dpToPx(-50);
            }

            if (isRTL) {
                push = -push;
                fall = -fall;
            }
            extraButton.setTranslationX(push);
            extraButton.setTranslationY(fall);
            extraButton.setAlpha(0f);
            extraButton
                    .animate()
                    .alpha(1f)
                    .setDuration(100)
                    .setStartDelay(100)
                    .start();
        }
    }

    /**
     * Puts the extra button back at its base position, transparent, and fades it in after 300 ms,
     * when innerMic's slide (100 ms delay plus 200 ms) has ended.
     */
    private void moveExtraButtonBack() {
        if (extraButton != null && extraButton.getVisibility() == View.VISIBLE) {
            extraButton
                    .setTranslationX(0);
            extraButton
                    .setTranslationY(0);
            extraButton
                    .setAlpha(0f);


            extraButton
                    .animate()
                    .alpha(1f)
                    .setStartDelay(300)
                    .setDuration(100)
                    .start();
        }
    }

    /**
     * Shows the extra button and marks it on, moving it above the bar in text mode before it fades
     * in.
     */
    private void showExtraButton() {
        if (extraButton != null) {
            extraButton.setVisibility(View.VISIBLE);
            extraButtonStatus = ExtraButtonStatus.on;


            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.text) {
                moveExtraButtonToStartAbove();
            }
            extraButton.animate().alpha(1f).setDuration(100).start();
        }
    }

    /**
     * true gives a fade of 0 ms and false one of 100 ms; at the end the offsets are reset and the
     * button is gone. extraButtonStatus is left for the caller to set.
     */
    private void hideExtraButton(boolean Animate) {


        int fadeDuration = Animate ? 0 : 100;

        if (extraButton != null) {
            extraButton
                    .animate()
                    .alpha(0f)
                    .setDuration(fadeDuration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            extraButton.setTranslationX(0);
                            extraButton.setTranslationY(0);
                            extraButton.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Applies the conversation language: BottomView direction, header text, isRTL, main menu text,
     * input hint, and the voice and text language keys that speech and requests read. It may add a
     * help card, then sets the layout direction.
     */
    private void refreshLanguage() {
        LorvezaTools.MyStaticKeys MyStaticKeys = LorvezaTools.getStrings(options.getConversationLanguage());

        if (bottomView != null)
            bottomView.refreshTheme(MyStaticKeys.isRTL());

        // The header is filled only when setBotTheme created headerView, which in onCreate happens
        // before this first call.
        if (themeModel.isAddHeader() && headerView != null) {
            ThemeModel.ColorsBean.HeaderBean headerModel = MyStaticKeys.getHeader();
            headerView.setContent(
                    headerModel.getTitle(),
                    headerModel.getBody(),
                    headerModel.getImage()
            );

            headerView.setTextColor(
                    themeModel.getColors().getHeaderTitleColor(),
                    themeModel.getColors().getHeaderBodyColor()
            );
        }

        isRTL = MyStaticKeys.isRTL();
        MainMenu = MyStaticKeys.getMainMenuKey();
        // The new design shows no hint; the others show the localized one.
        if (bottomView != null && bottomView.getType() == BottomView.BottomViewType.newDesign)
            chatBox.setHint("");
        else
            chatBox.setHint(MyStaticKeys.getInputHint());



        Keys.VOICE_LANGUAGE = MyStaticKeys.getVoiceLanguageKey();
        Keys.LANGUAGE = MyStaticKeys.getTextLanguageKey();

        // A help card with 4 shuffled items, plus the sticky one if set, is added only when the
        // language has help items and its help header type is WithTitle.
        if (MyStaticKeys.getHelpModel().getHelpList().size() > 0 && themeModel.getColors().getHelpList(options.getConversationLanguage()).getHeaderType() == HeaderView.HeaderType.WithTitle) {
            addHelpList(
                    MyStaticKeys.getHelpModel().getTitle(),
                    MyStaticKeys.getHelpModel().getHelpList(),
                    MyStaticKeys.getHelpModel().isStickyItem(),
                    4
            );
        }

        if (isRTL) {

            more_main_layout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            if (bottombar != null)
                bottombar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

            Toolbar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            chat_rv.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

            // In RTL the send icon is mirrored across its vertical axis.
            send.setRotationY(180);
        } else {

            more_main_layout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            if (bottombar != null)
                bottombar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

            Toolbar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
            chat_rv.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

            send.setRotationY(0);
        }

        // Runs last because refreshInputCenter reads the isRTL value set above.
        if (innerMic != null)
            refreshInputCenter();

    }

    /**
     * Styles the screen from the theme: icons and backgrounds, which toolbar buttons show, the
     * input mode layout, the header or toolbar, the background image, gradients, tints and input
     * colours. Invalid colour strings make Color.parseColor throw.
     */
    private void setBotTheme() {


        if (voiceListenButton != null) {
            voiceListenButton.setBackgroundResource(R.drawable.mic_nathealth);
            voiceListenButton.setImageDrawable(getResources().getDrawable(R.drawable.mic_icon));
        }

        if (keyboardButton != null)
            keyboardButton.setImageResource(R.drawable.keyboard_icon);

        bottom_gradient_fade.setBackgroundResource(R.drawable.assistant_gradient_bottom_4);
        Main_background_layout.setBackgroundResource(R.drawable.assistant_gradient_bk_3);

        if (themeModel.isAddMenu()) {
            if (more != null)
                more.setVisibility(View.VISIBLE);
        } else {
            if (more != null)
                more.setVisibility(View.GONE);
        }

        if (homeBtn != null && themeModel.isAddHomeButton()) {
            homeBtn.setVisibility(View.VISIBLE);
        }

        if (videoCallBtn != null && themeModel.isAddVideoButton()) {
            videoCallBtn.setVisibility(View.VISIBLE);
        }

        if (muteBtn != null && themeModel.isAddMuteButton()) {
            muteBtn.setVisibility(View.VISIBLE);
        }


        // The language menu appears only when more than one language is set.
        if (settings != null && Theme.getInstance().getSettingsModel().getAddedLanguages().size() > 1)
            settings.setVisibility(View.VISIBLE);

        if (infoButton != null && themeModel.isAddHelpPage()) {

            infoButton.setVisibility(View.VISIBLE);
        }

        // A non-empty small logo replaces the back icon and disables it: 90x120 dp with 10 dp
        // padding on tablets, 50x80 dp with no padding on phones.
        if (back != null) {
            if (!themeModel.getColors().getToolbarColor().getSmallLogo().isEmpty()) {

                if (back != null)
                    back.setEnabled(false);


                if (LorvezaTools.isTablet(this)) {
                    back.getLayoutParams().width = LorvezaTools.dpToPx(90);
                    back.getLayoutParams().height = LorvezaTools.dpToPx(120);

                    back.setPadding(
                            LorvezaTools.dpToPx(10),
                            LorvezaTools.dpToPx(10),
                            LorvezaTools.dpToPx(10),
                            LorvezaTools.dpToPx(10)
                    );
                } else {
                    back.getLayoutParams().width = LorvezaTools.dpToPx(50);
                    back.getLayoutParams().height = LorvezaTools.dpToPx(80);

                    back.setPadding(
                            0,
                            0,
                            0,
                            0
                    );
                }


                Glide.with(this).load(themeModel.getColors().getToolbarColor().getSmallLogo()).into(back);
            } else {
                if (back != null)
                    back.setEnabled(true);
            }
        }

        // Switchable mode shows all switch buttons and hides the text bar with alpha 0, so
        // switchTo can fade it in.
        if (themeModel.isSwitchableInputs()) {
            if (voiceListenButton != null)
                voiceListenButton.setVisibility(View.VISIBLE);

            if (keyboardButton != null)
                keyboardButton.setVisibility(View.VISIBLE);

            if (innerMic != null)
                innerMic.setVisibility(View.VISIBLE);

            showVoiceButton();
            if (bottombar != null) {
                bottombar.setScaleY(1);
                bottombar.setScaleX(1);
                bottombar.setAlpha(0);
                bottombar.setVisibility(View.GONE);
            }
        } else {
            // Keyboard-only shows the text bar and hides the mic and wave; any other type hides
            // every switch button.
            if (themeModel.getSwitchableType() == ThemeModel.SwitchableType.KEYBOARD) {
                if (bottombar != null) {
                    bottombar.setScaleY(1);
                    bottombar.setScaleX(1);
                    bottombar.setAlpha(1);
                    bottombar.setVisibility(View.VISIBLE);
                }

                if (voiceListenButton != null)
                    voiceListenButton.setVisibility(View.GONE);

                hideWave();
            } else {
                if (voiceListenButton != null)
                    voiceListenButton.setVisibility(View.GONE);

                if (keyboardButton != null)
                    keyboardButton.setVisibility(View.GONE);

                if (innerMic != null)
                    innerMic.setVisibility(View.GONE);
            }

        }

        if (themeModel.isAddHeader()) {
            // With a header, queued audio is stopped and a HeaderView is built; the list's bottom
            // padding is 80 dp, 110 on tablets, or 150 and 200 for the new design.
            stopPlayer();
            if (back != null) back.setVisibility(View.VISIBLE);


            headerMainLayout.setVisibility(View.VISIBLE);
            headerView = new HeaderView(headerMainLayout, this);
            int finalBottomPadding = LorvezaTools.dpToPx(80);
            if (LorvezaTools.isTablet(this)) {
                finalBottomPadding = LorvezaTools.dpToPx(110);
            }

            if (bottomView != null && bottomView.getType() == BottomView.BottomViewType.newDesign) {
                finalBottomPadding = LorvezaTools.dpToPx(150);
                if (LorvezaTools.isTablet(this)) {
                    finalBottomPadding = LorvezaTools.dpToPx(200);
                }
            }


            // A final copy of the padding, so the anonymous callback below may use it.
            int finalBottomPadding1 = finalBottomPadding;


            // Each time the header's height changes, the list padding or the fading margin is
            // adjusted to it, and the toolbar takes the same height.
            headerView.setHeightChangeListener(new HeaderView.HeaderHeightCallback() {
                @Override
                public void onUpdate(int height) {

                    if (themeModel.isEnableCustomHeaderFading()) {
                        fadingLayout.setFadeSizes(LorvezaTools.dpToPx(20), 0, 0, 0);
                        chat_rv.setPadding(0, LorvezaTools.dpToPx(10), 0, (finalBottomPadding1 + LorvezaTools.dpToPx(5)));
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fadingLayout.getLayoutParams();

                        layoutParams.setMargins(0, (height - LorvezaTools.dpToPx(20)), 0, 0);
                        fadingLayout.setLayoutParams(layoutParams);
                        fadingLayout.invalidate();
                    } else {
                        chat_rv.setPadding(0, height + LorvezaTools.dpToPx(5), 0, finalBottomPadding1);
                    }

                    chat_rv.invalidate();
                    Toolbar.getLayoutParams().height = height;
                }
            });


            // Any type but KEYBOARD hides the text bar; keyboard-only hides the mic and the wave.
            if (themeModel.getSwitchableType() != ThemeModel.SwitchableType.KEYBOARD) {
                if (bottombar != null)
                    bottombar
                            .animate()
                            .scaleY(0)
                            .scaleX(0)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    bottombar.setVisibility(View.GONE);
                                }
                            })
                            .setDuration(100)
                            .start();
            } else {
                if (voiceListenButton != null)
                    voiceListenButton.setVisibility(View.GONE);


                hideWave();
            }
            String start = themeModel.getColors().getToolbarColor().getStart();
            String mid = themeModel.getColors().getToolbarColor().getMid();
            String end = themeModel.getColors().getToolbarColor().getEnd();
            int[] colors = {Color.parseColor(start), Color.parseColor(mid), Color.parseColor(end)};
            // The toolbar gradient uses the theme's three colours.
            Toolbar.setBackground(new CustomDrawable(colors, 0.9f));
        } else {
            // Without a header, the fading edge starts at the list's old top padding, and the
            // optional toolbar logo is loaded.
            headerMainLayout.setVisibility(View.GONE);
            if (themeModel.isEnableCustomHeaderFading()) {
                fadingLayout.setFadeSizes(LorvezaTools.dpToPx(20), 0, 0, 0);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fadingLayout.getLayoutParams();
                layoutParams.setMargins(0, chat_rv.getPaddingTop(), 0, 0);
                fadingLayout.setLayoutParams(layoutParams);
                chat_rv.setPadding(0, LorvezaTools.dpToPx(10), 0, chat_rv.getPaddingBottom());
                chat_rv.invalidate();
                fadingLayout.invalidate();
            }
            String start = themeModel.getColors().getToolbarColor().getStart();
            String mid = themeModel.getColors().getToolbarColor().getMid();
            String end = themeModel.getColors().getToolbarColor().getEnd();
            int[] colors = {Color.parseColor(start), Color.parseColor(mid), Color.parseColor(end)};
            Toolbar.setBackground(new CustomDrawable(colors, 0.5f));
            if (themeModel.getColors().getToolbarlogo() != null) {
                toolbar_logo.setVisibility(View.VISIBLE);
                Glide.with(this).load(themeModel.getColors().getToolbarlogo()).into(toolbar_logo);

                if (themeModel.getColors().getToolbarWidth() != null && themeModel.getColors().getToolbarWidth() != 0) {
                    // On tablets, the theme's logo width gets 100 dp more: 120 becomes 220 dp.
                    if (!LorvezaTools.isTablet(this))
                        toolbar_logo.getLayoutParams().width = LorvezaTools.dpToPx(themeModel.getColors().getToolbarWidth());
                    else
                        toolbar_logo.getLayoutParams().width = LorvezaTools.dpToPx(themeModel.getColors().getToolbarWidth() + 100);

                    toolbar_logo.requestLayout();
                }
            }
        }


        if (themeModel.getColors().getMainBackground().getImageBackground() != null) {
            mainBackgroundImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(themeModel.getColors().getMainBackground().getImageBackground())
                    .into(mainBackgroundImage);
        }

        ShapesColorEditor.ChangeShapeGradientColor(bottom_gradient_fade, themeModel.getColors().getBottomBarColor().getStart(), themeModel.getColors().getBottomBarColor().getMid(), themeModel.getColors().getBottomBarColor().getEnd());
        ShapesColorEditor.ChangeShapeGradientColor(Main_background_layout, themeModel.getColors().getMainBackground().getStart(), themeModel.getColors().getMainBackground().getMid(), themeModel.getColors().getMainBackground().getEnd());


        if (voiceListenButton != null && themeModel.getIcons().getMicIcon() != null)
            voiceListenButton.setImageDrawable(themeModel.getIcons().getMicIcon());

        if (innerMic != null && themeModel.getIcons().getMicIcon() != null)
            innerMic.setImageDrawable(themeModel.getIcons().getMicIcon());

        if (keyboardButton != null && themeModel.getIcons().getKeyboardIcon() != null)
            keyboardButton.setImageDrawable(themeModel.getIcons().getKeyboardIcon());

        // Above API 21, menu icons and backgrounds are tinted through their drawables; otherwise
        // colour filters are used.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            if (chatBoxBackground != null)
                chatBoxBackground.setCardElevation(2);


            ShapesColorEditor.ChangeDrawableTint(gallery.getDrawable(), themeModel.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(gallery.getBackground(), themeModel.getColors().getMenuBubblesColor().getBackgroundColor());

            ShapesColorEditor.ChangeDrawableTint(date.getDrawable(), themeModel.getColors().getMenuBubblesColor().getIconsColor());
            ShapesColorEditor.ChangeDrawableTint(date.getBackground(), themeModel.getColors().getMenuBubblesColor().getBackgroundColor());

        } else {
            if (chatBoxBackground != null)
                chatBoxBackground.setCardElevation(0);


            String menuIconsColor = themeModel.getColors().getMenuBubblesColor().getIconsColor();
            String menuBackgroundColor = themeModel.getColors().getMenuBubblesColor().getBackgroundColor();

            gallery.setColorFilter(Color.parseColor(menuIconsColor), PorterDuff.Mode.SRC_ATOP);
            date.setColorFilter(Color.parseColor(menuIconsColor), PorterDuff.Mode.SRC_ATOP);


            gallery.getBackground().setColorFilter(Color.parseColor(menuBackgroundColor), PorterDuff.Mode.SRC_ATOP);
            date.getBackground().setColorFilter(Color.parseColor(menuBackgroundColor), PorterDuff.Mode.SRC_ATOP);

        }

        chatBox.setTextColor(Color.parseColor(themeModel.getColors().getInputTextColor()));
        chatBox.setHintTextColor(Color.parseColor(themeModel.getColors().getInputHintColor()));
    }

    /**
     * Does something only when local notifications are allowed. A CustomData of 0 or 40
     * reschedules the reminder 10 minutes from now, 50 clears the chat and sends "get started",
     * and other values only update LocalData.
     */
    @Override
    protected void onNewIntent (Intent intent){
        super.onNewIntent(intent);
        if ( Theme.getInstance().getThemeModel().isLocalNotificationsAllowed()) {
            ThemeModel themeModel = Theme.getInstance().getThemeModel();
            themeModel.getLocalNotificationModel().getHour();
            themeModel.getLocalNotificationModel().getMin();
            int customData = 0;
            if (intent.getExtras() != null) {
                customData = intent.getIntExtra("CustomData", 0);
                // The extra is removed after it is read, so the same value is not acted on twice.
                intent.removeExtra("CustomData");
            }
            // add ten minutes to the current time
            Calendar calendar = Calendar.getInstance();

            // Calendar rolls the time over, so 23:55 gives hour 0 and minute 5.
            calendar.add(Calendar.MINUTE, 10);
            LocalData data = new LocalData(getApplicationContext());
            data.setReminderStatus(true);
            data.set_hour(calendar.get(Calendar.HOUR_OF_DAY));
            data.set_min(calendar.get(Calendar.MINUTE));
            if (customData == 0) {
                NotificationScheduler.cancelReminder(this, AlarmReceiver.class);
                NotificationScheduler.setReminder(this, AlarmReceiver.class, data.get_hour(), data.get_min());
            } else if (customData == 40) {

                NotificationScheduler.cancelReminder(this, AlarmReceiver.class);
                NotificationScheduler.setReminder(this, AlarmReceiver.class, data.get_hour(), data.get_min());
            } else if (customData == 50) {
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

        // Fragments added by tag are looked up by those tags; the others are this activity's own
        // fields.
        QRFragment qrFragment = (QRFragment) getSupportFragmentManager().findFragmentByTag("QrScanner");

        CustomMapFragment mapCardFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentByTag("CustomMapFragment");
        TwilioVideoFragment twilioFragment = (TwilioVideoFragment) getSupportFragmentManager().findFragmentByTag("VideoCallFragment");
        WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("WebViewFragment");

        // The cards fragment is closed on its own. After it, at most one other fragment is closed:
        // the first resumed one in the order below.
        boolean result = false;
        boolean noCardsClosed;

        if (cards_fragment != null && cards_fragment.isResumed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                    .remove(cards_fragment).commit();
            noCardsClosed = false;
        } else {
            noCardsClosed = true;
        }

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
            // true only when nothing was closed; for example, with cards and help both open, only
            // cards closes and the result is false.
            result = noCardsClosed;
        }
        return exitOnly == null ? result : exitOnly;
    }

    @Override
    public void onBackPressed() {


        // Back closes the top overlay first; exit handling runs only when none was open.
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
                    // With engagement required, a user who never interacted goes straight to the
                    // exit flow; otherwise the first back shows the rating and the second
                    // finishes.
                    if (!Keys.DID_USER_INTERACT) {
                        exitProcess();

                    } else {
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

    /**
     * Stops audio and listening, then shows the rating as a popup or as a fragment in the cards
     * container, as the theme chooses.
     */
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

    /**
     * The back mode finishes at once. Otherwise the first press shows a toast and arms exit for 3
     * seconds, and a second press in that window finishes the activity or, with fullExit, the
     * whole task. A press at 2 s exits; one at 4 s warns again.
     */
    private void exitProcess() {

        if (Theme.getInstance().getThemeModel().getExitOnBackpress() == ThemeModel.backAction.back)
            finish();
        else {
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
                switch (Theme.getInstance().getThemeModel().getExitOnBackpress()) {
                    case exit:
                        finish();
                        break;
                    case fullExit:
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
