/*
 * Holds every appearance and behaviour setting for a chat-bot screen as one mutable object graph:
 * feature flags and enums at the top level, plus nested holders for colors, gradients, fonts,
 * icons, sizes, permission texts, rating-form styling, live-chat details and notification timing.
 * Callers fill it through setters. Many setters are convenience overloads that write several
 * nested fields in one call, and readers take the values back through getters. Several getters
 * replace a null nested holder with a fresh default one, so a holder that was set to null reads
 * back as defaults rather than null. Gradient holders built with colors parse their hex strings
 * into a GradientDrawable at construction, so creating the default graph already runs
 * android.graphics.Color parsing. No method synchronizes, and every caller holding the same
 * instance shares all of its state by reference.
 */
package com.lorveza.bot.Theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lorveza.bot.Maps.MapStyleBuilder;
import com.lorveza.bot.Models.FontFamilyModel;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Views.BottomView;
import com.lorveza.bot.Views.HeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Top-level configuration object. The boolean fields are feature switches whose defaults are their
 * initializers. The object fields are nested holders created eagerly, so most getters can hand
 * them out directly; some setters accept null, which is why a few getters re-check.
 */
public class ThemeModel {
    private boolean AddMenu = false;
    private boolean addExtraButton = false;
    private boolean addAttachmentButton = false;
    private boolean AddHeader = false;
    private boolean FullImageCards = false;
    /**
     * Starts true. isAutoListining does not return this field directly; it combines it with
     * SwitchableInputs and status, so this is only the stored preference.
     */
    private boolean AutoListining = true;
    private boolean SwitchableInputs = false;
    private boolean AddHomeButton = false;
    private boolean AddRatingOnExit = false;
    private boolean AddRatingAsPoup = false;
    /**
     * Starts true. Only the two- and three-argument setAddRatingOnExit overloads write it; the
     * one-argument overload leaves it unchanged.
     */
    private boolean WhenUserEngage = true;
    /**
     * Starts true, unlike most switches here, so connectivity checking stays on unless a caller
     * turns it off.
     */
    private boolean CheckInternetConnection = true;
    /**
     * Starts true and is written only by setEnableTTS.
     */
    private boolean EnableTTS = true;
    private boolean AddVideoButton = false;
    private boolean AddMuteButton = false;
    private boolean EnableJustifyBotText = false;
    private boolean UseBackgroundLocation = false;
    private boolean HideMicOnOtherLanguages = false;
    private boolean EnableCustomHeaderFading = false;
    private boolean AddHelpPage = false;
    /**
     * Plain flag read through isTTVV and written through setTTVV; no other logic in this class
     * reads it.
     */
    private boolean TTVV = false;
    private boolean AllowLocalNotifications = false;
    /**
     * Written by addLogging and read by isLoggingAdded, which do not follow the set/is naming used
     * by the other flags.
     */
    private boolean AddLogging = false;

    /**
     * Languages collected by addHideMicLanguage. It starts empty and setLanguagesList can replace
     * it wholesale. A null passed there makes a later addHideMicLanguage throw
     * NullPointerException, because the add goes straight to the field.
     */
    private List<Options.languages> languagesList = new ArrayList<>();
    /**
     * Defaults to the regular bottom view type; only setBottomViewType changes it.
     */
    private BottomView.BottomViewType bottomViewType = BottomView.BottomViewType.regular;
    /**
     * Starts as NON. The single-flag setSwitchableInputs(false) forces MIC, and the other two
     * overloads store a caller-given type depending on their flags.
     */
    private SwitchableType switchableType = SwitchableType.NON;
    /**
     * Defaults to exit, one of the three backAction values; setExitOnBackpress is its only writer.
     */
    private backAction ExitOnBackpress = backAction.exit;
    /**
     * Current input mode. While SwitchableInputs is on, a value of text here forces
     * isAutoListining to false.
     */
    private inputStatus status = inputStatus.voice;
    /**
     * Nested holders created eagerly with their own defaults. getIcons, getSizesAndMeasures,
     * getVoiceSettings and getActionParams recreate a null holder, while getColors, getLiveChat,
     * getLocalNotificationModel and getPermissionsMessages return the field as it is.
     */
    private ColorsBean Colors = new ColorsBean();
    private Icons icons = new Icons();
    private SizesAndMeasures sizesAndMeasures = new SizesAndMeasures();
    private LocalNotificationModel localNotificationModel = new LocalNotificationModel();
    private VoiceSettings voiceSettings = new VoiceSettings();
    private LiveChat liveChat = new LiveChat();
    private ActionParams actionParams = new ActionParams();
    private PermissionsMessagesAndText permissionsMessages = new PermissionsMessagesAndText();

    public boolean isAddMenu() {
        return AddMenu;
    }

    public void setAddMenu(boolean addMenu) {
        AddMenu = addMenu;
    }

    public boolean isAddHelpPage() {
        return AddHelpPage;
    }

    public void setAddHelpPage(boolean addHelpPage) {
        AddHelpPage = addHelpPage;
    }

    public boolean isAddHeader() {
        return AddHeader;
    }

    public void setAddHeader(boolean addHeader) {
        AddHeader = addHeader;
    }

    /**
     * Sets both header flags in one call. The one-argument setAddHeader leaves
     * EnableCustomHeaderFading untouched, and this overload is the only writer of that flag.
     */
    public void setAddHeader(boolean addHeader, boolean enableCustomHeaderFading) {
        AddHeader = addHeader;
        EnableCustomHeaderFading = enableCustomHeaderFading;
    }


    /**
     * Reads the fading flag, which only the two-argument setAddHeader can set; it starts false.
     */
    public boolean isEnableCustomHeaderFading() {
        return EnableCustomHeaderFading;
    }


    public boolean isEnableTTS() {
        return EnableTTS;
    }

    public void setEnableTTS(boolean enableTTS) {
        EnableTTS = enableTTS;
    }

    public boolean isAddMuteButton() {
        return AddMuteButton;
    }

    public void setAddMuteButton(boolean addMuteButton) {
        AddMuteButton = addMuteButton;
    }

    public boolean isAddVideoButton() {
        return AddVideoButton;
    }

    /**
     * Turns the video button on or off and, in the same call, stores ActionID and Parameters into
     * the actionParams holder. The action values are written even when addVideoButton is false. No
     * other method in this class writes them.
     */
    public void setAddVideoButton(boolean addVideoButton, String ActionID, String Parameters) {
        AddVideoButton = addVideoButton;
        setActionParams(ActionID, Parameters);
    }

    public boolean isEnableJustifyBotText() {
        return EnableJustifyBotText;
    }

    /**
     * Returns the bottom view type, initially regular; the value is an enum from another class and
     * is stored as given, null included.
     */
    public BottomView.BottomViewType getBottomViewType() {
        return bottomViewType;
    }

    public boolean isUseBackgroundLocation() {
        return UseBackgroundLocation;
    }

    /**
     * Pairs with addLogging; the flag starts false.
     */
    public boolean isLoggingAdded() {
        return AddLogging;
    }

    /**
     * Setter named without the set prefix; it writes the same AddLogging field that isLoggingAdded
     * reads.
     */
    public void addLogging(boolean addLogging) {
        AddLogging = addLogging;
    }

    public void setUseBackgroundLocation(boolean useBackgroundLocation) {
        UseBackgroundLocation = useBackgroundLocation;
    }

    public void setBottomViewType(BottomView.BottomViewType bottomViewType) {
        this.bottomViewType = bottomViewType;
    }

    public void setEnableJustifyBotText(boolean enableJustifyBotText) {
        EnableJustifyBotText = enableJustifyBotText;
    }

    /**
     * Only reports the flag; the languages it relates to are held separately in languagesList.
     */
    public boolean isHideMicOnOtherLanguages() {
        return HideMicOnOtherLanguages;
    }

    /**
     * Writes only the flag. It neither clears nor fills languagesList, so the list and the flag
     * must be set independently.
     */
    public void setHideMicOnOtherLanguages(boolean hideMicOnOtherLanguages) {
        HideMicOnOtherLanguages = hideMicOnOtherLanguages;
    }

    /**
     * Appends without a duplicate check, so adding the same language twice stores it twice. It
     * does not switch HideMicOnOtherLanguages on.
     */
    public void addHideMicLanguage(Options.languages language) {
        languagesList.add(language);
    }

    /**
     * Returns the live list rather than a copy, so changes made through the returned reference
     * show up in this model.
     */
    public List<Options.languages> getLanguagesList() {
        return languagesList;
    }

    /**
     * Replaces the list reference; later addHideMicLanguage calls append to the caller's list
     * object.
     */
    public void setLanguagesList(List<Options.languages> languagesList) {
        this.languagesList = languagesList;
    }

    /**
     * Forwards to the nested permissionsMessages holder, replacing its default application name.
     */
    public void setPermissionTitleName(String appName) {
        this.permissionsMessages.setAppName(appName);
    }

    /**
     * Writes both language variants of the microphone message in one call, replacing the built-in
     * texts. Titles and button labels in the holder are not touched.
     */
    public void setRecordingPermissionMessage(String EnglishMessage, String ArabicMessage) {
        permissionsMessages.setAudioPermissionMessageEn(EnglishMessage);
        permissionsMessages.setAudioPermissionMessageAr(ArabicMessage);
    }

    /**
     * Same pattern for the fine-location message, whose English and Arabic defaults start as empty
     * strings.
     */
    public void setFineLocationPermissionMessage(String EnglishMessage, String ArabicMessage) {
        permissionsMessages.setFineLocationPermissionMessageEn(EnglishMessage);
        permissionsMessages.setFineLocationPermissionMessageAr(ArabicMessage);
    }

    /**
     * Returns the shared holder itself, so edits through it change this model.
     */
    public PermissionsMessagesAndText getPermissionsMessages() {
        return permissionsMessages;
    }

    public boolean isFullImageCards() {
        return FullImageCards;
    }

    public void setFullImageCards(boolean fullImageCards) {
        FullImageCards = fullImageCards;
    }

    public boolean isLocalNotificationsAllowed() {
        return AllowLocalNotifications;
    }

    /**
     * Sets only the flag and keeps the stored LocalNotificationModel. After construction that is
     * the no-argument instance with null title and body and zero hour and minute.
     */
    public void allowLocalNotifications(boolean allowLocalNotifications) {
        AllowLocalNotifications = allowLocalNotifications;
    }

    /**
     * Replaces the whole LocalNotificationModel with the caller's instance. If that is null,
     * getLocalNotificationModel returns null, because it has no null guard.
     */
    public void allowLocalNotifications(boolean allowLocalNotifications, LocalNotificationModel localNotificationModel) {
        AllowLocalNotifications = allowLocalNotifications;
        this.localNotificationModel = localNotificationModel;
    }

    /**
     * Builds a new LocalNotificationModel from the four values. hour and min are stored as given
     * with no range check, so values such as 25 or -1 pass through unchanged.
     */
    public void allowLocalNotifications(boolean allowLocalNotifications, String title, String body, int hour, int min) {
        AllowLocalNotifications = allowLocalNotifications;
        this.localNotificationModel = new LocalNotificationModel(title, body, hour, min);
    }

    /**
     * Deprecated; its body is empty, so calling it changes no state.
     */
    @Deprecated
    public void setSupportNoImageCards(boolean showMessageAsCard) {
    }

    /**
     * Recreates a default VoiceSettings if setVoiceSettings was given null, so this getter does
     * not return null.
     */
    public VoiceSettings getVoiceSettings() {
        if (voiceSettings == null)
            voiceSettings = new VoiceSettings();
        return voiceSettings;
    }

    public void setVoiceSettings(VoiceSettings voiceSettings) {
        // Accepts null; the next getVoiceSettings then replaces it with a default instance.
        this.voiceSettings = voiceSettings;
    }

    /**
     * Returns the holder that setAddVideoButton fills; both of its strings start empty. It has the
     * same lazy null guard as the other getters.
     */
    public ActionParams getActionParams() {
        if (actionParams == null)
            actionParams = new ActionParams();
        return actionParams;
    }

    /**
     * Private helper for setAddVideoButton. It mutates the existing holder in place rather than
     * replacing it, so a reference taken earlier from getActionParams sees the new values.
     */
    private void setActionParams(String actionID, String parameters) {
        this.actionParams.setActionId(actionID);
        this.actionParams.setParameters(parameters);
    }

    /**
     * No null guard; it returns whatever the allowLocalNotifications overloads last stored.
     */
    public LocalNotificationModel getLocalNotificationModel() {
        return localNotificationModel;
    }

    public boolean isTTVV() {
        return TTVV;
    }

    public void setTTVV(boolean TTVV) {
        this.TTVV = TTVV;
    }

    /**
     * Derives the effective auto-listening flag. When SwitchableInputs is false it returns the
     * stored AutoListining as it is. When SwitchableInputs is true, voice keeps the stored value
     * and text forces false. Example: AutoListining true, SwitchableInputs true, status text gives
     * false; with SwitchableInputs false the same settings give true. A null status while
     * SwitchableInputs is on throws NullPointerException at the enum switch.
     */
    public boolean isAutoListining() {
        // Starts from the stored value so the non-switchable path needs no branch of its own.
        boolean autoListining = AutoListining;
        if (SwitchableInputs) {
            switch (status) {
                case voice:
                    autoListining = AutoListining;
                    break;
                // Typing mode suppresses auto-listening whatever the stored flag says.
                case text:
                    autoListining = false;
                    break;
            }
        }
        return autoListining;
    }

    /**
     * Stores the raw preference; readers go through isAutoListining to get the effective value.
     */
    public void setAutoListining(boolean autoListining) {
        AutoListining = autoListining;
    }

    public boolean isSwitchableInputs() {
        return SwitchableInputs;
    }

    /**
     * Single-flag form. Turning switchable inputs off also resets switchableType to MIC, while
     * turning them on leaves the type as it was. Example: a fresh model reports MIC after
     * setSwitchableInputs(false), but still reports NON after setSwitchableInputs(true).
     */
    public void setSwitchableInputs(boolean switchableInputs) {
        if (!switchableInputs)
            switchableType = SwitchableType.MIC;
        SwitchableInputs = switchableInputs;
    }

    /**
     * Two-argument form. The given type is stored only when switching off; with switchableInputs
     * true the type argument is ignored and the previous type stays.
     */
    public void setSwitchableInputs(boolean switchableInputs, SwitchableType switchableType) {
        SwitchableInputs = switchableInputs;
        if (!switchableInputs) {
            this.switchableType = switchableType;
        }
    }

    /**
     * Three-argument form. When switching off, the type is stored as in the two-argument form.
     * When switching on, it is stored only if deActivatedSwitchableInputs is true. Example: (true,
     * KEYBOARD, false) keeps the previous type, while (true, KEYBOARD, true) stores KEYBOARD.
     */
    public void setSwitchableInputs(boolean switchableInputs, SwitchableType switchableType, boolean deActivatedSwitchableInputs) {
        SwitchableInputs = switchableInputs;
        if (!switchableInputs) {
            this.switchableType = switchableType;
        } else {
            if (deActivatedSwitchableInputs)
                this.switchableType = switchableType;
        }
    }

    /**
     * Reports whatever the last of the three setters left; the initial value is NON.
     */
    public SwitchableType getSwitchableType() {
        return switchableType;
    }

    public backAction getExitOnBackpress() {
        return ExitOnBackpress;
    }

    /**
     * Stores the back-press choice as given; null is accepted.
     */
    public void setExitOnBackpress(backAction exitOnBackpress) {
        ExitOnBackpress = exitOnBackpress;
    }

    public boolean isAddHomeButton() {
        return AddHomeButton;
    }

    public void setAddHomeButton(boolean addHomeButton) {
        AddHomeButton = addHomeButton;
    }

    public boolean isAddRatingOnExit() {
        return AddRatingOnExit;
    }

    /**
     * Reads the engagement condition, which starts true.
     */
    public boolean isWhenUserEngage() {
        return WhenUserEngage;
    }

    /**
     * Changes only the main rating flag; WhenUserEngage and AddRatingAsPoup keep their current
     * values.
     */
    public void setAddRatingOnExit(boolean addRatingOnExit) {
        AddRatingOnExit = addRatingOnExit;
    }

    /**
     * Sets the rating flag and the engagement condition together; AddRatingAsPoup keeps its
     * previous value.
     */
    public void setAddRatingOnExit(boolean addRatingOnExit, boolean WhenUserEngage) {
        AddRatingOnExit = addRatingOnExit;
        this.WhenUserEngage = WhenUserEngage;
    }

    /**
     * Sets all three rating fields at once and is the only writer of AddRatingAsPoup.
     */
    public void setAddRatingOnExit(boolean addRatingOnExit, boolean WhenUserEngage, boolean addRatingAsPoup) {
        AddRatingOnExit = addRatingOnExit;
        this.WhenUserEngage = WhenUserEngage;
        this.AddRatingAsPoup = addRatingAsPoup;
    }

    public boolean isAddRatingAsPoup() {
        return AddRatingAsPoup;
    }

    /**
     * Returns the stored mode, voice by default, not the effective auto-listen result.
     */
    public inputStatus getStatus() {
        return status;
    }

    /**
     * Changing status affects isAutoListining at once when SwitchableInputs is on.
     */
    public void setStatus(inputStatus status) {
        this.status = status;
    }

    public boolean isCheckInternetConnection() {
        return CheckInternetConnection;
    }

    public void setCheckInternetConnection(boolean checkInternetConnection) {
        CheckInternetConnection = checkInternetConnection;
    }

    public boolean isAddExtraButton() {
        return addExtraButton;
    }

    public void setAddExtraButton(boolean addExtraButton) {
        this.addExtraButton = addExtraButton;
    }

    /**
     * This getter and setAddAttachmentButton both address the addAttachmentButton field despite
     * their differing names.
     */
    public boolean isAttachmentButtonAdded() {
        return addAttachmentButton;
    }


    public void setAddAttachmentButton(boolean addAttachmentButton) {
        this.addAttachmentButton = addAttachmentButton;
    }

    /**
     * No lazy guard, so a null passed to setLiveChat comes back as null.
     */
    public LiveChat getLiveChat() {
        return liveChat;
    }

    public void setLiveChat(LiveChat liveChat) {
        this.liveChat = liveChat;
    }

    /**
     * No lazy guard; setColors(null) makes this return null, unlike getIcons and
     * getSizesAndMeasures.
     */
    public ColorsBean getColors() {
        return Colors;
    }

    public void setColors(ColorsBean colors) {
        Colors = colors;
    }

    /**
     * Recreates Icons when setIcons was given null. The fresh instance has every icon unset and an
     * empty toolbar icon list, so earlier toolbar placements are lost.
     */
    public Icons getIcons() {
        if (icons == null)
            icons = new Icons();
        return icons;
    }

    /**
     * Same lazy recreation for sizes; a fresh instance carries the field-initializer defaults such
     * as a side margin of 10.
     */
    public SizesAndMeasures getSizesAndMeasures() {
        if (sizesAndMeasures == null)
            sizesAndMeasures = new SizesAndMeasures();
        return sizesAndMeasures;
    }

    public void setSizesAndMeasures(SizesAndMeasures sizesAndMeasures) {
        this.sizesAndMeasures = sizesAndMeasures;
    }

    public void setIcons(Icons icons) {
        this.icons = icons;
    }

    /**
     * Toolbar side of an icon; ToolbarIconsSettings holds it and the Icons side setters choose it.
     */
    public enum Sides {
        Right,
        Left;
    }

    /**
     * Bilingual permission dialog texts, with English and Arabic kept as separate fields so the
     * reader picks one by language.
     */
    public static class PermissionsMessagesAndText {
        /**
         * Default application name; ThemeModel.setPermissionTitleName overwrites it.
         */
        private String AppName = "Chat-Bot";
        /**
         * The audio titles contain a %1$s positional format specifier, so they expect one argument
         * when formatted. The four title fields have getters only and cannot be changed through
         * this class.
         */
        private String AudioPermissionTitleEn = "%1$s Would like to access your microphone.";
        private String AudioPermissionTitleAr = "يرغب %1$s في الوصول إلى الميكروفون الخاص بك.";
        private String AudioPermissionMessageEn = "Your microphone will be used to record your speech allowing you to use your voice to search for destinations, activities, events and more.";
        private String AudioPermissionMessageAr = "سيتم استخدام الميكروفون الخاص بك لتسجيل كلامك مما يتيح لك استخدام صوتك للبحث عن الوجهات والأنشطة والأحداث والمزيد.";
        /**
         * The four fine-location strings start empty. Only the two message fields have setters, so
         * the titles stay empty.
         */
        private String FineLocationPermissionTitleAr = "";
        private String FineLocationPermissionTitleEn = "";
        private String FineLocationPermissionMessageAr = "";
        private String FineLocationPermissionMessageEn = "";
        /**
         * Dialog button labels, one positive and one negative per language.
         */
        private String PositiveEn = "Ok";
        private String PositiveAr = "حسنا";
        private String NegativeEn = "Cancel";
        private String NegativeAr = "إلغاء";

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public String getAudioPermissionMessageEn() {
            return AudioPermissionMessageEn;
        }

        public void setAudioPermissionMessageEn(String audioPermissionMessageEn) {
            AudioPermissionMessageEn = audioPermissionMessageEn;
        }

        public String getAudioPermissionMessageAr() {
            return AudioPermissionMessageAr;
        }

        public void setAudioPermissionMessageAr(String audioPermissionMessageAr) {
            AudioPermissionMessageAr = audioPermissionMessageAr;
        }

        public String getFineLocationPermissionMessageAr() {
            return FineLocationPermissionMessageAr;
        }

        public void setFineLocationPermissionMessageAr(String fineLocationPermissionMessageAr) {
            FineLocationPermissionMessageAr = fineLocationPermissionMessageAr;
        }

        public String getFineLocationPermissionMessageEn() {
            return FineLocationPermissionMessageEn;
        }

        public void setFineLocationPermissionMessageEn(String fineLocationPermissionMessageEn) {
            FineLocationPermissionMessageEn = fineLocationPermissionMessageEn;
        }

        public String getPositiveEn() {
            return PositiveEn;
        }

        public void setPositiveEn(String positiveEn) {
            PositiveEn = positiveEn;
        }

        public String getPositiveAr() {
            return PositiveAr;
        }

        public void setPositiveAr(String positiveAr) {
            PositiveAr = positiveAr;
        }

        public String getNegativeEn() {
            return NegativeEn;
        }

        public void setNegativeEn(String negativeEn) {
            NegativeEn = negativeEn;
        }

        public String getNegativeAr() {
            return NegativeAr;
        }

        public void setNegativeAr(String negativeAr) {
            NegativeAr = negativeAr;
        }

        public String getAudioPermissionTitleEn() {
            return AudioPermissionTitleEn;
        }

        public String getAudioPermissionTitleAr() {
            return AudioPermissionTitleAr;
        }

        public String getFineLocationPermissionTitleAr() {
            return FineLocationPermissionTitleAr;
        }

        public String getFineLocationPermissionTitleEn() {
            return FineLocationPermissionTitleEn;
        }
    }

    /**
     * Permission dialog colors kept as hex strings. Nothing here parses them, so any string is
     * stored unchecked.
     */
    public static class PermissionsDialogColors {
        private String mainBackgroundColor = "#ffffff";
        private String positiveButtonTextColor = "#0A5991";
        private String positiveStrokeColor = "#0A5991";
        private String negativeButtonTextColor = "#0A5991";
        private String negativeStrokeColor = "#0A5991";
        private String messageTextColor = "#76828E";
        private String titleTextColor = "#052C49";

        public String getMainBackgroundColor() {
            return mainBackgroundColor;
        }

        public void setMainBackgroundColor(String mainBackgroundColor) {
            this.mainBackgroundColor = mainBackgroundColor;
        }

        public String getPositiveButtonTextColor() {
            return positiveButtonTextColor;
        }

        public void setPositiveButtonTextColor(String positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
        }

        public String getNegativeButtonTextColor() {
            return negativeButtonTextColor;
        }

        public void setNegativeButtonTextColor(String negativeButtonTextColor) {
            this.negativeButtonTextColor = negativeButtonTextColor;
        }

        public String getPositiveStrokeColor() {
            return positiveStrokeColor;
        }

        public void setPositiveStrokeColor(String positiveStrokeColor) {
            this.positiveStrokeColor = positiveStrokeColor;
        }

        public String getNegativeStrokeColor() {
            return negativeStrokeColor;
        }

        public void setNegativeStrokeColor(String negativeStrokeColor) {
            this.negativeStrokeColor = negativeStrokeColor;
        }

        public String getMessageTextColor() {
            return messageTextColor;
        }

        public void setMessageTextColor(String messageTextColor) {
            this.messageTextColor = messageTextColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }
    }

    /**
     * Colors and bilingual hint texts for the rating form's input fields. The hint color uses the
     * eight-digit form whose first pair is the alpha channel.
     */
    public static class InputFieldColors {
        private String TextColor = "#ffffff";
        private String hintColor = "#A8FFFFFF";
        private String backgroundColor = "#759FC6";
        /**
         * Hint pairs for a free-text field and an optional phone number field, each in an Arabic
         * and an English variant.
         */
        private String TextInputHintArabic = "إكتب تعليقك هنا...";
        private String TextInputHintEnglish = "type your comment here...";
        private String NumberInputHintArabic = "رقم الهاتف (اختياري)";
        private String NumberInputHintEnglish = "Phone Number (Optional)";

        public String getHintColor() {
            return hintColor;
        }

        public void setHintColor(String hintColor) {
            this.hintColor = hintColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getTextColor() {
            return TextColor;
        }

        public void setTextColor(String textColor) {
            TextColor = textColor;
        }

        public String getTextInputHintArabic() {
            return TextInputHintArabic;
        }

        public void setTextInputHintArabic(String textInputHintArabic) {
            TextInputHintArabic = textInputHintArabic;
        }

        public String getTextInputHintEnglish() {
            return TextInputHintEnglish;
        }

        public void setTextInputHintEnglish(String textInputHintEnglish) {
            TextInputHintEnglish = textInputHintEnglish;
        }

        public String getNumberInputHintArabic() {
            return NumberInputHintArabic;
        }

        public void setNumberInputHintArabic(String numberInputHintArabic) {
            NumberInputHintArabic = numberInputHintArabic;
        }

        public String getNumberInputHintEnglish() {
            return NumberInputHintEnglish;
        }

        public void setNumberInputHintEnglish(String numberInputHintEnglish) {
            NumberInputHintEnglish = numberInputHintEnglish;
        }
    }

    /**
     * Styling and bilingual label for the rating form's dismiss button. Stroke and background
     * default to eight-digit colors with zero alpha, so only the text shows by default.
     */
    public static class CancelButton {
        private String cancelButtonStrokeColor = "#00ffffff";
        private String cancelButtonBackgroundColor = "#00ffffff";
        private String CancelButtonTextColor = "#ffffff";
        private String CancelTextArabic = "التقييم لاحقا";
        private String CancelTextEnglish = "Rate Later";

        public String getCancelButtonStrokeColor() {
            return cancelButtonStrokeColor;
        }

        public void setCancelButtonStrokeColor(String cancelButtonStrokeColor) {
            this.cancelButtonStrokeColor = cancelButtonStrokeColor;
        }

        public String getCancelButtonTextColor() {
            return CancelButtonTextColor;
        }

        public void setCancelButtonTextColor(String cancelButtonTextColor) {
            CancelButtonTextColor = cancelButtonTextColor;
        }

        public String getCancelButtonBackgroundColor() {
            return cancelButtonBackgroundColor;
        }

        public void setCancelButtonBackgroundColor(String cancelButtonBackgroundColor) {
            this.cancelButtonBackgroundColor = cancelButtonBackgroundColor;
        }

        public String getCancelTextArabic() {
            return CancelTextArabic;
        }

        public void setCancelTextArabic(String cancelTextArabic) {
            CancelTextArabic = cancelTextArabic;
        }

        public String getCancelTextEnglish() {
            return CancelTextEnglish;
        }

        public void setCancelTextEnglish(String cancelTextEnglish) {
            CancelTextEnglish = cancelTextEnglish;
        }
    }

    /**
     * Same layout as CancelButton for the submit action, with transparent stroke and background by
     * default.
     */
    public static class SubmitButton {
        private String submitButtonStrokeColor = "#00ffffff";
        private String submitButtonBackgroundColor = "#00ffffff";
        private String submitButtonTextColor = "#ffffff";
        private String SubmitTextArabic = "أرسل";
        private String SubmitTextEnglish = "Submit";

        public String getSubmitButtonTextColor() {
            return submitButtonTextColor;
        }

        public void setSubmitButtonTextColor(String submitButtonTextColor) {
            this.submitButtonTextColor = submitButtonTextColor;
        }


        public String getSubmitButtonStrokeColor() {
            return submitButtonStrokeColor;
        }

        public void setSubmitButtonStrokeColor(String submitButtonStrokeColor) {
            this.submitButtonStrokeColor = submitButtonStrokeColor;
        }

        public String getSubmitButtonBackgroundColor() {
            return submitButtonBackgroundColor;
        }

        public void setSubmitButtonBackgroundColor(String submitButtonBackgroundColor) {
            this.submitButtonBackgroundColor = submitButtonBackgroundColor;
        }

        public String getSubmitTextArabic() {
            return SubmitTextArabic;
        }

        public void setSubmitTextArabic(String submitTextArabic) {
            SubmitTextArabic = submitTextArabic;
        }

        public String getSubmitTextEnglish() {
            return SubmitTextEnglish;
        }

        public void setSubmitTextEnglish(String submitTextEnglish) {
            SubmitTextEnglish = submitTextEnglish;
        }
    }

    /**
     * Star rating settings: count, step, selected and normal colors, a hold color and a rounded
     * background outline.
     */
    public static class StarsRating {
        /**
         * Five stars by default. The setter does not check the count, so zero or negative values
         * are stored as given.
         */
        private int startsNumber = 5;
        /**
         * A step of 1 makes ratings move in whole stars by default.
         */
        private float stepSize = 1f;
        private String selectedColor = "#E1CF1E";
        private String normalColor = "#3C5C7C";
        /**
         * Eight-digit color, so the held-track color carries its own alpha.
         */
        private String trackColorOnHold = "#50E0CF1D";
        private String backgroundStrokeColor = "#00ffffff";
        private String backgroundFillColor = "#00ffffff";
        /**
         * Outline width 2 and corner radius 100 as plain ints without range checks.
         */
        private int strokeWidth = 2;
        private int radius = 100;

        public int getStartsNumber() {
            return startsNumber;
        }

        public void setStartsNumber(int startsNumber) {
            this.startsNumber = startsNumber;
        }

        public float getStepSize() {
            return stepSize;
        }

        public void setStepSize(float stepSize) {
            this.stepSize = stepSize;
        }

        public String getSelectedColor() {
            return selectedColor;
        }

        public void setSelectedColor(String selectedColor) {
            this.selectedColor = selectedColor;
        }

        public String getNormalColor() {
            return normalColor;
        }

        public String getTrackColorOnHold() {
            return trackColorOnHold;
        }

        public void setTrackColorOnHold(String trackColorOnHold) {
            this.trackColorOnHold = trackColorOnHold;
        }

        public void setNormalColor(String normalColor) {
            this.normalColor = normalColor;
        }

        public String getBackgroundStrokeColor() {
            return backgroundStrokeColor;
        }

        public void setBackgroundStrokeColor(String backgroundStrokeColor) {
            this.backgroundStrokeColor = backgroundStrokeColor;
        }

        public String getBackgroundFillColor() {
            return backgroundFillColor;
        }

        public void setBackgroundFillColor(String backgroundFillColor) {
            this.backgroundFillColor = backgroundFillColor;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }

    /**
     * Text, highlight and link colors for radio buttons on the rating form, all white by default.
     */
    public static class RadioButtonsColors {
        private String TextColor = "#ffffff";
        private String HighLightColor = "#ffffff";
        private String LinkTextColor = "#ffffff";

        public String getTextColor() {
            return TextColor;
        }

        public void setTextColor(String textColor) {
            this.TextColor = textColor;
        }

        public String getHighLightColor() {
            return HighLightColor;
        }

        public void setHighLightColor(String highLightColor) {
            this.HighLightColor = highLightColor;
        }

        public String getLinkTextColor() {
            return LinkTextColor;
        }

        public void setLinkTextColor(String linkTextColor) {
            LinkTextColor = linkTextColor;
        }
    }

    /**
     * Rating form styling. The background gradient is built eagerly, which parses its three colors
     * at once. The five sub-holders start null and are created on first access through their
     * getters.
     */
    public static class RatingFormColors {
        /**
         * Three identical stops give a flat color that still goes through the gradient drawable
         * path.
         */
        private ColorsBean.GradientColors background = new ColorsBean.GradientColors("#5488B8", "#5488B8", "#5488B8");
        private String titleColor = "#ffffff";
        private String questionsTextColor = "#ffffff";
        private String titleTextArabic = "شاركنا رأيك!";
        private String titleTextEnglish = "Share Your Rating";
        /**
         * These five start null. Each getter creates a default instance on its first call, and
         * each setter can store null again, after which the next get recreates a default.
         */
        private SubmitButton submitButton;
        private CancelButton cancelButton;
        private RadioButtonsColors radioButtonsColors;
        private StarsRating starsRating;
        private InputFieldColors inputFieldColors;

        /**
         * Returns the current GradientColors, whose drawable matches the colors given when it was
         * built.
         */
        public ColorsBean.GradientColors getBackground() {
            return background;
        }

        /**
         * Each setBackground overload builds a new GradientColors, so the drawable is regenerated
         * from the new colors. A malformed color string throws here rather than later.
         */
        public void setBackground(String start, String mid, String end) {
            background = new ColorsBean.GradientColors(start, mid, end);
        }

        /**
         * Single-color form; the same value fills all three stops.
         */
        public void setBackground(String color) {
            background = new ColorsBean.GradientColors(color, color, color);
        }

        /**
         * Orientation form. The other two overloads keep the default TOP_BOTTOM orientation.
         */
        public void setBackground(String start, String mid, String end, GradientDrawable.Orientation orientation) {
            background = new ColorsBean.GradientColors(start, mid, end, orientation);
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getQuestionsTextColor() {
            return questionsTextColor;
        }

        public void setQuestionsTextColor(String questionsTextColor) {
            this.questionsTextColor = questionsTextColor;
        }

        /**
         * Lazy creation on first access; a submit button set to null comes back as a new default.
         */
        public SubmitButton getSubmitButton() {
            if (submitButton == null)
                submitButton = new SubmitButton();
            return submitButton;
        }

        public void setSubmitButton(SubmitButton submitButton) {
            this.submitButton = submitButton;
        }

        public CancelButton getCancelButton() {
            if (cancelButton == null) {
                cancelButton = new CancelButton();
            }
            return cancelButton;
        }

        public void setCancelButton(CancelButton cancelButton) {
            this.cancelButton = cancelButton;
        }

        public RadioButtonsColors getRadioButtonsColors() {
            if (radioButtonsColors == null) {
                radioButtonsColors = new RadioButtonsColors();
            }
            return radioButtonsColors;
        }

        public void setRadioButtonsColors(RadioButtonsColors radioButtonsColors) {
            this.radioButtonsColors = radioButtonsColors;
        }

        public StarsRating getStarsRating() {
            if (starsRating == null)
                starsRating = new StarsRating();
            return starsRating;
        }

        public void setStarsRating(StarsRating starsRating) {
            this.starsRating = starsRating;
        }

        public InputFieldColors getInputFieldColors() {
            if (inputFieldColors == null)
                inputFieldColors = new InputFieldColors();
            return inputFieldColors;
        }

        public void setInputFieldColors(InputFieldColors inputFieldColors) {
            this.inputFieldColors = inputFieldColors;
        }

        public String getTitleTextArabic() {
            return titleTextArabic;
        }

        public void setTitleTextArabic(String titleTextArabic) {
            this.titleTextArabic = titleTextArabic;
        }

        public String getTitleTextEnglish() {
            return titleTextEnglish;
        }

        public void setTitleTextEnglish(String titleTextEnglish) {
            this.titleTextEnglish = titleTextEnglish;
        }
    }

    /**
     * Live chat connection details. All four strings start empty, and the constructors fill
     * progressively more of them.
     */
    public static class LiveChat {

        /**
         * Plain strings with no validation; the shorter constructors leave the remaining ones
         * empty rather than null.
         */
        private String licenceNumber = "";
        private String groupName = "";
        private String username = "";
        private String userEmail = "";

        public LiveChat() {
        }

        public LiveChat(String licenceNumber) {
            this.licenceNumber = licenceNumber;
        }

        public LiveChat(String licenceNumber, String groupName) {
            this.licenceNumber = licenceNumber;
            this.groupName = groupName;
        }

        public LiveChat(String licenceNumber, String groupName, String username, String userEmail) {
            this.licenceNumber = licenceNumber;
            this.groupName = groupName;
            this.username = username;
            this.userEmail = userEmail;
        }

        public String getLicenceNumber() {
            return licenceNumber;
        }

        public void setLicenceNumber(String licenceNumber) {
            this.licenceNumber = licenceNumber;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

    }

    /**
     * Time and text for a local notification. Nothing here checks ranges, and the no-argument
     * constructor leaves title and body null and hour and min at zero.
     */
    public static class LocalNotificationModel {
        private String title;
        private String body;
        private int hour;
        private int min;

        public LocalNotificationModel() {
        }

        public LocalNotificationModel(String title, String body, int hour, int min) {
            this.title = title;
            this.body = body;
            this.hour = hour;
            this.min = min;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }
    }

    /**
     * Input switch target. NON is ThemeModel's initial value, and MIC is what
     * setSwitchableInputs(false) forces.
     */
    public enum SwitchableType {
        MIC,
        KEYBOARD,
        NON
    }

    /**
     * Current input mode, read by isAutoListining to decide whether auto-listening applies.
     */
    public enum inputStatus {
        voice,
        text
    }

    /**
     * Back-press behaviour choices; ThemeModel starts with exit.
     */
    public enum backAction {
        fullExit,
        exit,
        back
    }

    /**
     * Keys for the six font slots accepted by ColorsBean.setFonts(FontTypes, String).
     */
    public enum FontTypes {
        Arabic_Light,
        Arabic_Regular,
        Arabic_Bold,
        English_Light,
        English_Regular,
        English_Bold
    }

    /**
     * Bundled font families. Each constant carries one FontFamilyModel that getFonts fills in.
     */
    public enum FontsFamily {
        Cairo;

        /**
         * One instance per enum constant, shared by every caller of getFonts for that constant. A
         * change a caller makes to the returned model persists until the next getFonts call
         * overwrites those three paths.
         */
        private FontFamilyModel fontsModel = new FontFamilyModel();

        /**
         * Writes the three paths again on every call and returns the same shared model. For Cairo
         * the light slot points to the regular file, so light and regular resolve to the same
         * asset path.
         */
        public FontFamilyModel getFonts() {
            switch (this) {
                case Cairo:
                    fontsModel.setBold("fonts/cairo/cairo_bold.ttf");
                    fontsModel.setRegular("fonts/cairo/cairo_regular.ttf");
                    fontsModel.setLight("fonts/cairo/cairo_regular.ttf");
                    break;
            }
            return fontsModel;
        }
    }

    /**
     * Action identifier and parameter string stored together. Both start empty, and
     * ThemeModel.setAddVideoButton fills them.
     */
    public static class ActionParams {
        private String actionId = "";
        private String parameters = "";

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Strings for one language of a dialog. The constructor sets only the two button labels,
     * leaving title, message and neutral button empty.
     */
    public static class DialogStrings {
        private String title = "";
        private String message = "";
        private String positiveButton = "";
        private String negativeButton = "";
        private String neutralButton = "";

        public DialogStrings(String positiveButton, String negativeButton) {
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPositiveButton() {
            return positiveButton;
        }

        public void setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
        }

        public String getNegativeButton() {
            return negativeButton;
        }

        public void setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
        }

        public String getNeutralButton() {
            return neutralButton;
        }

        public void setNeutralButton(String neutralButton) {
            this.neutralButton = neutralButton;
        }
    }

    /**
     * Pairs an Arabic and an English DialogStrings, each created with its own default button
     * labels; ColorsBean holds one of these as the video dialog.
     */
    public static class DialogComponents {
        private DialogStrings dialogStringsArabic = new DialogStrings("متابعة", "رجوع");
        private DialogStrings dialogStringsEnglish = new DialogStrings("Continue", "Back");

        /**
         * Writes the message into both languages in one call, keeping titles and button labels.
         */
        public void setDialogMessages(String Arabic, String English) {
            dialogStringsArabic.setMessage(Arabic);
            dialogStringsEnglish.setMessage(English);
        }

        /**
         * Writes the title into both languages, keeping messages and button labels.
         */
        public void setDialogTitles(String Arabic, String English) {
            dialogStringsArabic.setTitle(Arabic);
            dialogStringsEnglish.setTitle(English);
        }

        /**
         * Arabic-only form that writes title and message together. There is no English
         * counterpart, so English text goes through setDialogMessages, setDialogTitles or the
         * English DialogStrings directly.
         */
        public void setDialogArabic(String Title, String Message) {
            dialogStringsArabic.setTitle(Title);
            dialogStringsArabic.setMessage(Message);
        }

        public DialogStrings getDialogStringsArabic() {
            return dialogStringsArabic;
        }

        public void setDialogStringsArabic(DialogStrings dialogStringsArabic) {
            this.dialogStringsArabic = dialogStringsArabic;
        }

        public DialogStrings getDialogStringsEnglish() {
            return dialogStringsEnglish;
        }

        public void setDialogStringsEnglish(DialogStrings dialogStringsEnglish) {
            this.dialogStringsEnglish = dialogStringsEnglish;
        }
    }

    /**
     * Toolbar icon kinds that the Icons side setters pair with a side.
     */
    public enum IconType {
        Home,
        Mute,
        Close,
        Video,
        Settings,
        Info;

    }

    /**
     * Immutable pairing of an icon kind with a toolbar side. There are no setters, so changing a
     * placement means adding a new entry.
     */
    public static class ToolbarIconsSettings {
        private IconType iconType;
        private Sides Sides;

        public ToolbarIconsSettings(IconType iconType, Sides sides) {
            this.iconType = iconType;
            Sides = sides;
        }

        public IconType getIconType() {
            return iconType;
        }

        public Sides getSide() {
            return Sides;
        }
    }

    /**
     * Main visual holder: hex color strings, gradient holders, fonts, per-language headers and
     * help lists, and many sub-holders. Most sub-holders are created eagerly. Several getters and
     * convenience setters still recreate a null holder before use, because the object setters
     * accept null.
     */
    public static class ColorsBean {
        /**
         * Starts as an empty string, while BotbubbleIconBackground below starts null, so the two
         * unset states differ.
         */
        private String BotbubbleIcon = "";
        private String BotbubbleIconBackground;
        /**
         * Boxed so that null can mean no width was given. It is set through setToolbarlogo(String,
         * Integer) or setToolbarWidth.
         */
        private Integer ToolbarWidth;
        private String ToolbarIconsColor = "#ffffff";
        /**
         * Per-language header entries. Each addHeader overload except the map form removes an
         * older entry of the same language first.
         */
        private List<HeaderBean> headersList = new ArrayList<>();
        /**
         * Per-language help entries. Adding does not remove an older entry of the same language,
         * so getHelpList(language) returns the first one added.
         */
        private List<HelpList> helpList = new ArrayList<>();
        private ChoicesColorBean choicesColor = new ChoicesColorBean();
        private BottomBarColorBean BottomBarColor = new BottomBarColorBean();
        private FontBean fonts = new FontBean();
        /**
         * Null until setFontsFamily is called; getFontsFamily has no default.
         */
        private FontsFamily fontsFamily = null;
        private ToolbarColorBean ToolbarColor = new ToolbarColorBean();
        private UserBubbleBackgroundColorBean UserBubbleBackgroundColor = new UserBubbleBackgroundColorBean();
        private BotBubbleBackgroundColorBean BotBubbleBackgroundColor = new BotBubbleBackgroundColorBean();
        private MenuBubblesColorBean MenuBubblesColor = new MenuBubblesColorBean();
        private MainBackgroundBean MainBackground = new MainBackgroundBean();
        /**
         * Typed as Object so it can hold different kinds of logo reference; it starts as an empty
         * string.
         */
        private Object toolbarlogo = "";
        private String headerTitleColor = "#ffffff";
        private String headerBodyColor = "#ffffff";
        private String StatusbarColor = "#2a2930";
        private String MainColor = "#95ffffff";
        private String TypingIndicatorColor = "#ffffff";
        private String InputBackgroundColor = "#50ffffff";
        private String InputTextColor = "#ffffff";
        private String InputHintColor = "#b6b6b6";
        private String InputMicColor = "#ffffff";
        private String InputKeyboardColor = "#ffffff";
        private String AttachmentIconColor = "#ffffff";
        private String UserBubbleTextColor = "#ffffff";
        private String BotBubbleTextColor = "#ffffff";
        private String titlesColor = "#464646";
        private String SubtitlesColor = "#6D6D6D";
        private String SubButtonsColor = "#337cff";
        private String visualizerTopColor = "#ffbc47";
        private String visualizerBottomColor = "#8C232A";
        /**
         * Object, null by default; setBotIcon stores whatever it is given.
         */
        private Object botIcon;
        private VoiceExperienceMainBackground VoiceExperienceBackgroundColors = new VoiceExperienceMainBackground();
        private MicColorsBean MicColors = new MicColorsBean();
        private CardColorsBean CardColors = new CardColorsBean();
        private SplashScreenColorsBean SplashScreenColors = new SplashScreenColorsBean();
        private RatingFormColors ratingFormColors = new RatingFormColors();
        private PermissionsDialogColors permissionsDialogColors = new PermissionsDialogColors();
        /**
         * Null by default, and its getter does not create one.
         */
        private MapStyleBuilder MapStyleColors = null;
        /**
         * Dialog texts for the video button, starting with DialogComponents' default button
         * labels.
         */
        private DialogComponents videoDialog = new DialogComponents();

        /**
         * Bubble shadow switches, written by addUserBubbleShadow and addBotBubbleShadow and read
         * by the isShadowAdded getters.
         */
        private boolean addUserBubbleShadow = false;
        private boolean addBotBubbleShadow = false;

        public Object getToolbarlogo() {
            return toolbarlogo;
        }

        public void setToolbarlogo(Object toolbarlogo) {
            this.toolbarlogo = toolbarlogo;
        }

        /**
         * Sets the logo and the width together. Passing a null width clears any width set earlier.
         */
        public void setToolbarlogo(String toolbarlogo, Integer toolbarWidth) {
            this.toolbarlogo = toolbarlogo;
            this.ToolbarWidth = toolbarWidth;
        }

        public String getBotbubbleIcon() {
            return BotbubbleIcon;
        }

        public Object getBotIcon() {
            return botIcon;
        }

        public void setBotIcon(Object botIcon) {
            this.botIcon = botIcon;
        }

        public void setBotbubbleIcon(String botbubbleIcon) {
            this.BotbubbleIcon = botbubbleIcon;
        }

        public ToolbarColorBean getToolbarColor() {
            return ToolbarColor;
        }

        public String getBotbubbleIconBackground() {
            return BotbubbleIconBackground;
        }

        public void setToolbarIconsColor(String toolbarIconsColor) {
            ToolbarIconsColor = toolbarIconsColor;
        }

        public String getToolbarIconsColor() {
            return ToolbarIconsColor;
        }

        public Integer getToolbarWidth() {
            return ToolbarWidth;
        }

        public PermissionsDialogColors getPermissionsDialogColors() {
            return permissionsDialogColors;
        }

        public void setPermissionsDialogColors(PermissionsDialogColors permissionsDialogColors) {
            this.permissionsDialogColors = permissionsDialogColors;
        }

        public DialogComponents getVideoDialog() {
            return videoDialog;
        }

        public void setVideoDialog(DialogComponents videoDialog) {
            this.videoDialog = videoDialog;
        }

        /**
         * Replaces a null list with an empty one, so the add methods and the language lookup below
         * can rely on a non-null list.
         */
        public List<HelpList> getHelpList() {
            if (helpList == null)
                helpList = new ArrayList<>();
            return helpList;
        }

        /**
         * Linear scan returning the first entry whose language equals the argument, or null when
         * none matches. It calls getHelpList first so a null list becomes empty before the loop
         * reads the field directly.
         */
        public HelpList getHelpList(Options.languages language) {
            if (getHelpList().size() > 0) {
                for (HelpList item : helpList) {
                    if (item.language == language) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * Appends without replacing an entry of the same language.
         */
        public void addHelpList(HelpList helpList) {
            getHelpList().add(helpList);
        }

        /**
         * Builds an entry with the default WithTitle header type and no sticky item.
         */
        public void addHelpList(Options.languages language, List<String> helpList, String title, String startStripColor) {
            getHelpList().add(new HelpList(language, helpList, title, startStripColor));
        }

        /**
         * addDefaultContactList true switches the new entry's header type to WithHelpList.
         */
        public void addHelpList(Options.languages language, List<String> helpList, String title, String startStripColor, boolean addDefaultContactList, boolean addMainList) {
            getHelpList().add(new HelpList(language, helpList, title, startStripColor, addDefaultContactList, addMainList));
        }

        /**
         * Also stores addMainList as the entry's sticky flag and mainListIcon as its sticky icon.
         */
        public void addHelpList(Options.languages language, List<String> helpList, String title, String startStripColor, boolean addDefaultContactList, boolean addMainList, Object mainListIcon) {
            getHelpList().add(new HelpList(language, helpList, title, startStripColor, addDefaultContactList, addMainList, mainListIcon));
        }

        public void setHelpList(List<HelpList> helpList) {
            this.helpList = helpList;
        }

        public void setToolbarWidth(Integer toolbarWidth) {
            ToolbarWidth = toolbarWidth;
        }

        public void setBotbubbleIconBackground(String botbubbleIconBackground) {
            BotbubbleIconBackground = botbubbleIconBackground;
        }

        public FontsFamily getFontsFamily() {
            return fontsFamily;
        }

        public void setFontsFamily(FontsFamily fontsFamily) {
            this.fontsFamily = fontsFamily;
        }

        /**
         * Recreates the holder if it is null, then writes the three stops in place through
         * ToolbarColorBean's delegating setters.
         */
        public void setToolbarColor(String Start, String Mid, String End) {
            if (ToolbarColor == null)
                ToolbarColor = new ToolbarColorBean();
            this.ToolbarColor.setStart(Start);
            this.ToolbarColor.setMid(Mid);
            this.ToolbarColor.setEnd(End);
        }

        /**
         * Single-color form; all three stops receive the same value.
         */
        public void setToolbarColor(String Color) {
            if (ToolbarColor == null)
                ToolbarColor = new ToolbarColorBean();
            this.ToolbarColor.setStart(Color);
            this.ToolbarColor.setMid(Color);
            this.ToolbarColor.setEnd(Color);
        }

        /**
         * Replaces the holder outright, null included; the String overloads recreate it if needed.
         */
        public void setToolbarColor(ToolbarColorBean toolbarColor) {
            ToolbarColor = toolbarColor;
        }

        public String getVisualizerTopColor() {
            return visualizerTopColor;
        }

        public String getVisualizerBottomColor() {
            return visualizerBottomColor;
        }

        public void setVisualizerColors(String visualizerTopColor, String visualizerBottomColor) {
            this.visualizerTopColor = visualizerTopColor;
            this.visualizerBottomColor = visualizerBottomColor;
        }

        /**
         * Returns the live list; entries added through it bypass the same-language removal done by
         * addHeader.
         */
        public List<HeaderBean> getHeadersList() {
            return headersList;
        }

        /**
         * Returns the first header whose language matches, or null. It also returns null when
         * headersList itself is null, which setHeadersList allows.
         */
        public HeaderBean getHeader(Options.languages language) {
            if (headersList != null && headersList.size() > 0) {
                for (HeaderBean item : headersList) {
                    if (item.language == language) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * Removes every entry of the given language. The loop runs from the end so that removing
         * index i does not shift entries still to be checked. Example: languages [en, ar, en] with
         * en removes index 2, then index 0, leaving [ar].
         */
        private void removeOldHeader(Options.languages language) {
            if (headersList != null && headersList.size() > 0) {
                for (int i = headersList.size() - 1; i >= 0; i--) {
                    if (headersList.get(i).getLanguage() == language) {
                        headersList.remove(i);
                    }
                }
            }
        }

        /**
         * Ignores null. Otherwise it replaces any entry of the same language, so this path keeps
         * one header per language.
         */
        public void addHeader(HeaderBean headerBean) {
            if (headerBean != null) {
                removeOldHeader(headerBean.getLanguage());
                this.headersList.add(headerBean);
            }
        }

        /**
         * Replaces the header of that language with a new one built from the four values.
         */
        public void addHeader(Options.languages language, String title, String body, Object image) {
            removeOldHeader(language);
            this.headersList.add(new HeaderBean(language, title, body, image));
        }

        /**
         * Image-only header with an empty title and body, replacing any older one of that
         * language.
         */
        public void addHeader(Options.languages language, Object image) {
            removeOldHeader(language);
            this.headersList.add(new HeaderBean(language, "", "", image));
        }

        /**
         * Deprecated map form. It reads one image under the key image and, for each of five
         * language prefixes present as a title key, adds a header with that title and the matching
         * body. The du prefix maps to germany. It does not remove older headers of the same
         * language.
         */
        @Deprecated
        public void addHeader(Map<String, Object> headerMap) {
            if (headerMap != null) {
                // Read once and shared by every language added below. String.valueOf turns a
                // missing value into the text null, which also applies to a body key absent beside
                // its title key.
                String image = String.valueOf(headerMap.get("image"));
                if (headerMap.containsKey("en_title")) {
                    String title = String.valueOf(headerMap.get("en_title"));
                    String body = String.valueOf(headerMap.get("en_body"));
                    headersList.add(new HeaderBean(Options.languages.english, title, body, image));
                }
                if (headerMap.containsKey("ar_title")) {
                    String title = String.valueOf(headerMap.get("ar_title"));
                    String body = String.valueOf(headerMap.get("ar_body"));
                    headersList.add(new HeaderBean(Options.languages.arabic, title, body, image));
                }
                if (headerMap.containsKey("ru_title")) {
                    String title = String.valueOf(headerMap.get("ru_title"));
                    String body = String.valueOf(headerMap.get("ru_body"));
                    headersList.add(new HeaderBean(Options.languages.russian, title, body, image));
                }
                if (headerMap.containsKey("du_title")) {
                    String title = String.valueOf(headerMap.get("du_title"));
                    String body = String.valueOf(headerMap.get("du_body"));
                    headersList.add(new HeaderBean(Options.languages.germany, title, body, image));
                }
                if (headerMap.containsKey("ch_title")) {
                    String title = String.valueOf(headerMap.get("ch_title"));
                    String body = String.valueOf(headerMap.get("ch_body"));
                    headersList.add(new HeaderBean(Options.languages.chinese, title, body, image));
                }
            }
        }


        public void setHeadersList(List<HeaderBean> headersList) {
            this.headersList = headersList;
        }

        public String getHeaderTitleColor() {
            return headerTitleColor;
        }

        public String getHeaderBodyColor() {
            return headerBodyColor;
        }

        /**
         * One color for both title and body text.
         */
        public void setHeaderTextColor(String color) {
            this.headerTitleColor = color;
            this.headerBodyColor = color;
        }

        /**
         * Two-color form for separate title and body text colors.
         */
        public void setHeaderTextColor(String titleColor, String bodyColor) {
            this.headerTitleColor = titleColor;
            this.headerBodyColor = bodyColor;
        }

        public String getTypingIndicatorColor() {
            return TypingIndicatorColor;
        }

        public void setTypingIndicatorColor(String typingIndicatorColor) {
            TypingIndicatorColor = typingIndicatorColor;
        }

        /**
         * Lazy creation on first access.
         */
        public ChoicesColorBean getChoicesColor() {
            if (choicesColor == null) {
                choicesColor = new ChoicesColorBean();
            }
            return choicesColor;
        }

        public void setChoicesColor(ChoicesColorBean choicesColor) {
            this.choicesColor = choicesColor;
        }

        /**
         * Two-color form, with stroke first and text second. The background keeps its previous
         * value, which is transparent by default.
         */
        public void setChoicesColor(String StorkColor, String TextColor) {
            if (choicesColor == null) {
                choicesColor = new ChoicesColorBean();
            }
            this.choicesColor.setTextColor(TextColor);
            this.choicesColor.setStorkColor(StorkColor);
        }

        /**
         * Three-color form; the argument order is background, stroke, text.
         */
        public void setChoicesColor(String BackgroundColor, String StorkColor, String TextColor) {
            if (choicesColor == null) {
                choicesColor = new ChoicesColorBean();
            }
            this.choicesColor.setTextColor(TextColor);
            this.choicesColor.setStorkColor(StorkColor);
            this.choicesColor.setBackgroundColor(BackgroundColor);
        }

        /**
         * Recreates the holder if it is null, then fills any null stop with the built-in default,
         * so the bar always reports three usable colors. Example: if the holder's colors were set
         * to null, BottomBarColorBean.getColors creates an empty GradientColors with null stops,
         * and the three checks here write the defaults into it.
         */
        public BottomBarColorBean getBottomBarColor() {
            if (BottomBarColor == null)
                BottomBarColor = new BottomBarColorBean();

            // Each stop is checked separately, so a caller-set stop survives while only missing
            // ones get the default.
            if (BottomBarColor.getStart() == null)
                BottomBarColor.setStart("#00c0ceed");
            if (BottomBarColor.getMid() == null)
                BottomBarColor.setMid("#80c0ceed");
            if (BottomBarColor.getEnd() == null)
                BottomBarColor.setEnd("#c0ceed");
            return BottomBarColor;
        }


        /**
         * Writes three stops into the existing holder, creating it first if needed.
         */
        public void setBottomBarColor(String start, String mid, String end) {
            if (BottomBarColor == null)
                BottomBarColor = new BottomBarColorBean();
            BottomBarColor.setStart(start);
            BottomBarColor.setMid(mid);
            BottomBarColor.setEnd(end);
        }

        /**
         * Single-color form; the same value goes to all three stops.
         */
        public void setBottomBarColor(String color) {
            if (BottomBarColor == null)
                BottomBarColor = new BottomBarColorBean();
            BottomBarColor.setStart(color);
            BottomBarColor.setMid(color);
            BottomBarColor.setEnd(color);
        }

        public void setBottomBarColor(BottomBarColorBean bottomBarColor) {
            this.BottomBarColor = bottomBarColor;
        }

        /**
         * Lazy creation so readers get a FontBean with the default asset paths.
         */
        public FontBean getFonts() {
            if (fonts == null)
                fonts = new FontBean();
            return fonts;
        }

        public void setFonts(FontBean fonts) {
            this.fonts = fonts;
        }

        /**
         * Routes one path to the slot named by fontsType. It writes to the fonts field directly,
         * so it relies on fonts being non-null. It stores an empty path as given, unlike the
         * six-argument overload.
         */
        public void setFonts(FontTypes fontsType, String fontPath) {
            switch (fontsType) {
                case English_Bold:
                    this.fonts.setEnglishBold(fontPath);
                    break;
                case English_Light:
                    this.fonts.setEnglishLight(fontPath);
                    break;
                case English_Regular:
                    this.fonts.setEnglishRegular(fontPath);
                    break;
                case Arabic_Bold:
                    this.fonts.setArabicBold(fontPath);
                    break;
                case Arabic_Regular:
                    this.fonts.setArabicRegular(fontPath);
                    break;
                case Arabic_Light:
                    this.fonts.setArabicLight(fontPath);
                    break;
            }
        }

        /**
         * Partial update. Each argument replaces its slot only when it is neither null nor empty,
         * so passing null or an empty string keeps the current path. Example: (null, "a.ttf", "",
         * ...) changes only the Arabic regular slot among the first three.
         */
        public void setFonts(String ArabicLight, String ArabicRegular, String ArabicBold, String EnglishLight, String EnglishRegular, String EnglishBold) {
            if (fonts == null)
                fonts = new FontBean();
            if (ArabicLight != null && !ArabicLight.isEmpty())
                fonts.setArabicLight(ArabicLight);
            if (ArabicRegular != null && !ArabicRegular.isEmpty())
                fonts.setArabicRegular(ArabicRegular);
            if (ArabicBold != null && !ArabicBold.isEmpty())
                fonts.setArabicBold(ArabicBold);
            if (EnglishLight != null && !EnglishLight.isEmpty())
                fonts.setEnglishLight(EnglishLight);
            if (EnglishRegular != null && !EnglishRegular.isEmpty())
                fonts.setEnglishRegular(EnglishRegular);
            if (EnglishBold != null && !EnglishBold.isEmpty())
                fonts.setEnglishBold(EnglishBold);
        }

        public String getStatusbarColor() {
            return StatusbarColor;
        }

        public void setStatusbarColor(String statusbarColor) {
            StatusbarColor = statusbarColor;
        }

        public String getMainColor() {
            return MainColor;
        }

        public void setMainColor(String mainColor) {
            MainColor = mainColor;
        }

        public String getInputBackgroundColor() {
            return InputBackgroundColor;
        }

        public void setInputBackgroundColor(String inputBackgroundColor) {
            InputBackgroundColor = inputBackgroundColor;
        }

        public String getInputTextColor() {
            return InputTextColor;
        }

        public void setInputTextColor(String inputTextColor) {
            InputTextColor = inputTextColor;
        }

        public String getInputHintColor() {
            return InputHintColor;
        }

        public void setInputHintColor(String inputHintColor) {
            InputHintColor = inputHintColor;
        }

        /**
         * No lazy guard in this getter, though the String setters recreate a null holder.
         */
        public UserBubbleBackgroundColorBean getUserBubbleBackgroundColor() {
            return UserBubbleBackgroundColor;
        }

        /**
         * Two-stop bubble background; the one-color overload below writes the same value to both
         * stops.
         */
        public void setUserBubbleBackgroundColor(String Start, String End) {
            if (UserBubbleBackgroundColor == null) {
                UserBubbleBackgroundColor = new UserBubbleBackgroundColorBean();
            }
            this.UserBubbleBackgroundColor.setStart(Start);
            this.UserBubbleBackgroundColor.setEnd(End);
        }

        public void setUserBubbleBackgroundColor(String Color) {
            if (UserBubbleBackgroundColor == null) {
                UserBubbleBackgroundColor = new UserBubbleBackgroundColorBean();
            }
            this.UserBubbleBackgroundColor.setStart(Color);
            this.UserBubbleBackgroundColor.setEnd(Color);
        }

        public void setUserBubbleBackgroundColor(UserBubbleBackgroundColorBean userBubbleBackgroundColor) {
            UserBubbleBackgroundColor = userBubbleBackgroundColor;
        }

        /**
         * No lazy guard in this getter, though the String setters recreate a null holder.
         */
        public BotBubbleBackgroundColorBean getBotBubbleBackgroundColor() {
            return BotBubbleBackgroundColor;
        }

        /**
         * Two-stop bot bubble background, recreating the holder if it is null.
         */
        public void setBotBubbleBackgroundColor(String Start, String End) {
            if (BotBubbleBackgroundColor == null) {
                BotBubbleBackgroundColor = new BotBubbleBackgroundColorBean();
            }
            this.BotBubbleBackgroundColor.setStart(Start);
            this.BotBubbleBackgroundColor.setEnd(End);
        }

        public void setBotBubbleBackgroundColor(String Color) {
            if (BotBubbleBackgroundColor == null) {
                BotBubbleBackgroundColor = new BotBubbleBackgroundColorBean();
            }
            this.BotBubbleBackgroundColor.setStart(Color);
            this.BotBubbleBackgroundColor.setEnd(Color);
        }

        public void setBotBubbleBackgroundColor(BotBubbleBackgroundColorBean botBubbleBackgroundColor) {
            BotBubbleBackgroundColor = botBubbleBackgroundColor;
        }

        /**
         * Returns UserBubbleTextColor, the field written by setUserBubbleTextColor.
         */
        public String getUseBubbleTextColor() {
            return UserBubbleTextColor;
        }

        public void setUserBubbleTextColor(String userBubbleTextColor) {
            UserBubbleTextColor = userBubbleTextColor;
        }

        public boolean isShadowAddedToUserBubble() {
            return addUserBubbleShadow;
        }

        public void addUserBubbleShadow(boolean addUserBubbleShadow) {
            this.addUserBubbleShadow = addUserBubbleShadow;
        }

        public boolean isShadowAddedToBotBubble() {
            return addBotBubbleShadow;
        }

        public void addBotBubbleShadow(boolean addBotBubbleShadow) {
            this.addBotBubbleShadow = addBotBubbleShadow;
        }

        public String getBotBubbleTextColor() {
            return BotBubbleTextColor;
        }

        public void setBotBubbleTextColor(String botBubbleTextColor) {
            BotBubbleTextColor = botBubbleTextColor;
        }


        /**
         * No lazy guard; setMenuBubblesColor(null) makes this return null.
         */
        public MenuBubblesColorBean getMenuBubblesColor() {
            return MenuBubblesColor;
        }

        public void setMenuBubblesColor(MenuBubblesColorBean menuBubblesColor) {
            MenuBubblesColor = menuBubblesColor;
        }

        /**
         * Creates the holder if it is null and writes both colors.
         */
        public void setMenuBubblesColor(String backgroundColor, String iconsColor) {
            if (MenuBubblesColor == null) {
                MenuBubblesColor = new MenuBubblesColorBean();
            }
            this.MenuBubblesColor.setBackgroundColor(backgroundColor);
            this.MenuBubblesColor.setIconsColor(iconsColor);
        }

        /**
         * Lazy creation on first access.
         */
        public MicColorsBean getMicColors() {
            if (MicColors == null) {
                MicColors = new MicColorsBean();
            }
            return MicColors;
        }

        public void setMicColors(MicColorsBean micColors) {
            MicColors = micColors;
        }

        /**
         * Two-color form; the stroke keeps its previous value.
         */
        public void setMicColors(String backgroundColor, String iconColor) {
            if (MicColors == null) {
                MicColors = new MicColorsBean();
            }
            this.MicColors.setBackgroundColor(backgroundColor);
            this.MicColors.setIconColor(iconColor);
        }

        /**
         * Argument order is background, stroke, icon color.
         */
        public void setMicColors(String backgroundColor, String stroke, String iconColor) {
            if (MicColors == null) {
                MicColors = new MicColorsBean();
            }
            this.MicColors.setBackgroundColor(backgroundColor);
            this.MicColors.setIconColor(iconColor);
            this.MicColors.setStroke(stroke);
        }

        /**
         * Lazy creation on first access.
         */
        public MainBackgroundBean getMainBackground() {
            if (MainBackground == null) {
                MainBackground = new MainBackgroundBean();
            }
            return MainBackground;
        }

        /**
         * Writes three stops into MainBackground's GradientColors through its delegating setters.
         */
        public void setMainBackground(String Start, String Mid, String End) {
            if (MainBackground == null) {
                MainBackground = new MainBackgroundBean();
            }
            this.MainBackground.setStart(Start);
            this.MainBackground.setMid(Mid);
            this.MainBackground.setEnd(End);
        }

        public void setMainBackground(String Color) {
            if (MainBackground == null) {
                MainBackground = new MainBackgroundBean();
            }
            this.MainBackground.setStart(Color);
            this.MainBackground.setMid(Color);
            this.MainBackground.setEnd(Color);
        }

        public void setMainBackground(MainBackgroundBean mainBackground) {
            this.MainBackground = mainBackground;
        }

        /**
         * Lazy creation. The setters below call this first only for that effect and then read the
         * field directly.
         */
        public VoiceExperienceMainBackground getVoiceExperienceMainBackground() {
            if (VoiceExperienceBackgroundColors == null) {
                VoiceExperienceBackgroundColors = new VoiceExperienceMainBackground();
            }

            return VoiceExperienceBackgroundColors;
        }

        public void setVoiceExperienceMainBackground(VoiceExperienceMainBackground voiceExperienceBackgroundColors) {
            VoiceExperienceBackgroundColors = voiceExperienceBackgroundColors;
        }

        /**
         * The leading call makes sure the holder exists, and its return value is not used.
         * getMaincolors also recreates a null GradientColors, so this chain cannot reach a null
         * holder.
         */
        public void setVoiceExperienceMainColors(String Start, String Mid, String End) {
            getVoiceExperienceMainBackground();
            this.VoiceExperienceBackgroundColors.getMaincolors().setStart(Start);
            this.VoiceExperienceBackgroundColors.getMaincolors().setMid(Mid);
            this.VoiceExperienceBackgroundColors.getMaincolors().setEnd(End);
        }

        /**
         * Same as above, also storing the orientation of the main gradient.
         */
        public void setVoiceExperienceMainColors(String Start, String Mid, String End, GradientDrawable.Orientation orientation) {
            getVoiceExperienceMainBackground();
            this.VoiceExperienceBackgroundColors.getMaincolors().setStart(Start);
            this.VoiceExperienceBackgroundColors.getMaincolors().setMid(Mid);
            this.VoiceExperienceBackgroundColors.getMaincolors().setEnd(End);
            this.VoiceExperienceBackgroundColors.getMaincolors().setOrientation(orientation);
        }

        /**
         * Writes the transition gradient stops; the orientation keeps its previous value.
         */
        public void setVoiceExperienceTransitionColor(String Start, String Mid, String End) {
            getVoiceExperienceMainBackground();
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setStart(Start);
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setMid(Mid);
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setEnd(End);
        }

        /**
         * Transition gradient with an explicit orientation.
         */
        public void setVoiceExperienceTransitionColor(String Start, String Mid, String End, GradientDrawable.Orientation orientation) {
            getVoiceExperienceMainBackground();
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setStart(Start);
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setMid(Mid);
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setEnd(End);
            this.VoiceExperienceBackgroundColors.getTransitioncolors().setOrientation(orientation);
        }

        /**
         * Lazy creation on first access.
         */
        public RatingFormColors getRatingFormColors() {
            if (ratingFormColors == null)
                ratingFormColors = new RatingFormColors();
            return ratingFormColors;
        }

        public void setRatingFormColors(RatingFormColors ratingFormColors) {
            this.ratingFormColors = ratingFormColors;
        }

        /**
         * Lazy creation on first access.
         */
        public SplashScreenColorsBean getSplashScreenColors() {
            if (SplashScreenColors == null) {
                SplashScreenColors = new SplashScreenColorsBean();
            }
            return SplashScreenColors;
        }

        /**
         * May return null, since the field starts null and has no lazy default.
         */
        public MapStyleBuilder getMapStyleColors() {
            return MapStyleColors;
        }

        public void setMapStyleColors(MapStyleBuilder mapStyleColors) {
            MapStyleColors = mapStyleColors;
        }

        public void setSplashScreenColors(SplashScreenColorsBean splashScreenColors) {
            this.SplashScreenColors = splashScreenColors;
        }

        public String getTitlesColor() {
            return titlesColor;
        }

        public void setTitlesColor(String titlesColor) {
            this.titlesColor = titlesColor;
        }

        public String getSubtitlesColor() {
            return SubtitlesColor;
        }

        public void setSubtitlesColor(String subtitlesColor) {
            SubtitlesColor = subtitlesColor;
        }

        public String getSubButtonsColor() {
            return SubButtonsColor;
        }

        public void setSubButtonsColor(String subButtonsColor) {
            SubButtonsColor = subButtonsColor;
        }

        public String getInputMicColor() {
            return InputMicColor;
        }

        public void setInputMicColor(String inputMicColor) {
            InputMicColor = inputMicColor;
        }

        public String getInputKeyboardColor() {
            return InputKeyboardColor;
        }

        public void setInputKeyboardColor(String inputKeyboardColor) {
            InputKeyboardColor = inputKeyboardColor;
        }

        public String getAttachmentIconColor() {
            return AttachmentIconColor;
        }

        public void setAttachmentIconColor(String attachmentIconColor) {
            AttachmentIconColor = attachmentIconColor;
        }

        public CardColorsBean getCardColors() {
            if (CardColors == null) {
                CardColors = new CardColorsBean();
            }
            return CardColors;
        }

        public void setCardColors(CardColorsBean cardColors) {
            this.CardColors = cardColors;
        }

        /**
         * Menu and carousel card styling: colors, two menu behaviour switches, title size,
         * padding, an optional gradient and nested button and separator settings.
         */
        public static class CardColorsBean {
            private String menuBackgroundColor = "#00ffffff";
            private String menuTitleColor = "#000000";
            private String menuTitleBackgroundColor = "#00ffffff";
            private String menuCardBackground = "#ffffff";
            /**
             * Menu card behaviour switches, both on by default.
             */
            private boolean inListMenuCards = true;
            private boolean removeMenuCardsOnSelect = true;
            private String carouselImageBackgroundColor = "#292929";
            /**
             * Title size and, below, internal padding are plain ints without range checks.
             */
            private int carouselCardTitleSize = 14;
            private String carouselCardBackground = "#292929";
            private String carouselTitleColor = "#ffffff";
            private String carouselSubTitleColor = "#ffffff";
            /**
             * Both gradient ends start null and are set together by the setCarouselCardGradient
             * overloads.
             */
            private String carouselCardGradientStart;
            private String carouselCardGradientEnd;
            private String carouselCardBorderColor = "#00ffffff";
            private int carouselCardInternalPadding = 0;
            private SeparatorLine separatorLine = new SeparatorLine();
            private CardButtons cardButtons = new CardButtons();

            public String getMenuBackgroundColor() {
                return menuBackgroundColor;
            }

            public void setMenuBackgroundColor(String menuBackgroundColor) {
                this.menuBackgroundColor = menuBackgroundColor;
            }

            public String getMenuTitleColor() {
                return menuTitleColor;
            }

            public void setMenuTitleColor(String menuTitleColor) {
                this.menuTitleColor = menuTitleColor;
            }

            public String getMenuTitleBackgroundColor() {
                return menuTitleBackgroundColor;
            }

            public void setMenuTitleBackgroundColor(String menuTitleBackgroundColor) {
                this.menuTitleBackgroundColor = menuTitleBackgroundColor;
            }

            public String getMenuCardBackground() {
                return menuCardBackground;
            }

            public void setMenuCardBackground(String menuCardBackground) {
                this.menuCardBackground = menuCardBackground;
            }

            public int getCarouselCardTitleSize() {
                return carouselCardTitleSize;
            }

            public void setCarouselCardTitleSize(int carouselCardTitleSize) {
                this.carouselCardTitleSize = carouselCardTitleSize;
            }

            public String getCarouselImageBackgroundColor() {
                return carouselImageBackgroundColor;
            }

            public void setCarouselImageBackgroundColor(String carouselImageBackgroundColor) {
                this.carouselImageBackgroundColor = carouselImageBackgroundColor;
            }

            public String getCarouselCardBackground() {
                return carouselCardBackground;
            }

            public void setCarouselCardBackground(String carouselCardBackground) {
                this.carouselCardBackground = carouselCardBackground;
            }

            public String getCarouselTitleColor() {
                return carouselTitleColor;
            }

            public void setCarouselTitleColor(String carouselTitleColor) {
                this.carouselTitleColor = carouselTitleColor;
            }

            public String getCarouselSubTitleColor() {
                return carouselSubTitleColor;
            }

            public void setCarouselSubTitleColor(String carouselSubTitleColor) {
                this.carouselSubTitleColor = carouselSubTitleColor;
            }

            public boolean isInListMenuCards() {
                return inListMenuCards;
            }

            public void setInListMenuCards(boolean inListMenuCards) {
                this.inListMenuCards = inListMenuCards;
            }

            public boolean isRemoveMenuCardsOnSelect() {
                return removeMenuCardsOnSelect;
            }

            public void setRemoveMenuCardsOnSelect(boolean removeMenuCardsOnSelect) {
                this.removeMenuCardsOnSelect = removeMenuCardsOnSelect;
            }

            public String getCarouselCardGradientStart() {
                return carouselCardGradientStart;
            }

            public String getCarouselCardGradientEnd() {
                return carouselCardGradientEnd;
            }

            /**
             * Example: a start of #FF8800 gives an end of #00FF8800. A null start throws
             * NullPointerException from replace.
             */
            public void setCarouselCardGradient(String carouselCardGradientStart) {
                this.carouselCardGradientStart = carouselCardGradientStart;
                // End color is the start color with zero alpha
                this.carouselCardGradientEnd = "#00" + carouselCardGradientStart.replace("#", "");
            }

            /**
             * Two-color form; both ends are stored exactly as given.
             */
            public void setCarouselCardGradient(String carouselCardGradientStart, String carouselCardGradientEnd) {
                this.carouselCardGradientStart = carouselCardGradientStart;
                this.carouselCardGradientEnd = carouselCardGradientEnd;
            }

            public String getCarouselCardBorderColor() {
                return carouselCardBorderColor;
            }

            public void setCarouselCardBorderColor(String carouselCardBorderColor) {
                this.carouselCardBorderColor = carouselCardBorderColor;
            }

            public int getCarouselCardInternalPadding() {
                return carouselCardInternalPadding;
            }

            public void setCarouselCardInternalPadding(int carouselCardInternalPadding) {
                this.carouselCardInternalPadding = carouselCardInternalPadding;
            }

            /**
             * Lazy creation on first access.
             */
            public CardButtons getCardButtons() {
                if (cardButtons == null)
                    cardButtons = new CardButtons();
                return cardButtons;
            }

            public void setCardButtons(CardButtons cardButtons) {
                this.cardButtons = cardButtons;
            }

            /**
             * Lazy creation on first access.
             */
            public SeparatorLine getSeparatorLine() {
                if (separatorLine == null)
                    separatorLine = new SeparatorLine();
                return separatorLine;
            }

            public void setSeparatorLine(SeparatorLine separatorLine) {
                this.separatorLine = separatorLine;
            }
        }

        /**
         * Carousel card button styling. Margin 7 and text size 13 are plain ints without range
         * checks, and three of the colors default to zero-alpha eight-digit values.
         */
        public static class CardButtons {
            private String carouselButtonsColor = "#ffffff";
            private String carouselButtonsBackground = "#00ffffff";
            private String carouselButtonsTextBackgroundColor = "#00ffffff";
            private String carouselButtonsborder = "#00ffffff";
            private int carouselButtonsMargin = 7;
            private int textSize = 13;

            public int getCarouselButtonsMargin() {
                return carouselButtonsMargin;
            }

            public void setCarouselButtonsMargin(int carouselButtonsMargin) {
                this.carouselButtonsMargin = carouselButtonsMargin;
            }

            public String getCarouselButtonsColor() {
                return carouselButtonsColor;
            }

            public void setCarouselButtonsColor(String carouselButtonsColor) {
                this.carouselButtonsColor = carouselButtonsColor;
            }

            public String getCarouselButtonsBackground() {
                return carouselButtonsBackground;
            }

            public String getCarouselButtonsTextBackgroundColor() {
                return carouselButtonsTextBackgroundColor;
            }

            public void setCarouselButtonsTextBackgroundColor(String carouselButtonsTextBackgroundColor) {
                this.carouselButtonsTextBackgroundColor = carouselButtonsTextBackgroundColor;
            }

            public void setCarouselButtonsBackground(String carouselButtonsBackground) {
                this.carouselButtonsBackground = carouselButtonsBackground;
            }

            public String getCarouselButtonsborder() {
                return carouselButtonsborder;
            }

            public void setCarouselButtonsborder(String carouselButtonsborder) {
                this.carouselButtonsborder = carouselButtonsborder;
            }

            public int getTextSize() {
                return textSize;
            }

            public void setTextSize(int textSize) {
                this.textSize = textSize;
            }
        }

        /**
         * Separator line between card buttons, off by default, with a white color and no side
         * margin.
         */
        public static class SeparatorLine {
            private boolean separateButtonsWithLines = false;
            private String separatorLineColor = "#ffffff";
            private int sidesMargin = 0;

            public boolean isSeparateButtonsWithLines() {
                return separateButtonsWithLines;
            }

            public void setSeparateButtonsWithLines(boolean separateButtonsWithLines) {
                this.separateButtonsWithLines = separateButtonsWithLines;
            }

            public String getSeparatorLineColor() {
                return separatorLineColor;
            }

            public void setSeparatorLineColor(String separatorLineColor) {
                this.separatorLineColor = separatorLineColor;
            }

            public int getSidesMargin() {
                return sidesMargin;
            }

            public void setSidesMargin(int sidesMargin) {
                this.sidesMargin = sidesMargin;
            }
        }

        /**
         * Mic button colors, written by the ColorsBean.setMicColors overloads.
         */
        public static class MicColorsBean {
            private String backgroundColor = "#66439F";
            private String stroke = "#ffffff";
            private String iconColor = "#ffffff";

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getIconColor() {
                return iconColor;
            }

            public void setIconColor(String iconColor) {
                this.iconColor = iconColor;
            }

            public String getStroke() {
                return stroke;
            }

            public void setStroke(String stroke) {
                this.stroke = stroke;
            }
        }

        /**
         * Splash screen settings: start button, three title lines per language, optional images
         * and a background gradient. backgroundColor and colorsList start null and are created on
         * first access.
         */
        public static class SplashScreenColorsBean {
            private String backgroundImage = "";
            private String startButtonStorkColor = "#0078c2";
            private String startButtonBackgroundColor = "#00ffffff";
            private String startButtonText = "Start Chat";
            private String startButtonTextColor = "#0078c2";
            private String titleColors = "#ffffff";
            private String titleTextOne = "";
            private String titleTextTwo = "";
            private String titleTextThree = "";
            private String titleTextOneAr = "";
            private String titleTextTwoAr = "";
            private String titleTextThreeAr = "";
            /**
             * Off by default; a plain flag with no link to colorsList in this class.
             */
            private boolean animateSplashBackground = false;
            private String imageUrl = "";
            private String imageUrlAr = "";
            private String bottomLogo = "";
            private BackgroundColorsBean backgroundColor;
            /**
             * Null until getColorsList or setColorsList runs; the getter then returns the live
             * list.
             */
            private List<BackgroundColorModel> colorsList;

            public SplashScreenColorsBean() {
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageUrlAr() {
                return imageUrlAr;
            }

            public void setImageUrlAr(String imageUrlAr) {
                this.imageUrlAr = imageUrlAr;
            }

            public String getBottomLogo() {
                return bottomLogo;
            }

            public void setBottomLogo(String bottomLogo) {
                this.bottomLogo = bottomLogo;
            }


            /**
             * Lazy creation on first access.
             */
            public BackgroundColorsBean getBackgroundColor() {
                if (backgroundColor == null)
                    backgroundColor = new BackgroundColorsBean();
                return backgroundColor;
            }

            /**
             * Three-stop form; the one-color overload writes the same value to all three.
             */
            public void setBackgroundColor(String Start, String Mid, String End) {
                if (backgroundColor == null)
                    backgroundColor = new BackgroundColorsBean();
                this.backgroundColor.setStartColor(Start);
                this.backgroundColor.setMidColor(Mid);
                this.backgroundColor.setEndColor(End);
            }

            public void setBackgroundColor(String Color) {
                if (backgroundColor == null)
                    backgroundColor = new BackgroundColorsBean();
                this.backgroundColor.setStartColor(Color);
                this.backgroundColor.setMidColor(Color);
                this.backgroundColor.setEndColor(Color);
            }

            public void setBackgroundColor(BackgroundColorsBean backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getStartButtonStorkColor() {
                return startButtonStorkColor;
            }

            public void setStartButtonStorkColor(String startButtonStorkColor) {
                this.startButtonStorkColor = startButtonStorkColor;
            }

            public String getStartButtonBackgroundColor() {
                return startButtonBackgroundColor;
            }

            public void setStartButtonBackgroundColor(String startButtonBackgroundColor) {
                this.startButtonBackgroundColor = startButtonBackgroundColor;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }

            public String getStartButtonText() {
                return startButtonText;
            }

            public void setStartButtonText(String startButtonText) {
                this.startButtonText = startButtonText;
            }

            public String getStartButtonTextColor() {
                return startButtonTextColor;
            }

            public void setStartButtonTextColor(String startButtonTextColor) {
                this.startButtonTextColor = startButtonTextColor;
            }

            public String getTitleTextOneAr() {
                return titleTextOneAr;
            }

            public void setTitleTextOneAr(String titleTextOneAr) {
                this.titleTextOneAr = titleTextOneAr;
            }

            public String getTitleTextTwoAr() {
                return titleTextTwoAr;
            }

            public void setTitleTextTwoAr(String titleTextTwoAr) {
                this.titleTextTwoAr = titleTextTwoAr;
            }

            public String getTitleTextThreeAr() {
                return titleTextThreeAr;
            }

            public void setTitleTextThreeAr(String titleTextThreeAr) {
                this.titleTextThreeAr = titleTextThreeAr;
            }

            public String getTitleColors() {
                return titleColors;
            }

            public void setTitleColors(String titleColors) {
                this.titleColors = titleColors;
            }

            public String getTitleTextOne() {
                return titleTextOne;
            }

            public void setTitleTextOne(String titleTextOne) {
                this.titleTextOne = titleTextOne;
            }

            public String getTitleTextTwo() {
                return titleTextTwo;
            }

            public void setTitleTextTwo(String titleTextTwo) {
                this.titleTextTwo = titleTextTwo;
            }

            public String getTitleTextThree() {
                return titleTextThree;
            }

            public void setTitleTextThree(String titleTextThree) {
                this.titleTextThree = titleTextThree;
            }

            public boolean isAnimateSplashBackground() {
                return animateSplashBackground;
            }

            public void setAnimateSplashBackground(boolean animateSplashBackground) {
                this.animateSplashBackground = animateSplashBackground;
            }

            /**
             * Creates an empty list on first access and returns it live, so callers can add
             * entries directly.
             */
            public List<BackgroundColorModel> getColorsList() {
                if (colorsList == null)
                    colorsList = new ArrayList<>();
                return colorsList;
            }

            public void setColorsList(List<BackgroundColorModel> colorsList) {
                this.colorsList = colorsList;
            }

            /**
             * Plain three-stop holder with its own defaults; unlike GradientColors it builds no
             * drawable.
             */
            public static class BackgroundColorsBean {
                private String StartColor = "#0F9CBA";
                private String MidColor = "#0F9CBA";
                private String EndColor = "#C127A1";

                public BackgroundColorsBean() {
                }

                public String getStartColor() {
                    return StartColor;
                }

                public void setStartColor(String startColor) {
                    StartColor = startColor;
                }

                public String getMidColor() {
                    return MidColor;
                }

                public void setMidColor(String midColor) {
                    MidColor = midColor;
                }

                public String getEndColor() {
                    return EndColor;
                }

                public void setEndColor(String endColor) {
                    EndColor = endColor;
                }
            }
        }

        /**
         * Two gradients, main and transition, each built eagerly with its own orientation, so both
         * drawables exist from construction.
         */
        public static class VoiceExperienceMainBackground {
            private GradientColors Maincolors = new GradientColors("#137BEC", "#CE6CE5", "#F29CC2", GradientDrawable.Orientation.TL_BR);
            private GradientColors Transitioncolors = new GradientColors("#137BEC", "#bc57d4", "#fc6fae", GradientDrawable.Orientation.TOP_BOTTOM);

            /**
             * The fallback uses the no-argument GradientColors, whose stops and drawable are null,
             * unlike the eager defaults.
             */
            public GradientColors getMaincolors() {
                if (Maincolors == null) {
                    Maincolors = new GradientColors();
                }
                return Maincolors;
            }

            public void setMaincolors(GradientColors maincolors) {
                Maincolors = maincolors;
            }

            /**
             * Writes into the existing GradientColors in place, creating it first if it is null.
             */
            public void setMaincolors(String start, String mid, String end, GradientDrawable.Orientation orientation) {
                if (Maincolors == null) {
                    Maincolors = new GradientColors();
                }
                Maincolors.setStart(start);
                Maincolors.setMid(mid);
                Maincolors.setEnd(end);
                Maincolors.setOrientation(orientation);
            }

            public GradientColors getTransitioncolors() {
                if (Transitioncolors == null) {
                    Transitioncolors = new GradientColors();
                }
                return Transitioncolors;
            }

            public void setTransitionColors(GradientColors transitioncolors) {
                Transitioncolors = transitioncolors;
            }

            public void setTransitionColors(String start, String mid, String end, GradientDrawable.Orientation orientation) {
                if (Transitioncolors == null) {
                    Transitioncolors = new GradientColors();
                }
                Transitioncolors.setStart(start);
                Transitioncolors.setMid(mid);
                Transitioncolors.setEnd(end);
                Transitioncolors.setOrientation(orientation);
            }

        }


        /**
         * Three hex color stops, an orientation and, optionally, a GradientDrawable built from
         * them. Only the two constructors that take colors build the drawable; the no-argument
         * constructor leaves it null. The setters change the stored strings and orientation
         * without rebuilding it, so getDrawable reflects the values given at construction.
         */
        public static class GradientColors {

            private String Start;
            private String Mid;
            private String End;
            private Drawable drawable;
            /**
             * Field initializers run before any constructor body, so the three-argument
             * constructor's drawable uses TOP_BOTTOM.
             */
            private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

            public GradientColors() {
            }

            public GradientColors(String Start, String Mid, String End) {
                this.Start = Start;
                this.Mid = Mid;
                this.End = End;
                // Built last, after the stops are stored, because prepareDrawable reads them
                // through the getters.
                this.drawable = prepareDrawable();
            }

            public GradientColors(String Start, String Mid, String End, GradientDrawable.Orientation orientation) {
                this.Start = Start;
                this.Mid = Mid;
                this.End = End;
                // The orientation is assigned before prepareDrawable so the drawable uses it
                // instead of the default.
                this.orientation = orientation;
                this.drawable = prepareDrawable();
            }

            public String getStart() {
                return Start;
            }

            public void setStart(String start) {
                Start = start;
            }

            public String getMid() {
                return Mid;
            }

            public void setMid(String mid) {
                Mid = mid;
            }

            public String getEnd() {
                return End;
            }

            public void setEnd(String end) {
                End = end;
            }

            public GradientDrawable.Orientation getOrientation() {
                return orientation;
            }

            public void setOrientation(GradientDrawable.Orientation orientation) {
                this.orientation = orientation;
            }

            /**
             * Null when the no-argument constructor was used.
             */
            public Drawable getDrawable() {
                return drawable;
            }

            /**
             * Parses the three stops with Color.parseColor into packed ARGB ints in start, mid,
             * end order and passes them to a new GradientDrawable with the current orientation.
             * parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws on an unknown
             * color, so a bad or null string aborts construction. Example: a six-digit value
             * parses with full alpha, while #00FF0000 parses with zero alpha.
             */
            private Drawable prepareDrawable() {
                int[] colors = new int[]{Color.parseColor(getStart()), Color.parseColor(getMid()), Color.parseColor(getEnd())};
                GradientDrawable GD = new GradientDrawable();
                GD.setColors(colors);
                GD.setOrientation(getOrientation());
                return GD;
            }

        }

        /**
         * Choice colors for stroke, background and text; the background defaults to zero alpha.
         */
        public static class ChoicesColorBean {
            private String storkColor = "#ffffff";
            private String backgroundColor = "#00ffffff";
            private String textColor = "#ffffff";

            public String getStorkColor() {
                return storkColor;
            }

            public void setStorkColor(String storkColor) {
                this.storkColor = storkColor;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }
        }

        /**
         * Bottom bar gradient wrapper. Its start, mid and end accessors delegate to the inner
         * GradientColors through getColors, so they still work after setColors(null).
         */
        public static class BottomBarColorBean {
            /**
             * Built eagerly with three stops, so its drawable exists; ColorsBean.getBottomBarColor
             * uses the same three values as fallbacks.
             */
            private GradientColors colors = new GradientColors("#00c0ceed", "#80c0ceed", "#c0ceed");

            public BottomBarColorBean() {
            }

            /**
             * Replaces a null holder with an empty GradientColors, whose stops are null until set.
             */
            public GradientColors getColors() {
                if (colors == null) {
                    colors = new GradientColors();
                }
                return colors;
            }

            public void setColors(GradientColors colors) {
                this.colors = colors;
            }

            /**
             * Goes through getColors, so a null holder is replaced before it is read.
             */
            public String getStart() {
                return getColors().getStart();
            }

            public void setStart(String start) {
                getColors().setStart(start);
            }

            public String getMid() {
                return getColors().getMid();
            }

            public void setMid(String mid) {
                getColors().setMid(mid);
            }

            public String getEnd() {
                return getColors().getEnd();
            }

            public void setEnd(String end) {
                getColors().setEnd(end);
            }
        }

        /**
         * Two-stop bubble background without a drawable; the default is an eight-digit color
         * carrying its own alpha.
         */
        public static class UserBubbleBackgroundColorBean {
            private String start = "#803a5b76";
            private String end = "#803a5b76";

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }

        /**
         * Same layout as the user bubble holder, with its own eight-digit default.
         */
        public static class BotBubbleBackgroundColorBean {
            private String start = "#10ffffff";
            private String end = "#10ffffff";

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }

        /**
         * Main screen background: a gradient plus an optional image reference held as Object, null
         * by default.
         */
        public static class MainBackgroundBean {
            private GradientColors colors = new GradientColors("#78909C", "#651FFF", "#009688");
            private Object imageBackground;

            public MainBackgroundBean() {
            }

            /**
             * Replaces a null holder with an empty GradientColors, so the delegating accessors
             * below have a target.
             */
            public GradientColors getColors() {
                if (colors == null) {
                    colors = new GradientColors();
                }
                return colors;
            }

            public void setColors(GradientColors colors) {
                this.colors = colors;
            }

            public String getStart() {
                return getColors().getStart();
            }

            public void setStart(String start) {
                getColors().setStart(start);
            }

            public String getMid() {
                return getColors().getMid();
            }

            public void setMid(String mid) {
                getColors().setMid(mid);
            }

            public String getEnd() {
                return getColors().getEnd();
            }

            public void setEnd(String end) {
                getColors().setEnd(end);
            }

            public Object getImageBackground() {
                return imageBackground;
            }

            public void setImageBackground(Object imageBackground) {
                this.imageBackground = imageBackground;
            }
        }

        /**
         * Six font asset paths, three weights for each of two scripts. ArabicLight and
         * ArabicRegular default to the same file.
         */
        public static class FontBean {
            private String ArabicLight = "fonts/arabic/thesans_plain.ttf";
            private String ArabicRegular = "fonts/arabic/thesans_plain.ttf";
            private String ArabicBold = "fonts/arabic/thesans_bold.ttf";
            private String EnglishLight = "fonts/english/itc_bk.ttf";
            private String EnglishRegular = "fonts/english/itc_medium.ttf";
            private String EnglishBold = "fonts/english/itc_bold.ttf";

            public String getArabicRegular() {
                return ArabicRegular;
            }

            public void setArabicRegular(String arabicRegular) {
                ArabicRegular = arabicRegular;
            }

            public String getArabicBold() {
                return ArabicBold;
            }

            public void setArabicBold(String arabicBold) {
                ArabicBold = arabicBold;
            }

            public String getEnglishRegular() {
                return EnglishRegular;
            }

            public void setEnglishRegular(String englishRegular) {
                EnglishRegular = englishRegular;
            }

            public String getArabicLight() {
                return ArabicLight;
            }

            public void setArabicLight(String arabicLight) {
                ArabicLight = arabicLight;
            }

            public String getEnglishLight() {
                return EnglishLight;
            }

            public void setEnglishLight(String englishLight) {
                EnglishLight = englishLight;
            }

            public String getEnglishBold() {
                return EnglishBold;
            }

            public void setEnglishBold(String englishBold) {
                EnglishBold = englishBold;
            }
        }

        /**
         * Fields have package access instead of private, so code in the same package can write
         * them without the setters.
         */
        public static class MenuBubblesColorBean {
            String backgroundColor = "#2a2930";
            String iconsColor = "#ffffff";

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getIconsColor() {
                return iconsColor;
            }

            public void setIconsColor(String iconsColor) {
                this.iconsColor = iconsColor;
            }
        }

        /**
         * Header entry for one language: image as Object, plus title and body strings. The default
         * language is english, so a HeaderBean made with the no-argument constructor counts as
         * English in getHeader and removeOldHeader.
         */
        public static class HeaderBean {
            private Object image = "";
            private String title = "";
            private String body = "";
            private Options.languages language = Options.languages.english;

            public HeaderBean() {
            }

            public HeaderBean(Options.languages language, String title, String body, Object image) {
                this.image = image;
                this.title = title;
                this.body = body;
                this.language = language;
            }

            public Object getImage() {
                return image;
            }

            public void setImage(Object image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public Options.languages getLanguage() {
                return language;
            }

            public void setLanguage(Options.languages language) {
                this.language = language;
            }
        }

        /**
         * Toolbar gradient plus a small logo string; start, mid and end delegate to the inner
         * GradientColors.
         */
        public static class ToolbarColorBean {
            /**
             * The default mid and end stops are eight-digit colors with zero alpha, so the default
             * toolbar runs from the start color into fully transparent stops.
             */
            private GradientColors colors = new GradientColors("#2a2930", "#00FF0000", "#00FF0000");
            private String smallLogo = "";

            public GradientColors getColors() {
                if (colors == null) {
                    colors = new GradientColors();
                }
                return colors;
            }

            public void setColors(GradientColors colors) {
                this.colors = colors;
            }

            public String getStart() {
                return getColors().getStart();
            }

            public void setStart(String start) {
                getColors().setStart(start);
            }

            public String getMid() {
                return getColors().getMid();
            }

            public void setMid(String mid) {
                getColors().setMid(mid);
            }

            public String getEnd() {
                return getColors().getEnd();
            }

            public void setEnd(String end) {
                getColors().setEnd(end);
            }

            public String getSmallLogo() {
                return smallLogo;
            }

            public void setSmallLogo(String smallLogo) {
                this.smallLogo = smallLogo;
            }
        }

        /**
         * Per-language help content: item strings, a title, an accent color, a header type and an
         * optional sticky item with its icon.
         */
        public static class HelpList {
            private Options.languages language;
            private List<String> helpList = new ArrayList<>();
            private String title = "";
            private String Color = "#ffffff";
            /**
             * WithTitle by default. Only the six- and seven-argument constructors can switch it,
             * to WithHelpList, and it has no setter.
             */
            private HeaderView.HeaderType headerType = HeaderView.HeaderType.WithTitle;
            /**
             * The sticky flag and icon are set by the seven-argument constructor or by their
             * setters.
             */
            private boolean stickyItem = false;
            private Object stickyIcon = null;

            public HelpList() {
            }

            /**
             * Stores the caller's list reference itself, so later changes to that list show
             * through this entry.
             */
            public HelpList(Options.languages language, List<String> helpList, String title, String color) {
                this.language = language;
                this.helpList = helpList;
                this.title = title;
                Color = color;
            }

            public HelpList(Options.languages language, List<String> helpList, String title, String color, boolean addDefaultContactList, boolean addMainList) {
                this.language = language;
                this.helpList = helpList;
                this.title = title;
                if (addDefaultContactList)
                    this.headerType = HeaderView.HeaderType.WithHelpList;
                Color = color;
            }

            public HelpList(Options.languages language, List<String> helpList, String title, String color, boolean addDefaultContactList, boolean addMainList, Object mainListIcon) {
                this.language = language;
                this.helpList = helpList;
                this.title = title;
                if (addDefaultContactList)
                    this.headerType = HeaderView.HeaderType.WithHelpList;
                Color = color;
                this.stickyItem = addMainList;
                this.stickyIcon = mainListIcon;
            }

            public Options.languages getLanguage() {
                return language;
            }

            public void setLanguage(Options.languages language) {
                this.language = language;
            }

            public List<String> getHelpList() {
                return helpList;
            }

            public void setHelpList(List<String> helpList) {
                this.helpList = helpList;
            }

            public HeaderView.HeaderType getHeaderType() {
                return headerType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getColor() {
                return Color;
            }

            public void setColor(String color) {
                Color = color;
            }

            public boolean isStickyItem() {
                return stickyItem;
            }

            public void setStickyItem(boolean stickyItem) {
                this.stickyItem = stickyItem;
            }

            public Object getStickyIcon() {
                return stickyIcon;
            }

            public void setStickyIcon(Object stickyIcon) {
                this.stickyIcon = stickyIcon;
            }
        }
    }

    /**
     * Integer sizes for headers, bubbles, margins, cards and choices; the units are not fixed
     * here. The two text padding fields are boxed Integers left null to mean not set, and the
     * bubble corner holders are created on first access.
     */
    public static class SizesAndMeasures {
        private int addHeaderHeight = 0;
        private int headerTopMargine = 10;
        private int headerImageSize = 100;
        private int headerTitleTextSize = 20;
        private int headerDescriptionTextSize = 15;
        private boolean headerTitleBold = false;
        /**
         * Null means no padding was given.
         */
        private Integer textBubblePadding_LR = null;
        private Integer textBubblePadding_TB = null;
        /**
         * Starts at 10, which is also the minimum the setter enforces.
         */
        private int chatSideMargin = 10;
        private BubbleCorners userBubbleCorners;
        private BubbleCorners botBubbleCorners;
        private int cardsRadius = 10;
        private int choiceStrokeWidth = 2;
        private int choiceCornerRadius = 100;

        public int getCardsRadius() {
            return cardsRadius;
        }

        public void setCardsRadius(int cardsRadius) {
            this.cardsRadius = cardsRadius;
        }

        public int getAddHeaderHeight() {
            return addHeaderHeight;
        }

        public void setAddHeaderHeight(int addHeaderHeight) {
            this.addHeaderHeight = addHeaderHeight;
        }

        /**
         * Creates a default BubbleCorners on first access, with radius 10 and no pointer.
         */
        public BubbleCorners getUserBubbleCorners() {
            if (userBubbleCorners == null) {
                this.userBubbleCorners = new BubbleCorners();
            }
            return userBubbleCorners;
        }

        public void setUserBubbleCorners(BubbleCorners userBubbleCorners) {
            this.userBubbleCorners = userBubbleCorners;
        }

        /**
         * Writes through the getter so a missing holder is created first; both calls return the
         * same instance after the first.
         */
        public void setUserBubbleCorners(int corner_radius, boolean withPointer) {
            getUserBubbleCorners().setCornerRadius(corner_radius);
            getUserBubbleCorners().setWithPointer(withPointer);
        }

        public BubbleCorners getBotBubbleCorners() {
            if (botBubbleCorners == null) {
                this.botBubbleCorners = new BubbleCorners();
            }
            return botBubbleCorners;
        }

        public void setBotBubbleCorners(BubbleCorners botBubbleCorners) {
            this.botBubbleCorners = botBubbleCorners;
        }

        /**
         * Same pattern for the bot bubble corners.
         */
        public void setBotBubbleCorners(int corner_radius, boolean withPointer) {
            getBotBubbleCorners().setCornerRadius(corner_radius);
            getBotBubbleCorners().setWithPointer(withPointer);
        }


        public Integer getTextBubblePadding_LR() {
            return textBubblePadding_LR;
        }

        public void setTextBubblePadding_LR(Integer textBubblePadding_LR) {
            this.textBubblePadding_LR = textBubblePadding_LR;
        }

        public Integer getTextBubblePadding_TB() {
            return textBubblePadding_TB;
        }

        public void setTextBubblePadding_TB(Integer textBubblePadding_TB) {
            this.textBubblePadding_TB = textBubblePadding_TB;
        }

        public int getChatSideMargin() {
            return chatSideMargin;
        }

        /**
         * Raises values below 10 to 10, and values of 10 or more pass unchanged. Example: 4 stores
         * 10, while 16 stores 16.
         */
        public void setChatSideMargin(int chatSideMargin) {
            if (chatSideMargin < 10)
                chatSideMargin = 10;
            this.chatSideMargin = chatSideMargin;
        }

        public int getHeaderTopMargine() {
            return headerTopMargine;
        }

        public void setHeaderTopMargine(int headerTopMargine) {
            this.headerTopMargine = headerTopMargine;
        }

        public int getHeaderImageSize() {
            return headerImageSize;
        }

        public void setHeaderImageSize(int headerImageSize) {
            this.headerImageSize = headerImageSize;
        }

        public int getChoiceStrokeWidth() {
            return choiceStrokeWidth;
        }

        public void setChoiceStrokeWidth(int choiceStrokeWidth) {
            this.choiceStrokeWidth = choiceStrokeWidth;
        }

        public int getChoiceCornerRadius() {
            return choiceCornerRadius;
        }

        public void setChoiceCornerRadius(int choiceCornerRadius) {
            this.choiceCornerRadius = choiceCornerRadius;
        }

        public int getHeaderTitleTextSize() {
            return headerTitleTextSize;
        }

        public void setHeaderTitleTextSize(int headerTitleTextSize) {
            this.headerTitleTextSize = headerTitleTextSize;
        }

        public int getHeaderDescriptionTextSize() {
            return headerDescriptionTextSize;
        }

        public void setHeaderDescriptionTextSize(int headerDescriptionTextSize) {
            this.headerDescriptionTextSize = headerDescriptionTextSize;
        }

        public boolean isHeaderTitleBold() {
            return headerTitleBold;
        }

        public void setHeaderTitleBold(boolean headerTitleBold) {
            this.headerTitleBold = headerTitleBold;
        }

    }

    /**
     * Corner radius 10 and no pointer by default; the setters check neither value.
     */
    public static class BubbleCorners {
        private int cornerRadius = 10;
        private boolean withPointer = false;

        public int getCornerRadius() {
            return cornerRadius;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public boolean isWithPointer() {
            return withPointer;
        }

        public void setWithPointer(boolean withPointer) {
            this.withPointer = withPointer;
        }
    }

    /**
     * Speech rate, 0.85 by default; the setter accepts any float.
     */
    public static class VoiceSettings {
        private float speechSpeed = 0.85f;

        public float getSpeechSpeed() {
            return speechSpeed;
        }

        public void setSpeechSpeed(float speechSpeed) {
            this.speechSpeed = speechSpeed;
        }
    }

    /**
     * Icon overrides, all null until set, plus the ordered toolbar icon list. The mute icons are
     * held as Object because one setMuteIcon overload stores Drawables and the other Integers.
     */
    public static class Icons {
        private Drawable micIcon;
        private Drawable keyboardIcon;
        private Drawable homeIcon;
        private Object muteIcon;
        private Object unMuteIcon;
        private Drawable infoIcon;
        private Drawable closeIcon;
        private Drawable attachmentIcon;
        private Drawable settingsIcon;
        private Drawable menuIcon;
        /**
         * Boxed Integer, null when unset.
         */
        private Integer videoCallIcon;
        /**
         * Created on the first getNewBottomView call, or replaced whole by the setNewBottomView
         * overloads.
         */
        private NewBottomView newBottomView = null;
        /**
         * Toolbar placement list. The side setters append to it in call order, and nothing in this
         * class removes entries.
         */
        private List<ToolbarIconsSettings> iconsList = new ArrayList<>();

        public Drawable getMicIcon() {
            return micIcon;
        }

        public void setMicIcon(Drawable micIcon) {
            this.micIcon = micIcon;
        }

        public Drawable getKeyboardIcon() {
            return keyboardIcon;
        }

        public void setKeyboardIcon(Drawable keyboardIcon) {
            this.keyboardIcon = keyboardIcon;
        }

        public Drawable getHomeIcon() {
            return homeIcon;
        }

        public void setHomeIcon(Drawable homeIcon) {
            this.homeIcon = homeIcon;
        }

        public Object getMuteIcon() {
            return muteIcon;
        }

        public Object getUnMuteIcon() {
            return unMuteIcon;
        }

        /**
         * Both overloads write mute and unmute together, so the two fields change as a pair of one
         * type.
         */
        public void setMuteIcon(Drawable muteIcon, Drawable unMuteIcon) {
            this.muteIcon = muteIcon;
            this.unMuteIcon = unMuteIcon;
        }

        public void setMuteIcon(Integer muteIcon, Integer unMuteIcon) {
            this.muteIcon = muteIcon;
            this.unMuteIcon = unMuteIcon;
        }

        public Drawable getInfoIcon() {
            return infoIcon;
        }

        public void setInfoIcon(Drawable infoIcon) {
            this.infoIcon = infoIcon;
        }

        /**
         * Lazy creation; a fresh NewBottomView has every layer null and an empty background color
         * string.
         */
        public NewBottomView getNewBottomView() {
            if (newBottomView == null)
                newBottomView = new NewBottomView();
            return newBottomView;
        }

        /**
         * Replaces any earlier NewBottomView with one that uses only the main mic. The three
         * rotating layers, the big layer and the small mic layer are set to empty strings.
         */
        public void setNewBottomView(Object mainMicIcon, String mainMicBackgroundColor) {
            newBottomView = new NewBottomView();
            newBottomView.setMainMic(mainMicIcon, mainMicBackgroundColor);
            newBottomView.setRotateLayerOne("");
            newBottomView.setRotateLayerTwo("");
            newBottomView.setRotateLayerThree("");
            newBottomView.setBigLayer("");
            newBottomView.setMic("");
        }

        /**
         * Layered variant. It stores the five layer references and sets the main mic to an empty
         * string with a null background color.
         */
        public void setNewBottomView(Object RotateLayerOne, Object RotateLayerTwo, Object RotateLayerThree, Object BigLayer, Object SmallLayer) {
            newBottomView = new NewBottomView();
            newBottomView.setRotateLayerOne(RotateLayerOne);
            newBottomView.setRotateLayerTwo(RotateLayerTwo);
            newBottomView.setRotateLayerThree(RotateLayerThree);
            newBottomView.setBigLayer(BigLayer);
            newBottomView.setMic(SmallLayer);
            newBottomView.setMainMic("", null);
        }

        public Drawable getAttachmentIcon() {
            return attachmentIcon;
        }

        public void setAttachmentIcon(Drawable attachmentIcon) {
            this.attachmentIcon = attachmentIcon;
        }

        public Drawable getCloseIcon() {
            return closeIcon;
        }

        public void setCloseIcon(Drawable closeIcon) {
            this.closeIcon = closeIcon;
        }

        public Drawable getSettingsIcon() {
            return settingsIcon;
        }

        public void setSettingsIcon(Drawable settingsIcon) {
            this.settingsIcon = settingsIcon;
        }

        public Integer getVideoCallIcon() {
            return videoCallIcon;
        }

        public void setVideoCallIcon(Integer videoCallIcon) {
            this.videoCallIcon = videoCallIcon;
        }

        public Drawable getMenuIcon() {
            return menuIcon;
        }

        public void setMenuIcon(Drawable menuIcon) {
            this.menuIcon = menuIcon;
        }

        /**
         * These append to iconsList without clearing it, despite the set prefix. Calling
         * setRightSideIcons(Home) twice leaves two Home entries.
         */
        public void setRightSideIcons(IconType icon1) {
            setRightSide(icon1, null, null);
        }

        public void setRightSideIcons(IconType icon1, IconType icon2) {
            setRightSide(icon1, icon2, null);
        }

        public void setRightSideIcons(IconType icon1, IconType icon2, IconType icon3) {
            setRightSide(icon1, icon2, icon3);
        }

        /**
         * Appends each non-null icon in argument order with Sides.Right. Nulls are skipped, so the
         * one- and two-icon overloads pass null for the unused slots.
         */
        private void setRightSide(IconType icon1, IconType icon2, IconType icon3) {
            if (icon1 != null) {
                iconsList.add(new ToolbarIconsSettings(icon1, Sides.Right));
            }
            if (icon2 != null) {
                iconsList.add(new ToolbarIconsSettings(icon2, Sides.Right));
            }
            if (icon3 != null) {
                iconsList.add(new ToolbarIconsSettings(icon3, Sides.Right));
            }
        }

        /**
         * Single append; null is ignored.
         */
        public void addRightSideIcon(IconType icon) {
            if (icon != null) {
                iconsList.add(new ToolbarIconsSettings(icon, Sides.Right));
            }
        }

        public void setLeftSideIcons(IconType icon1) {
            setLeftSide(icon1, null, null);
        }

        public void setLeftSideIcons(IconType icon1, IconType icon2) {
            setLeftSide(icon1, icon2, null);
        }

        public void setLeftSideIcons(IconType icon1, IconType icon2, IconType icon3) {
            setLeftSide(icon1, icon2, icon3);
        }

        /**
         * Left-side counterpart of setRightSide, with the same skipping of null arguments and the
         * same append order.
         */
        private void setLeftSide(IconType icon1, IconType icon2, IconType icon3) {
            if (icon1 != null) {
                iconsList.add(new ToolbarIconsSettings(icon1, Sides.Left));
            }
            if (icon2 != null) {
                iconsList.add(new ToolbarIconsSettings(icon2, Sides.Left));
            }
            if (icon3 != null) {
                iconsList.add(new ToolbarIconsSettings(icon3, Sides.Left));
            }
        }

        /**
         * Single append on the left; null is ignored.
         */
        public void addLeftSideIcon(IconType icon) {
            if (icon != null) {
                iconsList.add(new ToolbarIconsSettings(icon, Sides.Left));
            }
        }

        /**
         * Returns the live list in insertion order, with left and right entries interleaved as
         * they were added.
         */
        public List<ToolbarIconsSettings> getIconsList() {
            return iconsList;
        }
    }

    /**
     * Layer references for the alternative bottom bar. Each is an Object, so it may hold any kind
     * of reference, and mainMicBackgroundColor starts empty.
     */
    public static class NewBottomView {
        private Object rotateLayerOne;
        private Object rotateLayerTwo;
        private Object rotateLayerThree;

        private Object bigLayer;
        private Object mic;
        private Object mainMic;
        private String mainMicBackgroundColor = "";

        public Object getRotateLayerOne() {
            return rotateLayerOne;
        }

        public void setRotateLayerOne(Object rotateLayerOne) {
            this.rotateLayerOne = rotateLayerOne;
        }

        public Object getRotateLayerTwo() {
            return rotateLayerTwo;
        }

        public void setRotateLayerTwo(Object rotateLayerTwo) {
            this.rotateLayerTwo = rotateLayerTwo;
        }

        public Object getRotateLayerThree() {
            return rotateLayerThree;
        }

        public void setRotateLayerThree(Object rotateLayerThree) {
            this.rotateLayerThree = rotateLayerThree;
        }

        public Object getBigLayer() {
            return bigLayer;
        }

        public void setBigLayer(Object bigLayer) {
            this.bigLayer = bigLayer;
        }

        public Object getMic() {
            return mic;
        }

        public void setMic(Object mic) {
            this.mic = mic;
        }

        public Object getMainMic() {
            return mainMic;
        }

        /**
         * Sets the icon and its background together. There is no separate background setter, and
         * getMainMicBackground reads this field back.
         */
        public void setMainMic(Object mainMic, String mainMicBackgroundColor) {
            this.mainMic = mainMic;
            this.mainMicBackgroundColor = mainMicBackgroundColor;
        }

        public String getMainMicBackground() {
            return mainMicBackgroundColor;
        }
    }

    /**
     * Three-stop color triple used as the element type of SplashScreenColorsBean.colorsList; it
     * has no no-argument constructor, so every stop is given at creation.
     */
    public static class BackgroundColorModel {
        private String StartColor;
        private String MidColor;
        private String EndColor;

        public BackgroundColorModel(String startColor, String midColor, String endColor) {
            StartColor = startColor;
            MidColor = midColor;
            EndColor = endColor;
        }

        public String getStartColor() {
            return StartColor;
        }

        public void setStartColor(String startColor) {
            StartColor = startColor;
        }

        public String getMidColor() {
            return MidColor;
        }

        public void setMidColor(String midColor) {
            MidColor = midColor;
        }

        public String getEndColor() {
            return EndColor;
        }

        public void setEndColor(String endColor) {
            EndColor = endColor;
        }
    }
}
