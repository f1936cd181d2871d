/*
 * Configures and opens an Arabic-only chat session. Connect sets the recipient, takes default
 * theme 1 and fills in its header, colour, size and card settings, sets the global voice names,
 * then starts ChatBotMainActivity. The only stored state is a static logo that Connect reads when
 * it builds the Arabic header, so setHeaderIcon must be called before Connect for the logo to
 * appear. Every member is static, so no instance is needed.
 */
package com.lorveza.bot.Others;

import android.content.Context;
import android.content.Intent;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;

public class Configuration {

    /**
     * Holds either a Drawable or an image URL string. It stays null until setHeaderIcon receives a
     * non-null value, and Connect passes it unchanged to the header.
     */
    private static Object headerLogo;

    /*
     *
     * Param : Drawable or imageURL in string
     * */
    public static void setHeaderIcon(Object object) {
        // A null argument is ignored rather than clearing the logo, so once a logo is set it can
        // only be replaced, never removed.
        if (object != null) {
            headerLogo = object;
        }
    }

    /*
     *
     * Param : App context object
     * */
    public static void Connect(Context context) {
        // Like connLorveza, the intent below carries FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when starting from a non-Activity context.
        Options options = new Options(context);
        // Only the Arabic recipient is set here; unlike connLorveza, this method offers no choice
        // of language.
        options.setRecipientId("RECIPIENT_ID_PLACEHOLDER", Options.languages.arabic);
        // Everything below goes into default theme model 1, which is also where connLorveza
        // starts. Auto-listening is switched off here, while connLorveza switches it on.
        ThemeModel skyModel = Theme.getInstance().getDefaultTheme(1);
        skyModel.setSwitchableInputs(true);
        skyModel.setAutoListining(false);
        skyModel.setFullImageCards(true);
        skyModel.setAddHeader(true, true);
        skyModel.setAddMuteButton(true);
        skyModel.setAddHomeButton(true);
        // Voice names are global statics, so they stay in effect for later sessions, including
        // ones started through connLorveza, which does not set them.
        Keys.VoiceNameArabic = "ar-XA-Wavenet-B";
        Keys.VoiceNameEnglish = "en-US-Wavenet-A";

        //Header configuration
        skyModel.getColors().addHeader(Options.languages.arabic, "مرحبا! أنا “سند”", "يمكنك الضغط على زر الميكروفون لطرح لكي تتحدث معي و تسالني اي سؤال", headerLogo);
        // Both header texts are white; the Arabic header built just above already carries
        // headerLogo, which may still be null.
        skyModel.getColors().setHeaderTextColor("#ffffff", "#ffffff");
        skyModel.getIcons().setLeftSideIcons(ThemeModel.IconType.Home, null, null);
        skyModel.getIcons().setRightSideIcons(null, ThemeModel.IconType.Mute, ThemeModel.IconType.Close);
        skyModel.getSizesAndMeasures().setHeaderTopMargine(50);
        //Header configuration

        //Colors configuration

        skyModel.getColors().setToolbarColor("#3D673D", "#006450", "#00006450");
        skyModel.getColors().setStatusbarColor("#3D673D");
        skyModel.getColors().setToolbarIconsColor("#ffffff");
        // Colours use Android's #AARRGGBB form: #00FFFFFF has alpha 00, so the bottom bar is fully
        // transparent, and #30000000 is black at alpha 48/255, about 19%, for the menu bubbles and
        // the mic.
        skyModel.getColors().setBottomBarColor("#00FFFFFF");
        skyModel.getColors().setMainBackground("#006450");
        skyModel.getColors().setMainColor("#ffffff");
        skyModel.getColors().setMenuBubblesColor("#30000000", "#ffffff");
        skyModel.getColors().setMicColors("#30000000", "#30000000", "#ffffff");
        skyModel.getColors().setChoicesColor("#ffffff", "#ffffff");
        skyModel.getColors().setBotBubbleTextColor("#ffffff");
        skyModel.getColors().setBotBubbleBackgroundColor("#30ffffff");
        skyModel.getColors().setUserBubbleTextColor("#ffffff");
        skyModel.getColors().setUserBubbleBackgroundColor("#d79a2b");
        skyModel.getColors().setInputTextColor("#ffffff");

        // At alpha 0x70 (112/255, about 44%) the hint is dimmer than the opaque white input text
        // set just above.
        skyModel.getColors().setInputHintColor("#70ffffff");
        skyModel.getColors().setInputBackgroundColor("#50f1f1f1");
        skyModel.getColors().setInputMicColor("#ffffff");
        skyModel.getColors().setTypingIndicatorColor("#d79a2b");
        skyModel.getColors().setInputKeyboardColor("#80ffffff");
        //Colors configuration

        //Sizes configuration

        skyModel.getSizesAndMeasures().setBotBubbleCorners(70, true);
        skyModel.getSizesAndMeasures().setUserBubbleCorners(70, true);
        skyModel.getSizesAndMeasures().setTextBubblePadding_TB(12);
        skyModel.getSizesAndMeasures().setChatSideMargin(30);
        skyModel.getSizesAndMeasures().setCardsRadius(30);
        //Sizes configuration

        //Cards configuration
        skyModel.getSizesAndMeasures().setHeaderImageSize(80);
        skyModel.getColors().getCardColors().getCardButtons().setCarouselButtonsBackground("#00ffffff");
        skyModel.getColors().getCardColors().getCardButtons().setCarouselButtonsColor("#ffffff");
        skyModel.getColors().getCardColors().setCarouselTitleColor("#ffffff");
        skyModel.getColors().getCardColors().setCarouselSubTitleColor("#ffffff");
        skyModel.getColors().getCardColors().getSeparatorLine().setSidesMargin(15);
        //Cards configuration

        //Start Chat Activity
        context.startActivity(new Intent(context, ChatBotMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        //Start Chat Activity
    }


}
