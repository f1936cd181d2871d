/*
 * Static helpers for the chat screens. They detect Arabic script, measure HTML text, probe for
 * speech recognition, launch other apps through intents (maps, email, dialer, contacts, browser,
 * file picker), vibrate, convert units, read the device name, grab a video frame and hide the
 * keyboard. Several helpers also write facts about the device and the chosen language to the
 * realtime database. getStrings builds a MyStaticKeys holder from a language choice and pulls that
 * language's header and help-list colours from the Theme singleton. The class keeps no static
 * state, so each call stands alone.
 */
package com.lorveza.bot.Util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.FirebaseRealTimeDatabase;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

// Utility class
public class LorvezaTools {

    /**
     * Returns arabic as soon as any character falls in one of the four Arabic Unicode blocks,
     * otherwise english, so it never returns any other language. Mixed text such as "hello مرحبا"
     * counts as arabic. The pattern is compiled again on each call.
     */
    public static Options.languages checkLanguage(String text) {
        Pattern arabic = Pattern.compile("[\\u0600-\\u06ff]|[\\u0750-\\u077f]|[\\ufb50-\\ufc3f]|[\\ufe70-\\ufefc]");
        boolean existArabic = arabic.matcher(text).find();
        return existArabic ? Options.languages.arabic : Options.languages.english;
    }

    /**
     * Leaves the HTML-rendered text in target as a side effect. It measures with width capped at
     * maxWidth - hMargin and unbounded height. For example, maxWidth 1000 and hMargin 40 let the
     * view grow to at most 960 px wide, wrapping as needed.
     */
    public static int[] calculateTextViewHeight(TextView target, String text, int hMargin, int maxWidth) {
        target.setText(text);
        if (Build.VERSION.SDK_INT < 24)
            target.setText(Html.fromHtml(text));
        else {
            // Compact mode with these separator flags gives each list item, blockquote, heading,
            // div and list a single line break instead of a blank line, which keeps the measured
            // height tight.
            target.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
        }
        // Measurement runs on the HTML-rendered text set just above, so the returned size matches
        // what is displayed.
        target.measure(View.MeasureSpec.makeMeasureSpec(maxWidth - hMargin, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Order is height first, then width, so callers read [0] as height and [1] as width.
        return new int[]{target.getMeasuredHeight(),target.getMeasuredWidth()};
    }

    /**
     * Returns true only when the system reports a recognizer and an explicit bind to one named
     * recognition service succeeds. Every call writes three records (SDK level and two status
     * strings), even when context is null and nothing is probed.
     */
    public static boolean isSRAvailable(Context context) {
        String serviceStatus = "NotAvailable";
        String recognitionStatus = "Available";
        boolean isAvailable = false;
        if (context != null && context.getPackageManager() != null && SpeechRecognizer.isRecognitionAvailable(context)) {
            // The connection exists only to test whether binding works, so both callbacks do
            // nothing.
            ServiceConnection sc = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            Intent i = new Intent("android.speech.RecognitionService");
            // The intent targets one fixed component, so the bind succeeds only when that
            // particular service is installed and accepts the bind.
            ComponentName componentName = ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
            if (componentName != null) {
                serviceStatus = "Available";
            }
            i.setComponent(componentName);
            isAvailable = context.bindService(i, sc, Context.BIND_AUTO_CREATE);
            // The bind is only a probe, so a successful connection is released at once to avoid
            // holding the service.
            if (isAvailable) {
                context.unbindService(sc);
            }
            recognitionStatus = serviceStatus;
            serviceStatus = "Available";
        }
        FirebaseRealTimeDatabase.addRecord("SystemVersion", Build.VERSION.SDK_INT + "");
        FirebaseRealTimeDatabase.addRecord("VoiceRecognition", recognitionStatus);
        FirebaseRealTimeDatabase.addRecord("GoogleRecognitionService", serviceStatus);
        return isAvailable;
    }

    /**
     * Any result other than SUCCESS counts as unavailable, including cases where Play Services
     * exist but need an update or are disabled.
     */
    public static boolean isPlayServicesAvailable(Activity activity) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        return status == ConnectionResult.SUCCESS;
    }

    /**
     * Builds a turn-by-turn navigation URI with the origin and destination as "lat,lng" pairs and
     * restricts it to the Maps app package. If that app is missing or anything throws, it falls
     * back to a generic geo intent. FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity
     * context.
     */
    public static void googleNavigate(Context context, LatLng myLocation, LatLng finalPoint) {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:geo=" + myLocation.latitude + "," + myLocation.longitude + "&q=" + finalPoint.latitude + "," + finalPoint.longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
        } catch (Exception e) {
            OtherApps(context, myLocation, finalPoint);
        }
    }

    /**
     * A generic geo URI lets any installed map app handle the request. Failures are swallowed, so
     * if nothing can handle it the call does nothing.
     */
    private static void OtherApps(Context context, LatLng myLocation, LatLng finalPoint) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo: " + myLocation.latitude + "," + myLocation.longitude + "?q=" + finalPoint.latitude + "," + finalPoint.longitude));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string on success and otherwise a message (no vibrator, or the exception
     * text). On API 26+ the duration and amplitude are used, and an amplitude outside what
     * VibrationEffect accepts throws, with the message returned. Older devices ignore both
     * arguments and buzz for a fixed 150 ms.
     */
    public static String vibrateOnce(Context context, int milliseconds, int amplitude) {
        String msg = "";
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
                } else {
                    v.vibrate(150L);
                }
            } else {
                msg = "This device has no vibrator";
            }
        } catch (Exception ex) {
            msg = ex.getMessage();
        }
        return msg;
    }

    /**
     * Same return rule as vibrateOnce. The pattern is wait 0, buzz, pause 200 ms, buzz, so
     * milliseconds = 100 gives 100 on, 200 off, 100 on for 400 ms in total.
     */
    public static String vibrateTwice(Context context, int milliseconds, int amplitude) {
        String msg = "";
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

            if (v != null && v.hasVibrator()) {
                long[] pattern = {0, milliseconds, 200, milliseconds};
                // Zero amplitude on the wait and pause slots keeps the motor off there. A repeat
                // index of -1 plays the waveform once. Pre-26 devices play the timing only.
                int[] amplitudes = {0, amplitude, 0, amplitude};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
                } else {
                    v.vibrate(pattern, -1);
                }
            } else {
                msg = "This device has no vibrator";
            }
        } catch (Exception ex) {
            msg = ex.getMessage();
        }
        return msg;
    }

    /**
     * Uses the system display density, not a context's. The int cast truncates, so 100 px at
     * density 2.75 gives 36.36, which becomes 36 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Truncates the same way: 10 dp at density 2.75 gives 27.5, which becomes 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Decides from the default locale's script direction, not from any view's resolved layout
     * direction.
     */
    public static boolean isLayoutRTL() {
        return (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
    }

    public static boolean isTablet(Context context) {
        // The answer is whatever R.bool.isTablet resolves to for the current resource
        // configuration.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * parseColor throws IllegalArgumentException on an unparseable string. The given alpha
     * replaces any existing one, so "#FF0000" with 128 yields 0x80FF0000.
     */
    public static int changeColorAlpha(String color, int alpha) {
        return ColorUtils.setAlphaComponent(Color.parseColor(color), alpha);
    }

    public static String removeHtmlTags(String htmlText) {
        // Jsoup parses the whole document and returns only its text, with entities decoded and
        // whitespace collapsed.
        return Jsoup.parse(htmlText).text();
    }

    /**
     * Does nothing when address is null. A blank or whitespace-only cc is left out. The chooser
     * always shows, even when only one mail app exists.
     */
    public static void sendEmail(Context context, String address, String cc) {
        if (address != null) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", address, null));
            if (cc != null && !cc.trim().isEmpty())
                try {
                    emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Send Email");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }
    }

    /**
     * Opens the contacts app's insert screen prefilled with the number and, when non-empty, the
     * name. If no app can take the insert intent, it falls back to opening the dialer with the
     * number.
     */
    public static void saveContactsRequest(Context context, String number, String name) {
        try {
            Intent in = new Intent(Intent.ACTION_INSERT);
            in.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            if (name != null && !name.isEmpty())
                in.putExtra(ContactsContract.Intents.Insert.NAME, name);
            in.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            context.startActivity(in);
        } catch (Exception e) {
            LorvezaTools.callRequest(context, number);
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call. A null number does
     * nothing, and launch failures are swallowed.
     */
    public static void callRequest(Context context, String number) {
        if (number != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any failure, such as no app to view the URI, is swallowed silently.
     */
    public static void openWebUrl(Context context, Uri url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openFileBrowser(Activity activity, int launchCode) {
        try {
            Intent intent = new Intent();
            // On API 30+ the document-picker action is used with a read grant on the returned URI.
            // Older versions use the plain content chooser.
            if (Build.VERSION.SDK_INT >= 30) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setAction(Intent.ACTION_GET_CONTENT);

            }
            intent.setType("*/*");
            activity.startActivityForResult(intent, launchCode);
        } catch (Exception e) {
        }
    }

    /**
     * Avoids repeating the manufacturer when the model already begins with it, ignoring case.
     * Manufacturer "maker" with model "maker m1" gives "Maker m1", while manufacturer "maker" with
     * model "M1" gives "Maker M1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged. Null or empty input
     * yields "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Runs on a new thread and invokes the callback on that same background thread, not the main
     * thread, so UI work in the callback must be posted back. The bitmap is null when the source
     * can't be opened or decoded.
     */
    public static void retriveVideoFrameFromVideo(final String videoPath, final Listeners.onProcessFinish callback) {
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever mediaMetadataRetriever = null;
                try {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    if (Build.VERSION.SDK_INT >= 14)
                        mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
                    else
                        mediaMetadataRetriever.setDataSource(videoPath);
                    // With no time argument, the retriever picks a representative frame on its
                    // own.
                    bitmap = mediaMetadataRetriever.getFrameAtTime();

                } catch (Exception e) {
                    if (e.getMessage() != null)
                        LorvezaLogs.errorLog("Video Frame (Tools): " + e.getMessage());
                } finally {
                    // Released in finally so the retriever's native resources are freed even when
                    // setDataSource or frame extraction fails.
                    if (mediaMetadataRetriever != null) {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (IOException e) {
                            LorvezaLogs.errorLog("Video Frame (Tools): " + e.getMessage());
                        }
                    }
                }
                // Called after cleanup, with a possibly null bitmap, and only when a callback was
                // given.
                if (callback != null)
                    callback.onProcessFinish(bitmap);
            }
        }).start();
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            // With nothing focused, a throwaway View stands in so a window token can still be
            // asked for without a null dereference.
            if (v == null) {
                v = new View(activity);
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static class PermisstionsChecker {
        /**
         * Before Android M, audio permission is granted at install, so it returns true. Otherwise
         * it returns true only if already granted. If not, it starts the permission request and
         * returns false, and the caller must wait for the permission result carrying
         * AudioRequestCode before trying again.
         */
        public static boolean CheckForVoicePermissions(Activity activity, int AudioRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int Audio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
                if (Audio != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, AudioRequestCode);
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Holds the per-language UI strings, direction flag and theme colour beans built by
     * getStrings. The strings default to "" and isRTL to false.
     */
    public static class MyStaticKeys {

        private ThemeModel.ColorsBean.HeaderBean header = new ThemeModel.ColorsBean.HeaderBean();
        private ThemeModel.ColorsBean.HelpList helpList = new ThemeModel.ColorsBean.HelpList();
        private boolean isRTL = false;
        private String mainMenuKey = "";
        private String inputHint = "";
        private String voiceLanguageKey = "";
        private String textLanguageKey = "";

        public MyStaticKeys() {
        }

        /**
         * Replaces a null header, set through setHeader, with a fresh default bean, so callers
         * never get null here.
         */
        public ThemeModel.ColorsBean.HeaderBean getHeader() {
            if (header == null)
                header = new ThemeModel.ColorsBean.HeaderBean();
            return header;
        }

        public void setHeader(ThemeModel.ColorsBean.HeaderBean header) {
            this.header = header;
        }

        /**
         * Same null guard as getHeader, applied to the help-list colours.
         */
        public ThemeModel.ColorsBean.HelpList getHelpModel() {
            if (helpList == null)
                helpList = new ThemeModel.ColorsBean.HelpList();
            return helpList;
        }

        public void setHelpModel(ThemeModel.ColorsBean.HelpList helpList) {
            this.helpList = helpList;
        }

        public boolean isRTL() {
            return isRTL;
        }

        public void setRTL(boolean RTL) {
            isRTL = RTL;
        }

        public String getMainMenuKey() {
            return mainMenuKey;
        }

        public void setMainMenuKey(String mainMenuKey) {
            this.mainMenuKey = mainMenuKey;
        }

        public String getInputHint() {
            return inputHint;
        }

        public void setInputHint(String inputHint) {
            this.inputHint = inputHint;
        }

        public String getVoiceLanguageKey() {
            return voiceLanguageKey;
        }

        public void setVoiceLanguageKey(String voiceLanguageKey) {
            this.voiceLanguageKey = voiceLanguageKey;
        }

        public String getTextLanguageKey() {
            return textLanguageKey;
        }

        public void setTextLanguageKey(String textLanguageKey) {
            this.textLanguageKey = textLanguageKey;
        }
    }

    /*
     * Constants Function
     */
    public static MyStaticKeys getStrings(Options.languages lang) {
        // Each language case logs the chosen language and fills in the direction, menu title,
        // input hint, speech locale tag and text language taken from ChatEnums. A language
        // constant with no case keeps the defaults but still receives theme colours. A null lang
        // throws at the switch.
        MyStaticKeys myStaticKeys = new MyStaticKeys();
        switch (lang) {
            case arabic:
                FirebaseRealTimeDatabase.addRecord("Start Language", "Arabic");
                // Arabic is the only case that turns on right-to-left layout.
                myStaticKeys.setRTL(true);
                myStaticKeys.setMainMenuKey("القائمة الرئيسية");
                myStaticKeys.setInputHint("اكتب هنا...");
                myStaticKeys.setVoiceLanguageKey("ar-XA");
                myStaticKeys.setTextLanguageKey(ChatEnums.SRLanguages.Arabic.getLanguage());
                break;
            case english:
                FirebaseRealTimeDatabase.addRecord("Start Language", "English");
                myStaticKeys.setRTL(false);
                myStaticKeys.setMainMenuKey("Main menu");
                myStaticKeys.setInputHint("Say something...");
                myStaticKeys.setVoiceLanguageKey("en-US");
                myStaticKeys.setTextLanguageKey(ChatEnums.SRLanguages.English.getLanguage());
                break;

            case russian:
                FirebaseRealTimeDatabase.addRecord("Start Language", "Russian");
                myStaticKeys.setRTL(false);
                myStaticKeys.setMainMenuKey("Главное меню");
                myStaticKeys.setInputHint("Скажите что-то...");
                myStaticKeys.setVoiceLanguageKey("ru-RU");
                myStaticKeys.setTextLanguageKey(ChatEnums.SRLanguages.Russian.getLanguage());
                break;

            case germany:
                FirebaseRealTimeDatabase.addRecord("Start Language", "Germany");
                myStaticKeys.setRTL(false);
                myStaticKeys.setMainMenuKey("Hauptmenü");
                myStaticKeys.setInputHint("Sag etwas...");
                myStaticKeys.setVoiceLanguageKey("de-DE");
                myStaticKeys.setTextLanguageKey(ChatEnums.SRLanguages.Germany.getLanguage());
                break;

            case chinese:
                FirebaseRealTimeDatabase.addRecord("Start Language", "Chinese");
                myStaticKeys.setRTL(false);
                myStaticKeys.setMainMenuKey("主菜單");
                myStaticKeys.setInputHint("说些什么 ...");
                myStaticKeys.setVoiceLanguageKey("cmn-CN");
                myStaticKeys.setTextLanguageKey(ChatEnums.SRLanguages.Chinese.getLanguage());
                break;
        }
        // Colours are set after the switch so every language, matched or not, gets its header and
        // help-list beans. If the theme returns null for either, the MyStaticKeys getters
        // substitute default beans.
        myStaticKeys.setHeader(Theme.getInstance().getThemeModel().getColors().getHeader(lang));
        myStaticKeys.setHelpModel(Theme.getInstance().getThemeModel().getColors().getHelpList(lang));
        return myStaticKeys;
    }
}
