/*
 * Configures and launches the chatbot screen through a fluent Builder. Builder collects the
 * activity, recipient ids, theme and feature flags; build checks them, stores the ids through
 * Options and creates a BotInitializer, whose constructor copies the flags into the theme model
 * and starts the chat activity right away. ThemeBuilder starts from a numbered default theme and
 * edits its colors, splash, toolbar, header and help-list settings before it is passed to
 * Builder.setTheme. State is shared outside these objects: Theme's instance holds the current
 * model, ProfileData the data-passing listener, and the static ChatEnums.ChatBotType the selected
 * UI type.
 */
package com.lorveza.bot.Others;

import android.app.Activity;
import android.content.Intent;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.ChatEnums;

import java.util.List;

public class BotInitializer {

    /**
     * Copied from the builder; it decides the launched activity when no start class is given.
     */
    private UiType chatType;
    private Builder builder;

    /**
     * A null builder yields an inert object that starts nothing. Otherwise the settings are
     * written into the theme model before the activity is started.
     */
    public BotInitializer(Builder builder) {
       if (builder != null)
       {
           this.builder = builder;
           chatType = builder.chatType;
           setSittings();
           startChatbot();
       }
    }

    private void startChatbot()
    {
        if (this.builder != null)
             this.builder.activity.startActivity(new Intent(this.builder.activity , chatUiType()));
    }

    /**
     * ChatEnums.ChatBotType is set to the chosen type in every case, even when a class from
     * setSplashClass overrides the type mapping.
     */
    private Class  chatUiType()
    {
        ChatEnums.ChatBotType = chatType;
        Class  chatClass = null;

        if (builder.startClass != null)
            chatClass = builder.startClass;
        else {
            switch (chatType)
            {
                case TextChatBot:
                    chatClass = ChatBotRegulerMainActivity.class;
                    break;
                case VoiceChatBot:
                    chatClass = ChatBotMainActivity.class;
                    break;
            }
        }
        return chatClass;
    }

    /**
     * Requires builder.themeModel to be set, so setTheme must be called on the Builder before
     * build, or the first dereference throws a NullPointerException.
     */
    private void setSittings()
    {
        ThemeModel model = builder.themeModel;
        model.setAutoListining(builder.autoListening);
        model.setSwitchableInputs(builder.switchableInputs);
        model.setAddMenu(builder.addMenu);
        model.setAddHeader(builder.addHeader);
        model.setAddRatingOnExit(builder.addRating);
        model.setAddHomeButton(builder.addHomeButton);
        // The flag is inverted: disableInternetCheck left at its default of false turns the
        // connection check on.
        model.setCheckInternetConnection(!builder.disableInternetCheck);
        model.setEnableTTS(builder.EnableTTS);

    }

    /**
     * VoiceChatBot is the Builder's default.
     */
    public enum  UiType{TextChatBot,VoiceChatBot}

    /**
     * Holds the fluent options for one launch. Only activity and recipientId are required;
     * everything else keeps the defaults below unless a setter changes it.
     */
    public static class Builder{

        private Activity activity;
        private ThemeModel themeModel;

        private UiType chatType = UiType.VoiceChatBot;
        private Class startClass = null;
        private String recipientId,recipientIdAr;

        /**
         * Defaults: menu, rating, header, home button and switchable inputs are off; auto
         * listening is on.
         */
        private boolean addMenu =false, autoListening = true,
                switchableInputs = false, addRating =false,
                addHeader=false,addHomeButton=false;
        private boolean disableInternetCheck=false;
        /**
         * TTS stays on unless a setVoiceBotSettings call turns it off.
         */
        private boolean EnableTTS= true;


        public Builder(Activity activity,String recipientId) {
            this.activity = activity;
            this.recipientId = recipientId;

        }

        /**
         * Mind the argument order: recipientIdAr comes before recipientId.
         */
        public Builder(Activity activity,String recipientIdAr,String recipientId) {
            this.activity = activity;
            this.recipientId = recipientId;
            this.recipientIdAr = recipientIdAr;

        }


        /**
         * A non-null model is registered as Theme's current model. A null one is replaced by the
         * default for themeId, which getDefaultTheme makes Theme's current model.
         */
        public Builder setTheme(ThemeModel themeModel,int themeId)
        {
            if (themeModel!= null)
            {
                Theme.getInstance().getDefaultTheme(themeId);
                Theme.getInstance().setThemeModel(themeModel);
            }
            else
                themeModel = (Theme.getInstance().getDefaultTheme(themeId));

            this.themeModel =themeModel;
            return this;
        }
        /**
         * A null ThemeBuilder falls back to default theme 1, which getDefaultTheme makes Theme's
         * current model.
         */
        public   Builder setTheme(ThemeBuilder themeBuilder)
        {

            if (themeBuilder!= null)
            {
                // The builder's model becomes both this Builder's theme and Theme's current model.
                themeModel = themeBuilder.getThemeModel();
                Theme.getInstance().setThemeModel(themeBuilder.getThemeModel());

            }else {
            themeModel=Theme.getInstance().getDefaultTheme(1);
            }
            return this;
        }


        public Builder setTextBotSettings(boolean addMenu)
        {
            this.addMenu = addMenu;
            return this;
        }

        /**
         * Overwrites all six voice flags at once and leaves disableInternetCheck as it was, which
         * is false unless the seven-argument overload set it.
         */
        public Builder setVoiceBotSettings(boolean switchable,boolean autoListening,boolean addRating ,boolean header,boolean addHomeButton,boolean EnableTTS)
        {
            this.switchableInputs=switchable;
            this.autoListening =  autoListening;
            this.addRating = addRating;
            this.addHeader = header;
            this.addHomeButton=addHomeButton;
            this.EnableTTS=EnableTTS;
            return this;
        }

        /**
         * Works like the six-argument form plus disableInternetCheck; passing true makes
         * setSittings turn the connectivity check off.
         */
        public Builder setVoiceBotSettings(boolean switchable,boolean autoListening,boolean addRating ,boolean header,boolean addHomeButton,boolean EnableTTS,boolean disableInternetCheck)
        {
            this.switchableInputs=switchable;
            this.autoListening =  autoListening;
            this.addRating = addRating;
            this.addHeader = header;
            this.addHomeButton=addHomeButton;
            this.disableInternetCheck=disableInternetCheck;
            this.EnableTTS=EnableTTS;
            return this;
        }

        /**
         * The listener is not kept in the Builder. It goes straight into the ProfileData
         * singleton, so it takes effect even if build later returns null.
         */
        public Builder setDataPassingLitener(Listeners.PassingDataListener passingDataListener){
            new Listeners().setLorvezaDataListener(passingDataListener);
            return this;
        }

        /**
         * A non-null class replaces the activity chosen by chat type.
         */
        public Builder setSplashClass(Class clazz)
        {
            this.startClass = clazz;
            return this;
        }
        public Builder setChatBotType(UiType type)
        {
            this.chatType = type;
            return this;
        }

        /**
         * Building launches the chat, because the returned BotInitializer has already started the
         * activity. When isValid fails, it returns null without storing ids or launching anything.
         */
        public BotInitializer build()
        {
            if (isValid()) {
                // With a non-empty recipientIdAr, both ids go to Options with recipientIdAr first;
                // otherwise only recipientId is stored. For example, new Builder(a, "") fails
                // validation, while new Builder(a, "", "x") stores only "x".
                if (this.recipientIdAr!= null && !this.recipientIdAr.isEmpty())
                    new Options(activity).setRecipientId(recipientIdAr,recipientId);
                else
                    new Options(activity).setRecipientId(recipientId);

                return new BotInitializer(this);
            }
            return null;
        }

        private boolean isValid()
        {
            // Only activity and recipientId are checked; a missing theme passes here and fails
            // later in setSittings.
            return this.activity != null && recipientId != null && !recipientId.isEmpty();
        }

    }

    /**
     * Starts from Theme's default model for themeId, and every setter mutates that model and
     * returns this for chaining. Pass it to Builder.setTheme to register the result.
     */
    public static class ThemeBuilder{

        /**
         * The color section is captured once from the model at construction, and most setters
         * write through it.
         */
        ThemeModel.ColorsBean colorsBean;
        private ThemeModel themeModel;


        public ThemeBuilder(int themeId)
        {
            themeModel=Theme.getInstance().getDefaultTheme(themeId);
            colorsBean=themeModel.getColors();
        }

        public ThemeBuilder setGeneralColors(String MainColor,String StatusBarColor, String mainColorBackground)
        {
            colorsBean.setMainColor(MainColor);
            colorsBean.setStatusbarColor(StatusBarColor);
            colorsBean.setMainBackground(mainColorBackground);
            return this;
        }

        /**
         * The background color is also written into the mic colors.
         */
        public ThemeBuilder setMenuBubblesColor(String backgroundColor,String textColor)
        {
            colorsBean.getMicColors().setBackgroundColor(backgroundColor);
            colorsBean.setMenuBubblesColor(backgroundColor,textColor);
            return this;
        }
        public ThemeBuilder setTypingDotsColor(String dotsColor)
        {
            colorsBean.setTypingIndicatorColor(dotsColor);
            return this;
        }
        /**
         * Parameters are taken text color first but handed to setChoicesColor as choices color,
         * then text color.
         */
        public ThemeBuilder setChoicesColor(String textColor,String choicesColor)
        {
            colorsBean.setChoicesColor(choicesColor,textColor);
            return this;
        }
        public ThemeBuilder setSplashScreenText(String textOne,String textTwo,String textThree,String startButtontext)
        {
            colorsBean.getSplashScreenColors().setTitleTextOne(textOne);
            colorsBean.getSplashScreenColors().setTitleTextTwo(textTwo);
            colorsBean.getSplashScreenColors().setTitleTextThree(textThree);
            colorsBean.getSplashScreenColors().setStartButtonText(startButtontext);
            return this;
        }
        /**
         * Besides the given colors, this also sets a fixed splash background image and top image
         * URL. Whichever of this and setSplashScreenImages runs last decides the images, so call
         * setSplashScreenImages afterwards to replace them.
         */
        public ThemeBuilder setSplashScreenColors(String splashBackgroundColor,String titleColors,String startButtonTextColor,String startButtonStorkColor)
        {
            colorsBean.getSplashScreenColors().setBackgroundImage("https://assets.example/maker/files/eb135448-9b23-42f1-aa92-edd3b844b03b.jpg");
            colorsBean.getSplashScreenColors().setBackgroundColor(splashBackgroundColor);
            colorsBean.getSplashScreenColors().setImageUrl("https://assets.example/maker/files/0224f701-f731-49b7-8cfe-e203ed242c48.png");
            colorsBean.getSplashScreenColors().setTitleColors(titleColors);
            colorsBean.getSplashScreenColors().setStartButtonStorkColor(startButtonStorkColor);
            colorsBean.getSplashScreenColors().setStartButtonTextColor(startButtonTextColor);
           return this;
        }

        public ThemeBuilder setSplashScreenImages(String backgroundImage,String TopImageUrl)
        {
            colorsBean.getSplashScreenColors().setBackgroundImage(backgroundImage);
            colorsBean.getSplashScreenColors().setImageUrl(TopImageUrl);
            return this;
        }

        public ThemeBuilder setToolbar(String textLogoColor,String toolStartColor,String toolbarEndColor,String toolUrl)
        {
            colorsBean.setToolbarlogo(toolUrl);
            colorsBean.setToolbarColor(textLogoColor,toolStartColor,toolbarEndColor);
            return this;
        }

        public ThemeBuilder setBottombar(String backgroundColor,String textColor,String secondBackgroundColor)
        {
            colorsBean.setBottomBarColor(backgroundColor,textColor,secondBackgroundColor);
            return this;
        }

        public ThemeBuilder setUserBubble(String textColor,String backgroundColor,String secondBackgroundColor)
        {
            colorsBean.setUserBubbleTextColor(textColor);
            colorsBean.setUserBubbleBackgroundColor(backgroundColor,secondBackgroundColor);
            return this;
        }
        public ThemeBuilder setBotBubble(String textColor,String backgroundColor,String secondBackgroundColor,String botIcon)
        {
            colorsBean.setBotBubbleTextColor(textColor);
            colorsBean.setBotBubbleBackgroundColor(backgroundColor,secondBackgroundColor);
            colorsBean.setBotbubbleIcon(botIcon);
            return this;
        }

        public ThemeBuilder setInputColors(String textColor,String hintColor,String backgroundColor)
        {
            colorsBean.setInputTextColor(textColor);
            colorsBean.setInputHintColor(hintColor);
            colorsBean.setInputBackgroundColor(backgroundColor);
            return this;
        }

        /**
         * Writes through themeModel.getColors() rather than the captured colorsBean.
         */
        public ThemeBuilder setMenuCardsData(String titleColor,String backgroundColor,String cardBackground,boolean inListMenuCards)
        {
            themeModel.getColors().getCardColors().setMenuTitleColor(titleColor);
            themeModel.getColors().getCardColors().setMenuBackgroundColor(backgroundColor);
            themeModel.getColors().getCardColors().setMenuCardBackground(cardBackground);
            themeModel.getColors().getCardColors().setInListMenuCards(inListMenuCards);
            return this;
        }
        public ThemeBuilder setCarouselCardsData(String titleColor,String buttonsTextColor,String buttonBackgroundColor)
        {
            themeModel.getColors().getCardColors().setCarouselTitleColor(titleColor);
            themeModel.getColors().getCardColors().getCardButtons().setCarouselButtonsColor(buttonsTextColor);
            themeModel.getColors().getCardColors().getCardButtons().setCarouselButtonsBackground(buttonBackgroundColor);
            return this;

        }
        public ThemeBuilder addHeader(Options.languages lang,String name,String status,Object image)
        {
            themeModel.getColors().addHeader(lang,name,status,image);
            return this;
        }
        /**
         * The arguments reach addHelpList in a different order: list items first, then title, then
         * button text.
         */
        public ThemeBuilder setHelpList(Options.languages lang,String title,List<String> listItems,String buttonText)
        {
            themeModel.getColors().addHelpList(lang,listItems,title,buttonText);
            return this;
        }



        /**
         * Private, and read only by Builder.setTheme(ThemeBuilder).
         */
        private ThemeModel getThemeModel()
        {
            return this.themeModel;
        }

    }


}
