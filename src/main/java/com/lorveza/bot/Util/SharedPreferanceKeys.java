/*
 * Shared string constants, one for each stored setting: font choices; theme colours for bubbles,
 * input, toolbar, bottom bar, menu, carousel cards and splash screen; and splash and header
 * content in two language variants. As interface fields they are implicitly public static final,
 * so any class can read them, or implement the interface to use the names unqualified. The string
 * value, not the constant name, is what identifies a setting, and the two do not always agree.
 */
package com.lorveza.bot.Util;

public interface SharedPreferanceKeys {


    /**
     * Three font weights for each of the two scripts; each value differs from its constant name
     * only by underscores.
     */
    String FontArabicLight = "Font_Arabic_Light";
    String FontArabicRegular = "Font_Arabic_Regular";
    String FontArabicBold = "Font_Arabic_Bold";

    String FontEnglishLight = "Font_English_Light";
    String FontEnglishRegular = "Font_English_Regular";
    String FontEnglishBold = "Font_English_Bold";

    String ColorsMainKey = "Lorveza_Colors";

    String MainColorKey = "Main_Color";

    String InputTextKey = "Input_Text_Color";
    String InputHintKey = "Input_Hint_Color";
    String InputBackgroundKey = "Input_Background_Color";


    /**
     * The bot bubble values start with ChatBubble, while the user bubble values start with
     * Set_UserText. A lookup must therefore use the constant rather than a guessed naming pattern.
     */
    String BotBubbleBackgroundStartKey = "ChatBubble_Start_Color";
    String BotBubbleBackgroundEndKey = "ChatBubble_End_Color";
    String UserBubbleBackgroundStartKey = "Set_UserText_background_Color_Start";
    String UserBubbleBackgroundEndKey = "Set_UserText_background_Color_End";

    String BotBubbleTextColorKey = "BotText_Color";
    String UserBubbleTextColorKey = "UserText_Color";

    String ToolbarLogoKey = "Set_Toolbar_Logo";
    String StatusBarColorKey = "StatusBar_Color";
    String ChoicesTextColor = "Choices_Text_Color";
    String ChoicesStorkColor = "Choices_Stork_Color";
    String TitlesColorKey = "Titles_Text_Color";
    String SubTitlesColorKey = "SubTitles_Text_Color";
    String SubButtonsColorKey = "SubButtons_Color";
    String MicBackgroundColorKey = "Mic_Background_Color";
    String MicIconColorKey = "Mic_Icon_Color";
    /**
     * Toolbar, bottom bar and main background each come as a start, mid and end trio.
     */
    String ToolBarColorStartKey = "ToolBar_Start";
    String ToolBarColorMidKey = "ToolBar_Mid";
    String ToolBarColorEndKey = "ToolBar_End";
    String BottomBarColorStartKey = "BottomBar_Start";
    String BottomBarColorMidKey = "BottomBar_Mid";
    String BottomBarColorEndKey = "BottomBar_End";
    String MainBackgroundStartKey = "Main_Background_Start";
    String MainBackgroundMidKey = "Main_Background_Mid";
    String MainBackgroundEndKey = "Main_Background_End";

    String MenuIconsColorKey = "Menu_Icons_Colors";
    String MenuIconsBackgroundColorKey = "Menu_Icons_Background_Colors";

    String BotBubbleIconKey = "ChatBubble_Logo";

    String MenuBackgroundColor = "Menu_Background_Color";
    String MenuCardBackgroundColor = "Menu_Card_Background_Color";

    String MenuTitleColor = "Menu_Title_Color";

    /**
     * Every Carousel constant except the image background one holds a value starting with Cards_.
     */
    String CarouselImageBackgroundColor ="Carousel_Image_Background_Color";
    String CarouselTitleColor ="Cards_Title_Color";
    String CarouselButtonsColor ="Cards_Buttons_Color";
    String CarouselButtonsBackgroundColor ="Cards_Buttons_Background";
    String SplashBackgroundStartColor = "Splash_Background_Start_Color";
    String SplashBackgroundMidColor = "Splash_Background_Mid_Color";
    String SplashBackgroundEndColor = "Splash_Background_End_Color";
    /**
     * A fourth splash key, One, sits beside the start, mid and end trio.
     */
    String SplashBackgroundOneColor = "Splash_Background_One_Color";

    String SplashStartTextColor = "Splash_Start_Text_Color";
    String SplashtitleTextColor = "Splash_title_Text_Color";
    String SplashStartStorkColor = "Splash_Start_Stork_Color";

    String SplashImageUrl = "Splash_Image_Url";
    /**
     * Each Ar key is the twin of the key above it, with _Ar appended to the value.
     */
    String SplashImageUrlAr = "Splash_Image_Url_Ar";

    String HeaderBody = "Header_Body";
    String HeaderBodyAr = "Header_Body_Ar";

    String HeaderTitle = "Header_Title";
    String HeaderTitleAr = "Header_Title_Ar";

    String HeaderImageUrl = "Header_ImageUrl";
    String HeaderImageUrlAr = "Header_ImageUrl_Ar";
}
