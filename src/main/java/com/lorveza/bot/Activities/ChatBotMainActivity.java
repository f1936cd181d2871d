package com.lorveza.bot.Activities;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Animations.WaveLineView;
import com.lorveza.bot.Fragments.HelpFragment;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.PickDateTime_Fragment;
import com.lorveza.bot.Fragments.Recording_Fragment;
import com.lorveza.bot.HttpRequests.ConvertMessage;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.PlayerModel;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.Models.VoiceMessageModel;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.MyListeners.POC_Listeners;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Services.MyLocationServices;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Views.BottomView;
import com.lorveza.bot.Views.FadingEdgeLayout;
import com.lorveza.bot.Views.HeaderView;
import com.lorveza.bot.Views.ToolbarIcons;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main chat screen. It implements the fragment, adapter, scanner, speech and bottom-bar callbacks
 * so that each of those components reports back to this one activity.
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
   * These static fields are shared by every instance of the activity and outlive any single one of
   * them.
   */
  public static SpeechRecognizer sr;
  private static int voiceErrors;
  private Scanner scanner;
  private ConvertMessage convertMessage;

  private enum ExtraButtonStatus {
    on,
    off
  }
  /**
   * Because this is static, the extra-button state carries over when the activity is recreated in
   * the same process.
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
  public ArrayList<Cards_Data> Card_list;
  private ImageView camera, gallery, mic, location, date, toolbar_logo;
  private ImageView gif_image;
  private ImageView extraButton;

  public Map_Location map_fragment;
  public MenuCards_Fragment cards_fragment;
  public Recording_Fragment recording_fragment;
  private HelpFragment helpFragment;

  public PickDateTime_Fragment dateTime_Fragment;

  private PopupMenu popupMenu;
  public static boolean isRTL = false;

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
  private boolean isMoreOpen = false;
  private boolean close_dots = false;
  private boolean IsFromChoices = false;
  /**
   * This request code must differ from REQUEST_TAKE_PHOTO so that each activity result is routed
   * to the right handler.
   */
  private final int ACT_CHECK_TTS_DATA = 5500;
  private final int REQUEST_TAKE_PHOTO = 2;
  private int exit = 0;

  private int rumRecordCount = 0;
  private int volume = 1;
  private int inputCenter = 0;
  private float speechSpeed = 1.3f;
  private String Media_from = "";
  private String MainMenu = "";
  public static boolean isPassword = false;
  public static boolean paused = false;
  private File finalFile;
  private Uri photoURI;
  private Uri tempUri;

  private List<PlayerModel> playerList = new ArrayList<>();
  private ArrayList<VoiceMessageModel> messagesHolder = new ArrayList<>();
  private List<LinearLayout> menuLayouts = new ArrayList<>();
  private ChatEnums.VoiceType voiceType = ChatEnums.VoiceType.GoogleAPI;
  private ChatEnums.ReadingType readingType = ChatEnums.ReadingType.Voice;
  private WaveLineView waveLineView;

  private boolean shouldShowMessageMic = true;
  String rmsValues = "";
  private int skippedRounds = 0;
  private int skipNumbers = 20;
  public String scanType = "";

  /** Text Checker Implemented Methods */
  public POC_Listeners.TextCheckerListener listener;

  private Options options;
  ThemeModel themeModel;

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_lorveza_main);

    // The screen stays on for the whole chat, so it does not dim during a voice conversation.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // This is reset on every creation, so a recreated activity starts as "no interaction yet".
    Keys.DID_USER_INTERACT = false;
    locationServices = new MyLocationServices(this);
    locationServices.setLocationUpdateListener(this);
    themeModel = Theme.getInstance().getThemeModel();

    options = new Options(this);
    bottomView = new BottomView(this, themeModel.getBottomViewType());
    bottomView.setOnMicClickListener(this);
    bottomView.setOnAttachmentClickListener(this);

    // A new id is made on each creation, so recreating the activity (for example on rotation)
    // starts a new sender. elapsedRealtimeNanos counts from boot and never goes backwards. For
    // example, 123456789 ns gives "5123456789".
    String senderId = "5" + SystemClock.elapsedRealtimeNanos();
    options.setSenderId(senderId);

    new Listeners().setHelpListClickListener(this);

    changeStatusbarColor(themeModel.getColors().getStatusbarColor());
    if (getSupportActionBar() != null) getSupportActionBar().hide();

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

    // The null checks let bottom view types that lack some of these buttons still start. Every
    // button that is present starts hidden.
    if (voiceListenButton != null) voiceListenButton.setVisibility(View.GONE);
    if (keyboardButton != null) keyboardButton.setVisibility(View.GONE);
    if (extraButton != null) extraButton.setVisibility(View.GONE);
    if (innerMic != null) innerMic.setVisibility(View.GONE);

    cards_fragment = new MenuCards_Fragment();
    map_fragment = new Map_Location();
    recording_fragment = new Recording_Fragment();
    dateTime_Fragment = new PickDateTime_Fragment();
    helpFragment = new HelpFragment();

    Card_list = new ArrayList<>();

    // The popup is anchored to the settings toolbar icon.
    popupMenu = new PopupMenu(this, settings);
    Theme.getInstance().getSettingsModel().preparePopupMenu(popupMenu, this);

    ProfileData.getInstance().locationCallback = this;
    // Only the date and gallery entries are tracked here. The mic, camera and location entries are
    // hidden below.
    menuLayouts.add(datePickButton);
    menuLayouts.add(gallery_Button);

    backgroundOverlay.setVisibility(View.GONE);

    // Buttons() and setBotTheme() run before the adapter and the text-checker listener are
    // assigned. Anything they call at once sees both as null.
    Buttons();

    setBotTheme();

    adapter = new Chat_Recyclerview_Adapter(this);
    chat_rv.setAdapter(adapter);
    // This keeps up to 20 off-screen rows bound, so scrolling back does not rebind them. Fixed
    // size means adapter changes never resize the RecyclerView itself.
    chat_rv.setItemViewCacheSize(20);
    chat_rv.setHasFixedSize(true);
    chat_rv.setLayoutManager(new LinearLayoutManager(this));
    adapter.setOnCardClickListener(this);
    adapter.setOnChoiceClickListener(this);
    adapter.setOnVideoStatusChangeListener(this);
    adapter.setRecyclerView(chat_rv);

    convertMessage = new ConvertMessage(this);

    // The "more" panel starts closed, with only the date and gallery entries available.
    mic_button.setVisibility(View.GONE);
    camera_Button.setVisibility(View.GONE);
    location_button.setVisibility(View.GONE);
    isMoreOpen = false;

    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    listener =
        new POC_Listeners.TextCheckerListener() {
          @Override
          public void map() {
            CheckForLocationPermissions();
          }

          @Override
          public void demoMap() {
            LorvezaTools.hideSoftKeyboard(ChatBotMainActivity.this);
            openMapsFragment();
          }

          @Override
          public void animateGif(String url, Boolean isImage) {
            gif_image.setVisibility(View.VISIBLE);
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

                          // Returning false lets Glide carry on with its normal failure handling.
                          return false;
                        }

                        @Override
                        public boolean onResourceReady(
                            GifDrawable resource,
                            Object model,
                            Target<GifDrawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                          // This applies only to the GIF branch. Static images go through the else
                          // branch and are not affected.
                          resource.setLoopCount(
                              1); // the first parameter is loop count of your gif animation;
                          // Returning false lets Glide still put the drawable into gif_image.
                          return false;
                        }
                      })
                  .into(gif_image);
            } else {
              Glide.with(ChatBotMainActivity.this).load(url).into(gif_image);
            }

            // The alpha animates from its current value to 0.9 over 3 s. If the alpha is already
            // 0.9, nothing visibly changes.
            gif_image.animate().alpha(0.9f).setDuration(3000).start();
          }

          @Override
          public void greenBackground() {

            // Context.getDrawable(int) exists only from API 21, so older devices use
            // Resources.getDrawable.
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

            // This cross-fades from the current background to the new gradient over 1000 ms. Layer
            // 0 is whatever is set now, which may itself be an earlier TransitionDrawable.
            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            Main_background_layout.setBackground(transitionDrawable);
            transitionDrawable.startTransition(1000);
            Toolbar.setBackgroundResource(R.drawable.toolbar_background_2);

            // The status bar colour is set to match the new toolbar gradient. It only takes effect
            // on API 21+.
            changeStatusbarColor("#05a296");
          }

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

            // This goes back to the theme's status bar colour instead of a fixed one, and also
            // hides the GIF that animateGif shows.
            changeStatusbarColor(themeModel.getColors().getStatusbarColor());

            gif_image.setVisibility(View.GONE);
          }
        };

    // This runs after the listener is assigned, so language handling can already use it.
    refreshLanguage();

    // The return value is ignored here.
    LorvezaTools.isSRAvailable(this);
    boolean googleServicesAvailable = LorvezaTools.isPlayServicesAvailable(this);
    // Play Services availability is stored in the profile under "GoogleServices" for later lookup.
    ProfileData.getInstance().addItem("GoogleServices", googleServicesAvailable);

    // The launch intent goes through the same handler as intents delivered later. This happens
    // before firstStep, so its extras are applied before the first request.
    onNewIntent(getIntent());

    // This must come last, because it uses the adapter and sends the first message.
    firstStep();
  }

  /**
   * With no test JSON, this shows the typing row and asks the server to reload the conversation.
   * Otherwise it replays the stored JSON after 2000 ms on the thread that created the Handler,
   * which is the main thread when called from onCreate.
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
   * only when firstAsPriority is set, and is dropped otherwise. The card holds contentCount
   * entries, plus one when firstAsPriority is set. For example, 6 items, priority on and
   * contentCount 3 give item 0 plus 3 of the remaining 5. items must not be empty, and
   * contentCount must be at most items.size() - 1, or get/remove throws IndexOutOfBoundsException.
   */
  private void addHelpList(
      String title, List<String> items, boolean firstAsPriority, int contentCount) {
    List<String> fullList = new ArrayList<>(items);
    List<String> partialList = new ArrayList<>();

    if (firstAsPriority) partialList.add(fullList.get(0));
    fullList.remove(0);

    // The shuffle works on the copy, so the caller's list keeps its order.
    Collections.shuffle(fullList);

    for (int i = 0; i < contentCount; i++) {
      partialList.add(fullList.get(i));
    }

    // The typing row is removed before the card is appended, so the card takes its place at the
    // end.
    adapter.removeTyping();
    adapter.chat_list.add(new Text_Chat_Data("HELP_LAYOUT", title, partialList));
    // The card was appended, so its position is the last index.
    adapter.notifyItemInserted(adapter.chat_list.size() - 1);
  }

  /**
   * color must be a string that Color.parseColor accepts, such as "#RRGGBB"; otherwise it throws
   * IllegalArgumentException. Below API 21 the call does nothing.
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
}
