/*
 * Robolectric tests that check the app's resources against the forms its code relies on. The first
 * test reads VIEWS row by row, inflates each named layout and hands each spec to check(). check()
 * parses the spec with SPEC, finds the view through id()'s reflective R lookup and compares
 * classes through isA() and SHORT, then tests the parent, an enclosing view and the drawable
 * marks. The first test also requires every file in the layout folder to be named by some row. The
 * second test checks drawable types, bitmap decoding, font assets and the isTablet flag with and
 * without the sw600dp qualifier.
 */
package com.lorveza.bot;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The resources the code names exist, in the forms its casts and lookups need. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Layouts: the ids their code finds, as id:Type (short names in SHORT), ^Type of the parent, &lt;id of an
     * enclosing view, marks: * background is a shape, @ image is a shape, + has an image, # has a background,
     * &amp; background is an animation-list, % background's Fragment_gradient_layer is a shape.
     */
    private static final String VIEWS = """
    activity_lorveza_main,activity_chat_bot_reguler: Chat_layout_background:RL* toolbarBackgroundLayout:RL
      toolbarStartContainer:LL toolbarEndContainer:LL lorveza_main_logo:I loading:RL loadingText:T<loading
      chatMainBackgroundImage:I gif_imageview:I more_main_layout:LL camera_button:LL gallery_button:LL mic_button:LL
      location_button:LL datepick_button:LL more_layout_camera_image:I+# more_layout_gallery_image:I+#
      more_layout_mic_image:I+# more_layout_location_image:I+# more_layout_datetime_image:I+# cards_fragment_layout:FL
    activity_lorveza_main: header_Main_layout:LL bottom_gradient_fade:View* mainFadingLayout:FadingEdgeLayout^RL
      Chat_Recyclerview:RV^FadingEdgeLayout backgroundOverlay:I custom_map_layout:View maps_fragment_layout:View
      bottomViewContainer:RL
    activity_chat_bot_reguler: header_Main_layout:View Chat_Recyclerview:RV bottombar_layout:FL buttonBar_Cardview:CV
      Chat_box_edittext:ET chatbox_send_button:I+# chatbox_more:I+ inner_micButton:I+ maps_fragment_layout:FL
    activity_chat_bot_car: car_micButton:CV
    activity_video,fragment_video: videoView:VideoView closeVideoFragmentButton:I+
    activity_video: videoPreparingProgressBar:ProgressBar
    fragment_video: videoActionButton:I+ videoProgress:ProgressBar
    activity_al_reyadh_splash,activity_chat_splash,activity_splash_ia,activity_splash_jib: Splash_Image:I
      Splash_background:RL startChatButton:RL* startchat_text:T<startChatButton splash_welcome:T splash_title:T
      splash_bot:T splash_dot_start:I+ splash_dot_mid:I+ splash_dot_end:I+ splashLinear:LL
    activity_bahrain_splash: bahrain_startChatArabicTextView:T* bahrain_startChatEnglishTextView:T*
      bahrain_Splash_Image:I bahrain_splash_welcome:T bahrain_splash_title:T bahrain_splash_bot:T
      bahrain_buttons_layout:LL bahrain_splashLinear:LL bahrain_Splash_background:RL splashBottomImage:I
    activity_big_image_splash_screen: Splash_Image:I Splash_background:RL splash_welcome:T buttons_layout:LL
      splash_logoImage:I natHealthSplashHeader:I natHealthSplashFooter:I startChatArabicTextView:T<buttons_layout
      startChatEnglishTextView:T<buttons_layout
    activity_boj_splash: bojSplashBackground:I boj_splashLauncher:I+
    activity_lorveza_splash: Splash_Image:I Splash_background:RL& startChatButton:RL englishButton:RL arabicButton:RL*
      arabic_startchat_text:T botID:ET* lorvezaSpeechLayout:LL lorvezaSpeechSeekBar:SeekBar lorvezaSeekBarValue:T
      startchat_text:T splash_welcome:T splash_title:T splash_bot:T
    activity_sharja_splash_screen: splashTopLogo:I Splash_Image:I Splash_background:LL startChatArabicTextView:T
      startChatEnglishTextView:T sharjah_fragmentContainer:FL splash_welcome:T splash_title:T splash_bot:T
      welcomeEnTextView:T welcomeEnTextView2:T
    activity_voice_settings: arabicConversationBtn:RL englishConversationBtn:RL arabicSeekBar:SeekBar
      englishSeekBar:SeekBar arabicSeekBarValue:T englishSeekBarValue:T messagingET:ET textToSpeechET:ET arabicIdET:ET
      englishIdET:ET saveBtn:CV
    message_dialog: dialogTitle:T dialogMessage:T dialogBtn:T
    activity_nat_health,pie_chart_row,liear_chart_row:
    custom_marker: markerText:T
    text_layout_row_user: user_chat_text:T userTextBubbleLayout:LL
    text_layout_row_bot: bot_chat_text:T chat_bot_text_bubble:I# botTextBubbleLayout:LL
    choices_layout: choices_recyclerView:RV
    choices_layout_row: choices_text:CustomNormalTextView*
    images_layout_row_user,images_layout_row_bot: chat_image:I
    dialog_image_show: dialog_image:I
    audio_layout_row: audio_user_play_img:I+ audio_user_seekbar:SeekBar audio_user_duration:T
      user_chat_audio_background:LL
    audio_layout_bot: audio_bot_play_img:I+ audio_bot_seekbar:SeekBar audio_bot_duration:T chat_bot_audio_bubble:I#
    video_layout_row: play_video:I+ stop_video:I+ bufferingPercentage:T video_bot:VideoView videoBuffering:ProgressBar
    test_video_row: surfaceView:SurfaceView playButton:I+ stopButton:I+ testBufferingPercentage:T
      testVideoBuffering:ProgressBar
    cards_layout: cards_recyclerview:RV
    map_layout_user: map_layout:View map_img:I<map_layout map_address:T map_distance:T
    bot_typing_row: dot1_start:I+ dot1_mid:I+ dot1_end:I+ typing_bot_bubble:I# typingBackground:LL
      botTypingBubbleLayout:LL
    bar_chart_row: barChart:BarChart
    general_recycler_row: general_Recyclerview:RV
    help_list_layout: helpListTitle:T helpListRecycler:RV
    attachment_layout: attachmentLayout:RL attachmentBackground:LL attachmentIcon:I+ attachmentText:T
    chat_card_layout: chat_cards_layout_text:CustomNormalTextView^RL chat_cards_layout_image:I^RL userCardLayout:CV
    square_cards_row,wide_card_row,square_full_card_layout,wide_full_card_layout: cards_images:I cardsFullImage:I
      cardsGradient:I@ cardDataContainer:LL cardTitleButtonsLayout:LL card_main_layout:CV cardBorder:CardsBorderView
    cards_layout_row: cards_images:I^LL cards_title:T cards_text:T card_main_layout:RL cards_cardview:CV
      CardButtonsBackground:RL^LL cards_recyclerview_buttons:RV
    card_buttons_layout: card_button_text1:T
    credit_card_layout: creditCardImage:I
    general_card_row: cards_layout_text:CustomNormalTextView^RL cards_layout_image:I^RL lost_items_card:CV
    lost_cards_row_layout,menu_card2_layout: cards_layout_text:T^RL cards_layout_image:I^RL
    fragment_menu_cards: cards_gridview:GridView^RL cards_close_fragment:I menuCards_close:I+ cards_main_layout:RL
    dialog_card_details: dialog_cardImage:I dialog_cardTitle:T dialog_cardSubtitle:T dialog_RecyclerView:RV
    fragment_datetime: to_time_layout:LL daterange_title:T Time_from:T Time_to:T<to_time_layout Datetime_send:RL
      DateTime_close_fragment:I+ datetime_recyclerview:RV
    date_time_layout: days_text:T month_text:T year_text:T date_line:I date_time_background:LL
      date_time_mainbackground:RL datetime_white_circle:I
    fragment_map_location: map_ok_button:CV location_title:T location_radius:T map_progressbar_layout:CV
      dialog_cancel:T mapBottomMenu:LL closeMapButton:I+ mapView:MapView
    fragment_preview_maps: mapNavigateBtn:CV
    fragment_web_view: Map_webview:WebView webview_close:I+ webviewLoading:ContentLoadingProgressBar
    fragment_rating: rating_mainLayout:RL rating_title:T rating_RecyclerView:RV ratingLoadingLayout:RL
    rating_popup_layout: ratingDialogScrollview:NestedScrollView ratingDialogRecyclerView:RV ratingDialogTitle:T
      ratingDialogLoadingLayout:RL
    rating_stars_row: stars_rating:RatingBar stars_title:T start_background_layout:RL*
    rating_radio_row: radio_group:RadioGroup radio_title:T
    rating_input_row,rating_input_number_row: input_title:T input_rating:CustomEditTextNormal
    rating_submit_row: submit_rate:T* submit_later:T*
    fragment_recording: mic_fragment_button:I+ mic_background_1:I mic_background_2:I mic_background_3:I
      fragment_main_layout:RL interview_text:T counter_text:T fragment_record_background:FL%
    bottom_views_layout: bottombar_layout:FL Chat_box_edittext:CustomEditTextNormal inner_micButton:I
      buttonBar_Cardview:CV chatbox_send_button:I# chatbox_more:I voiceListenButton:I keyboardButton:I othersButton:I
      attachmentButton:I waveLineView:WaveLineView
    bottom_view_new_layout: userInputTextView:CustomEditTextNormal userDataLayout:RL userTextSendButton:I
      voiceListenButton:I voiceButtonGifImage:I bubbleOne:I bubbleTwo:I bubbleThree:I newDesignMicIcon:I*
      lineVisualizer:LineBarVisualizer lineVisualizer2:LineBarVisualizer micAnimationContainer:FL
    popup_action_layout: popupOne:CV popupImage:I
    loading_dialog: loadingText:T
    dialog_message: dialog_message_title:T dialog_message_button:T
    phonenumber_dialog: phone_dialog_done:CV phone_dialog_edittext:ET phone_dialog_title:T
    permission_dialog_layout: permissionDialogTitle:T permissionDialogMessage:T permissionDialogNegative:T*
      permissionDialogPositive:T* permissionDialogMainCard:CV
    help_page_expandable_item_layout: helpPageCategory:T hepPageDetailsText:T<helpPageDetailsLayout
      helpPageDetailsLayout:RL helpPageIcon:I
    help_page_message_item_layout: helpPageTitle:T helpPageMessage:T
    fragment_chart_bar: barchart_view:BarChart^FL MainBarLayout:FL barChartBackground:I barChart_close:I
    fragment_qr: qrView:CodeScannerView
    fragment_help: helpPageRecyclerView:RV
    fragment_languages: languagesList:LL
    fragment_custom_map: customMapView:MapView
    activity_ocr: ocrText:ET ocrDone:View
    """;

    /** The short type names of VIEWS, each followed by the view class it stands for. */
    private static final List<String> SHORT = Arrays.asList("T", "TextView", "I", "ImageView", "LL", "LinearLayout",
            "RL", "RelativeLayout", "FL", "FrameLayout", "CV", "CardView", "RV", "RecyclerView", "ET", "EditText");
    /**
     * Groups are 1 the id, 2 the type, 3 an optional ^parent, 4 an optional <enclosing id and 5
     * the marks, and matches() in check() needs the whole spec to fit. For "loadingText:T<loading"
     * group 4 is "<loading" and group 5 is empty; for "more_layout_camera_image:I+#" groups 3 and
     * 4 are null and group 5 is "+#".
     */
    private static final Pattern SPEC = Pattern.compile("(\\w+):(\\w+)(\\^\\w+)?(<\\w+)?([*@+#&%]*)");

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeFinds() throws Exception {
        // Layouts are inflated through this set-up activity's inflater, and the map fragment
        // assertion at the end reads this activity's fragment manager, so that assertion depends
        // on the loop having inflated the layouts first.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Set<String> files = new HashSet<>();
        // The path is relative, so the test must run with the module folder as its working
        // directory; each file name loses ".xml" so it can be compared with the names in VIEWS.
        for (String file : new File("src/main/res/layout").list()) files.add(file.replace(".xml", ""));
        // The text block strips the common indentation, so each row starts in the first column and
        // its wrapped lines start with spaces; splitting only before a newline followed by a
        // non-space keeps a wrapped row whole.
        for (String row : VIEWS.split("\\n(?=\\S)")) {
            // With a limit of 2 the split happens only at the first colon, the one after the
            // layout names, leaving the id:Type colons of the specs in the second part.
            String[] views = row.split(":", 2);
            for (String layout : views[0].split(",")) {
                // A layout named in two rows, such as activity_lorveza_main, is removed again with
                // no effect; what is left at the end are the layouts that no row names.
                files.remove(layout);
                // A name with no R.layout field makes id() throw NoSuchFieldException, which fails
                // the test.
                int id = id("layout", layout);
                // The FrameLayout parent supplies the root's layout params without attaching it,
                // so the root has no parent and the ancestor walk in check() ends at it.
                View root = activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false);
                for (String spec : views[1].trim().split("\\s+")) {
                    // A row with no specs, such as the activity_nat_health one, leaves an empty
                    // second part whose split gives one empty string; skipping it still inflates
                    // those layouts.
                    if (!spec.isEmpty()) check(layout, root, spec);
                }
            }
        }
        // The message lists the leftover file names, such as a layout file that no row of VIEWS
        // names yet.
        assertTrue("layouts with no row: " + files, files.isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
    }

    @Test
    public void drawablesFontsAndValuesHaveTheFormsTheCodeExpects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // backgrounds the code sets and then casts (the layouts' own are checked with them)
        assertTrue(res.getDrawable(R.drawable.mic_nathealth, null) instanceof GradientDrawable);
        assertTrue(res.getDrawable(R.drawable.choices_background, null) instanceof GradientDrawable);
        assertTrue(res.getDrawable(R.drawable.assistant_gradient_bottom_4, null) instanceof GradientDrawable);
        // Ten passes cover five layers for each bubble: i from 0 to 4 checks bot layers 1 to 5 and
        // i from 5 to 9 checks user layers 1 to 5, e.g. i = 7 gives user_background_mainlayer3 in
        // text_chat_background_user.
        for (int i = 0; i < 10; i++) {
            String who = i < 5 ? "bot" : "user";
            // The cast fails the test with ClassCastException if the bubble drawable is not a
            // layer list.
            LayerDrawable bubble = (LayerDrawable) res.getDrawable(id("drawable", "text_chat_background_" + who), null);
            int layer = id("id", who + "_background_mainlayer" + (i % 5 + 1));
            // The message joins the side's name with the layer's numeric id.
            assertTrue(who + layer, bubble.findDrawableByLayerId(layer) instanceof GradientDrawable);
        }
        // map markers go through BitmapDescriptorFactory.fromResource: bitmaps
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.circle_marker));
        // decodeResource returns null for a resource it cannot decode as a bitmap, such as an XML
        // vector or shape, so a non-null result means a bitmap file.
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.ic_marker_red_512));
        // Thirteen font paths under the assets' fonts folder; opening one that does not exist
        // throws IOException and fails the test, and close releases each stream that does open.
        for (String font : ("arabic/thesans_plain arabic/thesans_bold english/itc_bk english/itc_medium"
                + " english/itc_bold arabic/din_next_arabic_light arabic/din_next_arabic_regular"
                + " arabic/din_next_arabic_bold english/seropro_light english/seropro english/seropro_bold"
                + " cairo/cairo_bold cairo/cairo_regular").split(" ")) {
            context.getAssets().open("fonts/" + font + ".ttf").close();
        }
        // Under the default qualifiers the smallest width is below 600dp, so the default value
        // must be false.
        assertFalse(res.getBoolean(R.bool.isTablet));
        // The leading "+" adds sw600dp to the current qualifiers instead of replacing them, and
        // the resources are fetched again from the context so the lookup sees the new
        // configuration.
        RuntimeEnvironment.setQualifiers("+sw600dp");
        assertTrue(context.getResources().getBoolean(R.bool.isTablet));
    }

    /**
     * Asserts one spec against the inflated root in the order type, parent, enclosing view, marks;
     * the first failing assertion stops the rest.
     */
    private static void check(String layout, View root, String spec) throws Exception {
        Matcher m = SPEC.matcher(spec);
        // A spec that does not fit SPEC, such as one with a mark outside *@+#&% or without a
        // colon, fails here with the spec as its message instead of being skipped.
        assertTrue(spec, m.matches());
        // Every failure message starts with this prefix, e.g. "fragment_video/videoView ", so the
        // layout and id can be read from it.
        String at = layout + "/" + m.group(1) + " ";
        // findViewById searches the root and all its descendants, so the id may sit at any depth;
        // an id with no R.id field throws from id().
        View view = root.findViewById(id("id", m.group(1)));
        assertNotNull(at + "is missing", view);
        // The message carries the actual class, e.g. an AppCompat class where another type was
        // listed.
        assertTrue(at + view.getClass(), isA(view, m.group(2)));
        // "^RL" loses its caret and is checked against the direct parent only, through isA, so a
        // subclass of RelativeLayout also passes.
        assertTrue(at + "parent", m.group(3) == null || isA(view.getParent(), m.group(3).substring(1)));
        if (m.group(4) != null) {
            // The walk starts at the parent so a view cannot enclose itself, and stops at the view
            // with the enclosing id or runs past the root to null, which fails the assertion; an
            // enclosing id absent from the layout also ends in null.
            ViewParent p = view.getParent();
            while (p != null && p != root.findViewById(id("id", m.group(4).substring(1)))) p = p.getParent();
            assertNotNull(at + "is outside " + m.group(4), p);
        }
        // Each mark is checked on its own drawable, e.g. for "I+#" the image must be non-null and
        // then the background must be non-null.
        for (char c : m.group(5).toCharArray()) {
            // The marks @ and + read the image, so using them on a view that is not an ImageView
            // fails with ClassCastException; every other mark reads the background.
            Object d = c == '@' || c == '+' ? ((ImageView) view).getDrawable() : view.getBackground();
            // % looks inside the background's layer list for the Fragment_gradient_layer layer;
            // the cast fails if the background is not a LayerDrawable, and a missing layer gives
            // null, which fails the shape check below.
            if (c == '%') d = ((LayerDrawable) d).findDrawableByLayerId(R.id.Fragment_gradient_layer);
            // The marks + and # only need a drawable, & needs an AnimationDrawable, and *, @ and %
            // need a GradientDrawable; isInstance is false for null.
            assertTrue(at + c, c == '+' || c == '#' ? d != null : (c == '&' ? AnimationDrawable.class
                    : GradientDrawable.class).isInstance(d));
        }
    }

    /** The object's class or a superclass has this simple name, or the long name of a SHORT one. */
    private static boolean isA(Object o, String name) {
        // Short names sit at even positions with their long names right after them, so a long name
        // such as "TextView" is found at an odd position and stays unchanged.
        int i = SHORT.indexOf(name);
        // For example "CV" at index 10 becomes "CardView", and a name not in SHORT, such as
        // "VideoView", is used as it is.
        String simple = i >= 0 && i % 2 == 0 ? SHORT.get(i + 1) : name;
        // Walking the superclasses lets subclasses match, such as an AppCompat text view for T;
        // only simple names are compared, so the package is never checked.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(simple)) return true;
        }
        return false;
    }

    private static int id(String type, String name) throws Exception {
        // The nested R classes are reached by name so the strings in VIEWS and the tests can be
        // looked up; getField throws NoSuchFieldException for an unknown name, and getInt(null)
        // reads the static int.
        return Class.forName("com.lorveza.bot.R$" + type).getField(name).getInt(null);
    }
}
