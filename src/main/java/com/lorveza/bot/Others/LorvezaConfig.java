/*
 * Lets a host app built on KonyMain open the chat and get results back. connLorveza points the
 * global Keys endpoints at one base URL and picks the recipient by language. It then restyles
 * default theme 1, registers a listener that relays data from the chat screen to the host's
 * callback, stores the session parameters in ProfileData and starts ChatBotMainActivity. Statics
 * carry the shared state: the callback, the latest completion listener and the lazily made
 * instance that receives the icon setter calls. The method reports its outcome through its
 * returned string.
 */
package com.lorveza.bot.Others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Views.BottomView;

import java.util.HashMap;
import java.util.Map;

public class LorvezaConfig extends AppCompatActivity {
    /**
     * Created lazily with new, so Android never runs an Activity lifecycle on it; it serves only
     * as the receiver for the instance icon setters.
     */
    private static LorvezaConfig instance;
    /**
     * Read when the listener fires, not when it is registered, so a later connLorveza call also
     * changes the callback that an earlier listener invokes.
     */
    private static Function callBackFun;
    /**
     * Null until the first createPost runs; after that it holds the completion listener from the
     * most recent run.
     */
    public static Listeners.CompletionListener mCompletionListener;

    public static LorvezaConfig getInstance() {
        if (instance == null) {
            instance = new LorvezaConfig();
        }
        return instance;
    }

    /**
     * Returns "0" once the activity is started, or a fixed message when KonyMain has no app
     * context. Any exception on the way comes back as its text, so callers must compare the string
     * instead of catching anything. For example, with a context present, a null lang fails at
     * lang.equals and the NullPointerException's text is returned.
     */
    public static String connLorveza(String lang, String customerId, int trxnlimit, Function callbackFunc) {
        try {
            // Endpoints are global statics and are reset on every call, from Keys.CONN_LORVEZA_URL.
            Keys.LORVEZA_BASE_URL = Keys.CONN_LORVEZA_URL;
            Keys.VOICE_BASE_URL = Keys.CONN_LORVEZA_URL;
            // Both base URLs get the same value, so the voice and messaging paths share one base
            // address.
            Keys.VoiceServiceUrl = "/api/VoiceAPI/VoiceClip";
            Keys.MessagingServiceUrl = "/api/MobileAPI/MessageHandler";
            callBackFun = callbackFunc;
            // The result is not used; this call only makes sure the shared instance exists.
            getInstance();
            Context context = KonyMain.getAppContext();
            if (context != null) {
                Options options = new Options(context);
                com.lorveza.bot.Theme.ThemeModel skyModel = com.lorveza.bot.Theme.Theme.getInstance().getDefaultTheme(1);

            String header = "";
            String headerAr = "";
            setHeaderAr(headerAr);
            setHeader(header);
            // The match is exact and case-sensitive: only "Arabic" selects the Arabic recipient,
            // while "arabic" or "AR" fall through to English.
            if (lang.equals("Arabic")) {
                options.setRecipientId("ARABIC_RECIPIENT_ID_PLACEHOLDER", Options.languages.arabic);
            } else {
                options.setRecipientId("ENGLISH_RECIPIENT_ID_PLACEHOLDER", Options.languages.english);
            }

                // Auto-listening and TTS are on here, whereas Connect in Configuration leaves
                // auto-listening off.
                skyModel.setAutoListining(true);
            skyModel.setEnableTTS(true);
            skyModel.setAddMuteButton(true);
            skyModel.setSwitchableInputs(true );
            skyModel.setAddHeader(true);
            skyModel.setUseBackgroundLocation(true);
            skyModel.setFullImageCards(true);
            skyModel.setAddHelpPage(true);
            skyModel.setBottomViewType(BottomView.BottomViewType.newDesign);


                // Colours are #AARRGGBB: the third toolbar value, #0000263E, is the same blue at
                // alpha 00, fully transparent. The #1A values used below have alpha 26/255, about
                // 10%.
                skyModel.getColors().setToolbarColor("#00263E", "#00263E", "#0000263E");
                skyModel.getColors().setStatusbarColor("#00263E");
                skyModel.getColors().setBottomBarColor("#00FFFFFF");
                skyModel.getColors().setMainBackground("#00263E");
                skyModel.getColors().getMainBackground().setImageBackground("https://files.example/maker/files/background.png");
                skyModel.getColors().setMainColor("#ffffff");
                skyModel.getColors().setMenuBubblesColor("#1A000000", "#ffffff");
                skyModel.getColors().setMicColors("#1A000000", "#1A000000", "#ffffff");
                skyModel.getColors().setChoicesColor("#ffffff", "#ffffff");
                skyModel.getColors().setBotBubbleBackgroundColor("#1AFFFFFF");
                skyModel.getColors().setBotBubbleTextColor("#ffffff");
                skyModel.getColors().setUserBubbleTextColor("#ffffff");
                skyModel.getColors().setUserBubbleBackgroundColor("#1A000000");
                skyModel.getSizesAndMeasures().setBotBubbleCorners(50, true);
                skyModel.getSizesAndMeasures().setUserBubbleCorners(50, true);
                skyModel.getSizesAndMeasures().setTextBubblePadding_TB(12);
                skyModel.getSizesAndMeasures().setChatSideMargin(30);
                skyModel.getColors().getCardColors().setCarouselTitleColor("#ffffff");
                skyModel.getColors().getCardColors().setCarouselSubTitleColor("#ffffff");
                skyModel.getColors().getCardColors().getCardButtons().setCarouselButtonsColor("#ffffff");
                skyModel.getColors().getCardColors().setCarouselCardBackground("#1A000000");
                skyModel.getColors().getCardColors().getCardButtons().setCarouselButtonsMargin(6);
                skyModel.getColors().getCardColors().getCardButtons().setCarouselButtonsBackground("#00ffffff");
            skyModel.getColors().getCardColors().getCardButtons().setTextSize(13);
            skyModel.getColors().getCardColors().getSeparatorLine().setSeparateButtonsWithLines(true);
            skyModel.getColors().getCardColors().getSeparatorLine().setSeparatorLineColor("#10ffffff");
            skyModel.getColors().getCardColors().getSeparatorLine().setSidesMargin(15);
            skyModel.getColors().getCardColors().setCarouselCardGradient("#00263E");
            skyModel.getColors().getCardColors().setCarouselCardInternalPadding(10);
            skyModel.getSizesAndMeasures().setCardsRadius(30);
            skyModel.getColors().getCardColors().setMenuBackgroundColor("#00ffffff");
            skyModel.getColors().getCardColors().setMenuCardBackground("#00ffffff");
            skyModel.getColors().getCardColors().setMenuTitleColor("#ffffff");

            skyModel.getColors().getCardColors().setInListMenuCards(true);
            skyModel.getColors().getCardColors().setRemoveMenuCardsOnSelect(false);
            skyModel.getColors().setInputHintColor("#80ffffff");
            skyModel.getColors().setInputTextColor("#ffffff");
            skyModel.getColors().setInputBackgroundColor("#50ffffff");

            skyModel.getSizesAndMeasures().setHeaderTopMargine(40);
            skyModel.getSizesAndMeasures().setHeaderImageSize(0);

            // Close and Mute go on the left and Settings on the right, unlike Configuration, which
            // puts Home on the left and Mute and Close on the right.
            skyModel.getIcons().setLeftSideIcons(ThemeModel.IconType.Close, ThemeModel.IconType.Mute);
            skyModel.getIcons().setRightSideIcons(ThemeModel.IconType.Settings);

            skyModel.setPermissionTitleName("“Acme App”");
            // Each permission message takes the English text first and the Arabic text second.
            skyModel.setRecordingPermissionMessage("Acme App requires access to your microphone to conduct your banking transactions through voice.", "يتطلب Acme App الوصول إلى الميكروفون لإجراء معاملاتك المصرفية من خلال الصوت.");
            skyModel.setFineLocationPermissionMessage("Acme requires access to your location to search for the nearest branches and ATMs.", "يتطلب Acme App الوصول إلى موقعك للبحث عن أقرب الفروع و الصرافات");
            skyModel.getColors().setFontsFamily(ThemeModel.FontsFamily.Cairo);


                Log.d("Start1", "Starting Lorveza");
                // When the chat screen passes data out, the host callback runs with its map. Its
                // failures, including a null callbackFunc, are only logged, so the listener is
                // still stored and the screen still closes.
                new Listeners().setLorvezaDataListener(new Listeners.PassingDataListener() {
                    @Override
                    public void createPost(Activity activity, Map<String, Object> messageMap, Listeners.CompletionListener mCompletionListener) {
                        Log.d("Start", "Starting CreatePost");
                        try {
                            // The message map is the only element of the argument array given to
                            // the host function.
                            callBackFun.execute(new Object[]{messageMap});
                        } catch (Exception exp) {
                            Log.d("CallBackError", "CallBackError");
                        }
                        LorvezaConfig.getInstance();
                        // Stored before the activity finishes, so the listener stays reachable
                        // through the static field after the chat screen closes.
                        LorvezaConfig.mCompletionListener = mCompletionListener;
                        activity.finish();
                    }

                });


                ProfileData profileData = ProfileData.getInstance();
                // A new map is built on each call. The keys are literal, including the space in
                // "Customer ID", and trxnlimit is autoboxed to an Integer.
                Map<String, Object> params = new HashMap<>();
                params.put("Language", lang);
                params.put("Customer ID", customerId);
                params.put("trxnlimit", trxnlimit);
                profileData.setParamsList(params);


                Intent intent = new Intent(context, ChatBotMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return "0";
            }
            return "Lorveza Did not Started Successfully regarding to Context Null. Please try agian";
        } catch (Exception ex) {
            return ex.toString();
        }
    }

    /**
     * Setters from here on write into the theme's current model, not into a copy made by
     * connLorveza.
     */
    public void setMuteUnMuteIcons(Drawable iconMute, Drawable iiconUnMute) {
        com.lorveza.bot.Theme.Theme.getInstance().getThemeModel().getIcons().setMuteIcon(iconMute, iiconUnMute);
    }

    public void setHomeIcon(Drawable icon) {
        com.lorveza.bot.Theme.Theme.getInstance().getThemeModel().getIcons().setHomeIcon(icon);
    }

    public void setCloseIcon(Drawable iconClose) {
        com.lorveza.bot.Theme.Theme.getInstance().getThemeModel().getIcons().setCloseIcon(iconClose);
    }

    public void setSettingsIcon(Drawable iconSettings) {
        com.lorveza.bot.Theme.Theme.getInstance().getThemeModel().getIcons().setSettingsIcon(iconSettings);
    }

    public void setMicIcon(Drawable micIcon) {
        Theme.getInstance().getThemeModel().getIcons().setMicIcon(micIcon);
    }

    public void setKeyboardIcon(Drawable imagekey) {
        Theme.getInstance().getThemeModel().getIcons().setKeyboardIcon(imagekey);
    }

    /**
     * The argument is only the logo; the English title and subtitle are fixed. connLorveza passes
     * an empty string here.
     */
    public static void setHeader(Object imageLogo) {
        Theme.getInstance().getThemeModel().getColors().addHeader(Options.languages.english, "“Hi, I'm Acme!”", "Please tap the mic icon below to ask me a question", imageLogo);
    }

    public static void setHeaderAr(Object imageLogo) {
        // Arabic counterpart of setHeader, with a fixed title and subtitle. connLorveza calls this
        // one first, then setHeader.
        Theme.getInstance().getThemeModel().getColors().addHeader(Options.languages.arabic, "“مرحبا, انا أكمي!”", "يمكنك الضغط على زر المايكرفون ادنا لكي تتحدث معي و تسألني اي سؤال", imageLogo);
    }
}
