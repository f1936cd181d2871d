/*
 * Supplies built-in theme settings and splash-screen text. DefaultColors clamps the theme number
 * to 1 or 2 and puts a new ThemeModel in the model field. getThemeOne or getThemeTwo then builds a
 * ColorsBean from nested beans, stores it on that field's ThemeModel, turns switchable inputs on
 * and returns the ThemeModel. getThemeColors reads from the same field, so DefaultColors must run
 * first. getSplashDefaultTitle is independent and returns fixed English and Arabic title pieces.
 */
package com.lorveza.bot.Theme;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.ThemeModel.ColorsBean;

public class DefaultColors {

    /**
     * Null until DefaultColors runs. Each call replaces it with a new ThemeModel, so objects
     * returned by earlier calls are not changed by later ones.
     */
    private ThemeModel model;

    /**
     * This is a method, not a constructor, even though it shares the class name: new
     * DefaultColors() builds no theme, and callers must invoke this method. Out-of-range numbers
     * are clamped, not rejected. For example, 7 becomes 2, and 0 or -3 becomes 1, so the switch
     * always hits one of its two cases.
     */
    public ThemeModel DefaultColors(int themeNumber) {
        // getThemeOne and getThemeTwo fill this same object through this.model and return it, so
        // the switch stores the same instance back into the field.
        model = new ThemeModel();
        if (themeNumber > 2) {
            themeNumber = 2;
        }
        if (themeNumber < 1) {
            themeNumber = 1;
        }
        switch (themeNumber) {
            case 1:
                model = getThemeOne();
                break;
            case 2:
                model = getThemeTwo();
                break;
        }
        return model;
    }

    /**
     * Throws NullPointerException if DefaultColors has not yet run, because model is then still
     * null.
     */
    ColorsBean getThemeColors() {
        return model.getColors();
    }

    /**
     * The constants prefixed with ar select the Arabic strings, and the others select the English
     * ones.
     */
    enum Textnumber {one,two,three,arOne,arTwo,arThree}

    /**
     * Every constant has a case, so the empty starting value is never returned for a non-null
     * argument. A null argument makes the switch throw NullPointerException.
     */
    String getSplashDefaultTitle(Textnumber textnumber) {
        String title = "";
        switch (textnumber) {
            case one:
                title = "Welcome to";
                break;
            case two:
                title = "The best";
                break;
            case three:
                title = "Chatbot";
                break;
            case arOne:
                title = "أهلا بك في";
                break;
            case arTwo:
                title = "افضل";
                break;
            case arThree:
                title = "بوت";
                break;
        }
        return title;
    }

    /**
     * Each nested bean is built as a local, filled with values and then attached to the
     * ColorsBean. The local named model is that ColorsBean and hides the field, which is reached
     * only as this.model at the end.
     */
    private ThemeModel getThemeOne(){
        ColorsBean model = new ColorsBean();
        ColorsBean.ToolbarColorBean toolbarColorBean = new ColorsBean.ToolbarColorBean();
        ColorsBean.BottomBarColorBean bottomBarColorBean = new ColorsBean.BottomBarColorBean();
        ColorsBean.MicColorsBean micColorsBean = new ColorsBean.MicColorsBean();
        ColorsBean.MenuBubblesColorBean menuBubblesColorBean = new ColorsBean.MenuBubblesColorBean();
        ColorsBean.CardColorsBean cardColorsBean = new ColorsBean.CardColorsBean();
        ColorsBean.SplashScreenColorsBean splashScreenColorsBean = new ColorsBean.SplashScreenColorsBean();
        ColorsBean.SplashScreenColorsBean.BackgroundColorsBean backgroundColorsBean = new ColorsBean.SplashScreenColorsBean.BackgroundColorsBean();
        ColorsBean.MainBackgroundBean bgColorsBean = new ColorsBean.MainBackgroundBean();
        ColorsBean.UserBubbleBackgroundColorBean ubgColorsBean = new ColorsBean.UserBubbleBackgroundColorBean();
        ColorsBean.BotBubbleBackgroundColorBean btgColorsBean = new ColorsBean.BotBubbleBackgroundColorBean();
        ColorsBean.FontBean fontBean = new ColorsBean.FontBean();
        ColorsBean.ChoicesColorBean choicesColorBean = new ColorsBean.ChoicesColorBean();
        ColorsBean.HeaderBean headerBean = new ColorsBean.HeaderBean();

        // fonts
        fontBean.setArabicLight("fonts/arabic/thesans_plain.ttf");
        // Fonts are given as file paths in strings. In this theme the Arabic light and regular
        // entries name the same file.
        fontBean.setArabicRegular("fonts/arabic/thesans_plain.ttf");
        fontBean.setArabicBold("fonts/arabic/thesans_bold.ttf");
        fontBean.setEnglishLight("fonts/english/itc_bk.ttf");
        fontBean.setEnglishRegular("fonts/english/itc_medium.ttf");
        fontBean.setEnglishBold("fonts/english/itc_bold.ttf");

        //general colors
        model.setToolbarlogo("");
        model.setBotbubbleIcon("");
        model.setMainColor("#95ffffff");
        model.setStatusbarColor("#2a2930");

        // Toolbar, bottom bar and main background each take start, mid and end values. The user
        // and bot bubble beans below set only start and end, and each pair uses one value for
        // both.
        toolbarColorBean.setStart("#2a2930");
        toolbarColorBean.setMid("#00FF0000");
        toolbarColorBean.setEnd("#00FF0000");
        bottomBarColorBean.setStart("#00c0ceed");
        bottomBarColorBean.setMid("#80c0ceed");
        bottomBarColorBean.setEnd("#c0ceed");

        bgColorsBean.setStart("#78909C");
        bgColorsBean.setMid("#651FFF");
        bgColorsBean.setEnd("#009688");

        model.setInputBackgroundColor("#50ffffff");
        model.setInputTextColor("#ffffff");
        model.setInputHintColor("#b6b6b6");
        model.setUserBubbleTextColor("#ffffff");

        ubgColorsBean.setStart("#803a5b76");
        ubgColorsBean.setEnd("#803a5b76");

        model.setBotBubbleTextColor("#ffffff");

        btgColorsBean.setStart("#10ffffff");
        btgColorsBean.setEnd("#10ffffff");

        menuBubblesColorBean.setBackgroundColor("#2a2930");
        menuBubblesColorBean.setIconsColor("#ffffff");

        micColorsBean.setIconColor("#ffffff");
        micColorsBean.setBackgroundColor("#66439F");

        cardColorsBean.setMenuTitleColor("#000000");
        cardColorsBean.setMenuBackgroundColor("#00ffffff");
        cardColorsBean.setMenuCardBackground("#ffffff");
        cardColorsBean.setCarouselTitleColor("#ffffff");
        cardColorsBean.setCarouselSubTitleColor("#ffffff");
        cardColorsBean.setCarouselImageBackgroundColor("#292929");
        // Button colours are set on the object returned by getCardButtons, not through a setter on
        // cardColorsBean itself.
        cardColorsBean.getCardButtons().setCarouselButtonsBackground("#292929");
        cardColorsBean.getCardButtons().setCarouselButtonsColor("#ffffff");
        cardColorsBean.setCarouselCardBackground("#292929");

        model.setSubButtonsColor("#337cff");
        model.setSubtitlesColor("#6D6D6D");
        model.setTitlesColor("#464646");


        choicesColorBean.setStorkColor("#ffffff");
        choicesColorBean.setTextColor("#ffffff");

        // header
        headerBean.setLanguage(Options.languages.english);
        // The one header has English as its language and empty image, title and body. addHeader
        // attaches it further down.
        headerBean.setImage("");
        headerBean.setTitle("");
        headerBean.setBody("");

        splashScreenColorsBean.setTitleColors("#ffffff");
        splashScreenColorsBean.setStartButtonTextColor("#0078c2");
        splashScreenColorsBean.setStartButtonStorkColor("#0078c2");
        backgroundColorsBean.setStartColor("#0F9CBA");
        backgroundColorsBean.setMidColor("#0F9CBA");
        backgroundColorsBean.setEndColor("#C127A1");


        model.setBotBubbleBackgroundColor(btgColorsBean);
        model.setUserBubbleBackgroundColor(ubgColorsBean);
        model.setMainBackground(bgColorsBean);
        model.setMicColors(micColorsBean);
        model.setCardColors(cardColorsBean);
        // The splash background bean is attached to the splash bean, not to the ColorsBean.
        // getThemeTwo does this after giving the splash bean to the ColorsBean, not before.
        splashScreenColorsBean.setBackgroundColor(backgroundColorsBean);
        model.setMenuBubblesColor(menuBubblesColorBean);
        model.setSplashScreenColors(splashScreenColorsBean);
        model.setChoicesColor(choicesColorBean);

        model.addHeader(headerBean);

        model.setToolbarColor(toolbarColorBean);
        model.setBottomBarColor(bottomBarColorBean);
        model.setFonts(fontBean);

        // Both themes end the same way: the finished ColorsBean goes onto the ThemeModel made in
        // DefaultColors, and switchable inputs are turned on.
        this.model.setColors(model);
        this.model.setSwitchableInputs(true);
        return this.model;

    }


    /**
     * Built the same way as getThemeOne, and most values are identical. The differences are the
     * six font paths and four card values: menu title colour, menu background, carousel image
     * background and carousel button text colour.
     */
    private ThemeModel getThemeTwo(){
        ColorsBean model = new ColorsBean();
        ColorsBean.ToolbarColorBean toolbarColorBean = new ColorsBean.ToolbarColorBean();
        ColorsBean.BottomBarColorBean bottomBarColorBean = new ColorsBean.BottomBarColorBean();
        ColorsBean.MicColorsBean micColorsBean = new ColorsBean.MicColorsBean();
        ColorsBean.MenuBubblesColorBean menuBubblesColorBean = new ColorsBean.MenuBubblesColorBean();
        ColorsBean.CardColorsBean cardColorsBean = new ColorsBean.CardColorsBean();
        ColorsBean.SplashScreenColorsBean.BackgroundColorsBean backgroundColorsBean = new ColorsBean.SplashScreenColorsBean.BackgroundColorsBean();
        ColorsBean.SplashScreenColorsBean splashScreenColorsBean = new ColorsBean.SplashScreenColorsBean();
        ColorsBean.MainBackgroundBean bgColorsBean = new ColorsBean.MainBackgroundBean();
        ColorsBean.UserBubbleBackgroundColorBean ubgColorsBean = new ColorsBean.UserBubbleBackgroundColorBean();
        ColorsBean.BotBubbleBackgroundColorBean btgColorsBean = new ColorsBean.BotBubbleBackgroundColorBean();
        ColorsBean.FontBean fontBean = new ColorsBean.FontBean();
        ColorsBean.ChoicesColorBean choicesColorBean = new ColorsBean.ChoicesColorBean();
        ColorsBean.HeaderBean headerBean = new ColorsBean.HeaderBean();

        // fonts
        fontBean.setArabicLight("fonts/arabic/din_next_arabic_light.ttf");
        // Unlike theme one, each Arabic and English weight here names its own file.
        fontBean.setArabicRegular("fonts/arabic/din_next_arabic_regular.ttf");
        fontBean.setArabicBold("fonts/arabic/din_next_arabic_bold.ttf");
        fontBean.setEnglishLight("fonts/english/seropro_light.ttf");
        fontBean.setEnglishRegular("fonts/english/seropro.ttf");
        fontBean.setEnglishBold("fonts/english/seropro_bold.ttf");

        //general colors
        model.setToolbarlogo("");
        model.setBotbubbleIcon("");
        model.setMainColor("#95ffffff");
        model.setStatusbarColor("#2a2930");

        toolbarColorBean.setStart("#2a2930");
        toolbarColorBean.setMid("#00FF0000");
        toolbarColorBean.setEnd("#00FF0000");
        bottomBarColorBean.setStart("#00c0ceed");
        bottomBarColorBean.setMid("#80c0ceed");
        bottomBarColorBean.setEnd("#c0ceed");

        bgColorsBean.setStart("#78909C");
        bgColorsBean.setMid("#651FFF");
        bgColorsBean.setEnd("#009688");

        model.setInputBackgroundColor("#50ffffff");
        model.setInputTextColor("#ffffff");
        model.setInputHintColor("#b6b6b6");
        model.setUserBubbleTextColor("#ffffff");

        ubgColorsBean.setStart("#803a5b76");
        ubgColorsBean.setEnd("#803a5b76");

        model.setBotBubbleTextColor("#ffffff");

        btgColorsBean.setStart("#10ffffff");
        btgColorsBean.setEnd("#10ffffff");

        menuBubblesColorBean.setBackgroundColor("#2a2930");
        menuBubblesColorBean.setIconsColor("#ffffff");

        micColorsBean.setIconColor("#ffffff");
        micColorsBean.setBackgroundColor("#66439F");

        // These first two card values differ from theme one.
        cardColorsBean.setMenuTitleColor("#7ab125");
        cardColorsBean.setMenuBackgroundColor("#00000000");
        cardColorsBean.setMenuCardBackground("#ffffff");
        cardColorsBean.setCarouselTitleColor("#ffffff");
        cardColorsBean.setCarouselSubTitleColor("#ffffff");
        // Also differs from theme one, as does the carousel button text colour below.
        cardColorsBean.setCarouselImageBackgroundColor("#ffffff");
        cardColorsBean.setCarouselCardBackground("#292929");
        cardColorsBean.getCardButtons().setCarouselButtonsBackground("#292929");
        cardColorsBean.getCardButtons().setCarouselButtonsColor("#7ab125");

        choicesColorBean.setStorkColor("#ffffff");
        choicesColorBean.setTextColor("#ffffff");


        model.setSubButtonsColor("#337cff");
        model.setSubtitlesColor("#6D6D6D");
        model.setTitlesColor("#464646");

        // header
        headerBean.setLanguage(Options.languages.english);
        headerBean.setImage("");
        headerBean.setTitle("");
        headerBean.setBody("");

        splashScreenColorsBean.setTitleColors("#ffffff");
        splashScreenColorsBean.setStartButtonTextColor("#0078c2");
        splashScreenColorsBean.setStartButtonStorkColor("#0078c2");
        backgroundColorsBean.setStartColor("#0F9CBA");
        backgroundColorsBean.setMidColor("#0F9CBA");
        backgroundColorsBean.setEndColor("#C127A1");


        model.setBotBubbleBackgroundColor(btgColorsBean);
        model.setUserBubbleBackgroundColor(ubgColorsBean);
        model.setMainBackground(bgColorsBean);
        model.setMicColors(micColorsBean);
        model.setCardColors(cardColorsBean);
        model.setSplashScreenColors(splashScreenColorsBean);
        splashScreenColorsBean.setBackgroundColor(backgroundColorsBean);
        model.setMenuBubblesColor(menuBubblesColorBean);
        model.setChoicesColor(choicesColorBean);

        model.addHeader(headerBean);

        model.setToolbarColor(toolbarColorBean);
        model.setBottomBarColor(bottomBarColorBean);
        model.setFonts(fontBean);

        this.model.setColors(model);
        this.model.setSwitchableInputs(true);
        return this.model;

    }


}
