/*
 * Configures the bot library in onCreate and then hands over to a splash screen activity,
 * finishing itself. It creates an Options object bound to this activity and gives it two recipient
 * ids. It then takes theme 1 from the Theme singleton and sets behaviour flags, per-language
 * headers and help lists, colours, splash assets and font paths on that one model. Every setting
 * is applied before the splash Intent is started, and getHelpList supplies the suggestion phrases
 * for each language. The activity itself holds no fields.
 */
package com.zenriren.nathealth;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorveza.bot.Activities.Splashs.Nathealth_SplashScreen;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

import java.util.ArrayList;
import java.util.List;

public class NatHealthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated even though this same onCreate call ends by finishing the
        // activity, so it is shown at most briefly.
        setContentView(R.layout.activity_nat_health);

        // Options is built with this activity as its context, and its recipient ids are set
        // straight after, before any theme work.
        Options options = new Options(NatHealthActivity.this);

        // The two recipient ids are passed by position, first and then second.
        options.setRecipientId("YOUR_RECIPIENT_ID","YOUR_SECOND_RECIPIENT_ID");

       // Theme 1 comes through the singleton, and every following call changes this same model in
       // place, so its state is complete before the Intent below is sent. The flags are set
       // explicitly rather than left to whatever theme 1 starts with.
       ThemeModel theme = Theme.getInstance().getDefaultTheme(1);

        theme.setAutoListining(false);
        theme.setSwitchableInputs(true);
        theme.setAddHeader(true);
        theme.setAddHomeButton(true);
        theme.setAddRatingOnExit(true);
        theme.setEnableJustifyBotText(true);
        theme.setUseBackgroundLocation(true);

        // One header is registered per Options.languages entry, each with a title, a subtitle line
        // and an image. The English and Arabic headers pass the same image address and differ only
        // in their text.
        theme.getColors().addHeader(Options.languages.english,"\u201cHi, I\u2019m Natalie!\u201d","Please tap the mic icon below to ask me a question.","https://botbuilder.lorveza.ai/maker/files/fa3aaae3-a41e-43a4-8897-725bcbfc21d0.png" );
        theme.getColors().addHeader(Options.languages.arabic,"\u201c\u0645\u0631\u062d\u0628\u0627, \u0623\u0646\u0627 \u0646\u062a\u0627\u0644\u064a\u201d","\u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u0636\u063a\u0637 \u0639\u0644\u0649 \u0632\u0631 \u0627\u0644\u0645\u0627\u064a\u0643\u0631\u0648\u0641\u0648\u0646 \u0623\u062f\u0646\u0627\u0647 \u0644\u0643\u064a \u062a\u062a\u062d\u062f\u062b \u0645\u0639\u064a \u0648 \u0644\u062a\u0633\u0623\u0644\u0646\u064a \u0623\u064a \u0633\u0624\u0627\u0644","https://botbuilder.lorveza.ai/maker/files/fa3aaae3-a41e-43a4-8897-725bcbfc21d0.png" );
        // Colours are hex strings. Six-digit values are opaque, while eight-digit ones carry a
        // leading alpha byte in the #AARRGGBB form that Android colour strings use.
        theme.getColors().setStatusbarColor("#5488B8");
        theme.getColors().setMenuBubblesColor("#5488B8","#ffffff");
        theme.getColors().setMainColor("#ffffff");
        theme.getColors().getMicColors().setBackgroundColor("#4670A2");
        theme.getColors().getMicColors().setIconColor("#ffffff");
        theme.getColors().setMenuBubblesColor("#5488B8","#ffffff");
        // Each of these setters takes three colours. The toolbar's third value, #005488B8, is the
        // 5488B8 shade with alpha 00, which makes it fully transparent, whereas the main
        // background's three stops are all opaque.
        theme.getColors().setMainBackground("#5488B8","#5B9AC6","#6FC1EB");
        theme.getColors().setToolbarColor("#5488B8","#5488B8","#005488B8");
        // Carousel titles, subtitles and button labels are white, and the carousel buttons and the
        // card behind them both use #6D6D6D.
        theme.getColors().getCardColors().setCarouselTitleColor("#ffffff");
        theme.getColors().getCardColors().setCarouselSubTitleColor("#ffffff");
        theme.getColors().getCardColors().getCardButtons().setCarouselButtonsColor("#ffffff");
        theme.getColors().getCardColors().getCardButtons().setCarouselButtonsBackground("#6D6D6D");
        theme.getColors().getCardColors().setCarouselCardBackground("#6D6D6D");
        // #00ffffff has alpha 00, so the menu area and the menu cards get no visible fill, while
        // the menu titles set next stay opaque white.
        theme.getColors().getCardColors().setMenuBackgroundColor("#00ffffff");
        theme.getColors().getCardColors().setMenuCardBackground("#00ffffff");
        theme.getColors().getCardColors().setMenuTitleColor("#ffffff");
        // Menu cards are shown in list form and, with the second flag false, are not removed when
        // the user selects one.
        theme.getColors().getCardColors().setInListMenuCards(true);
        theme.getColors().getCardColors().setRemoveMenuCardsOnSelect(false);
        // #80ffffff is white at alpha 0x80, which is 128 of 255 or about half opacity. This keeps
        // the hint fainter than the fully opaque #ffffff input text set on the next line.
        theme.getColors().setInputHintColor("#80ffffff");
        theme.getColors().setInputTextColor("#ffffff");
        // The splash has separate animated images for English and the Ar variant, plus one bottom
        // logo shared by both languages.
        theme.getColors().getSplashScreenColors().setImageUrl("https://botbuilder.lorveza.ai/maker/files/a8e04078-79ca-4fd3-8d51-0c37a10b6852.gif");
        theme.getColors().getSplashScreenColors().setImageUrlAr("https://botbuilder.lorveza.ai/maker/files/ee3b85d1-9692-427f-b8e0-ce977041b6c6.gif");
        theme.getColors().getSplashScreenColors().setBottomLogo("https://botbuilder.lorveza.ai/maker/files/64826767-f8fc-4eca-a9f6-0c5f346defc9.png");
        // Title text one is a single space in both languages rather than an empty string, so only
        // texts two and three carry words.
        theme.getColors().getSplashScreenColors().setTitleTextOne(" ");
        theme.getColors().getSplashScreenColors().setTitleTextTwo("natalie");
        theme.getColors().getSplashScreenColors().setTitleTextThree("Virtual Assistant");
        theme.getColors().getSplashScreenColors().setTitleTextOneAr(" ");
        theme.getColors().getSplashScreenColors().setTitleTextTwoAr("\u0645\u0633\u0627\u0639\u062f \u0646\u0627\u062a \u0647\u064a\u0644\u062b");
        theme.getColors().getSplashScreenColors().setTitleTextThreeAr("\u0627\u0644\u0625\u0641\u062a\u0631\u0627\u0636\u064a");
        // The start button's text and its stroke (spelled Stork in the setter) are white.
        // Background animation is switched off before the three splash background colours are set.
        theme.getColors().getSplashScreenColors().setStartButtonTextColor("#ffffff");
        theme.getColors().getSplashScreenColors().setStartButtonStorkColor("#ffffff");
        theme.getColors().getSplashScreenColors().setAnimateSplashBackground(false);
        theme.getColors().getSplashScreenColors().setBackgroundColor("#4972A3", "#5183B3", "#75CCF7");


        // Both help lists use the same white colour, the same two true flags and the same
        // drawable. They differ only in language, title and the phrases from getHelpList, where
        // true selects the Arabic set.
        theme.getColors().addHelpList(Options.languages.arabic,getHelpList(true),"\u064a\u0645\u0643\u0646\u0643 \u0623\u0646 \u062a\u0642\u0648\u0644","#ffffff",true,true, R.drawable.favorite_icon);
        theme.getColors().addHelpList(Options.languages.english,getHelpList(false),"TRY SAYING","#ffffff",true,true,R.drawable.favorite_icon);


        // Six font paths are passed by position: the first three come from fonts/arabic (plain,
        // plain, bold) and the last three from fonts/english (itc_bk, itc_medium, itc_bold). Their
        // order must therefore match the setter's parameters.
        theme.getColors().setFonts("fonts/arabic/thesans_plain.ttf","fonts/arabic/thesans_plain.ttf","fonts/arabic/thesans_bold.ttf","fonts/english/itc_bk.ttf","fonts/english/itc_medium.ttf","fonts/english/itc_bold.ttf");


                // The splash activity receives its header and footer images through the
                // SplashHeader and SplashFooter extras, so these key strings must match the ones
                // the receiving activity reads.
                Intent intent = new Intent(NatHealthActivity.this, Nathealth_SplashScreen.class);
                intent.putExtra("SplashHeader","https://botbuilder.lorveza.ai/maker/files/bd7dfb5a-1512-4821-bdf6-c7b397309cb2.png");
                intent.putExtra("SplashFooter","https://botbuilder.lorveza.ai/maker/files/9aea174c-6eb0-4e92-aba7-3ab313cac1f5.png");
                startActivity(intent);
                // Finishing right after startActivity removes this activity from the back stack,
                // so Back on the splash does not return here. All theme and option settings were
                // applied before this point.
                NatHealthActivity.this.finish();


    }


    /**
     * Builds a new ArrayList on every call, so the two lists handed to addHelpList never share
     * storage. Each branch adds 23 phrases, and every phrase is wrapped in the same pair of
     * escaped delimiter characters.
     */
    private List<String> getHelpList(boolean isArabic){
        List<String> helpList = new ArrayList<>();
        if (isArabic){
            helpList.add("\u226a\u0627\u0644\u0645\u0641\u0636\u0644\u0629\u226b");
            helpList.add("\u226a\u0625\u062a\u0635\u0644 \u0628\u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0623\u0642\u0631\u0628 \u0635\u064a\u062f\u0644\u064a\u0629 \u0645\u062a\u0627\u062d\u0629\u226b");
            helpList.add("\u226a\u0627\u0631\u063a\u0628 \u0628\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0639\u0631\u0636 \u062a\u0623\u0645\u064a\u0646 \u0644\u064a \u0648\u0644\u0639\u0627\u0626\u0644\u062a\u064a\u226b");
            helpList.add("\u226a\u0625\u0642\u062a\u0631\u062d \u0644\u064a \u0637\u0628\u064a\u0628 \u0639\u0627\u0645\u226b");
            helpList.add("\u226a\u0625\u0642\u062a\u0631\u062d \u0644\u064a \u0637\u0628\u064a\u0628 \u0623\u0646\u0641 \u0648\u0623\u0630\u0646 \u0648\u062d\u0646\u062c\u0631\u0629\u226b");
            helpList.add("\u226a\u0625\u0642\u062a\u0631\u062d \u0644\u064a \u0637\u0628\u064a\u0628 \u0628\u0627\u0637\u0646\u064a\u226b");
            helpList.add("\u226a\u0645\u0648\u0642\u0639 \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0623\u0631\u063a\u0628 \u0628\u062a\u0642\u062f\u064a\u0645 \u0634\u0643\u0648\u0649\u226b");
            helpList.add("\u226a\u0645\u0627 \u0647\u0648 \u0646\u0638\u0627\u0645 \u0627\u0644\u0628\u0648\u0627\u0628\u0629 \u0627\u0644\u0637\u0628\u064a\u0629 \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a\u0629\u226b");
            helpList.add("\u226a\u0639\u0645\u0644\u0627\u0621 \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0634\u0628\u0643\u0629 \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0627\u0631\u063a\u0628 \u0628\u062a\u0642\u062f\u064a\u0645 \u0627\u0644\u0633\u064a\u0631\u0629 \u0627\u0644\u0630\u0627\u062a\u064a\u0629\u226b");
            helpList.add("\u226a\u062e\u062f\u0645\u0627\u062a \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0627\u0631\u063a\u0628 \u0628\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0639\u0631\u0636 \u062a\u0623\u0645\u064a\u0646 \u062c\u0645\u0627\u0639\u064a\u226b");
            helpList.add("\u226a\u0641\u0631\u0648\u0639 \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0645\u0646\u062f\u0648\u0628 \u0627\u0644\u0645\u0633\u062a\u0634\u0641\u0649 \u0627\u0644\u062a\u062e\u0635\u0635\u064a\u226b");
            helpList.add("\u226a\u0641\u0642\u062f\u062a \u0628\u0637\u0627\u0642\u062a\u064a \u0627\u0644\u062a\u0623\u0645\u064a\u0646\u226b");
            helpList.add("\u226a\u0646\u0628\u0630\u0629 \u0639\u0646 \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
            helpList.add("\u226a\u0627\u0644\u0645\u0648\u0642\u0639 \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a\u226b");
            helpList.add("\u226a\u0627\u0644\u062e\u062f\u0645\u0629 \u0627\u0644\u0637\u0628\u064a\u0629 \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a\u0629\u226b");
            helpList.add("\u226a\u0627\u0628\u062d\u062b \u0639\u0646 \u0637\u0628\u064a\u0628\u226b");
            helpList.add("\u226a\u0627\u0646\u0627 \u0637\u0628\u064a\u0628\u060c \u0627\u0631\u063a\u0628 \u0628\u0627\u0644\u0627\u0646\u0636\u0645\u0627\u0645 \u0627\u0644\u0649 \u0634\u0628\u0643\u0629 \u0646\u0627\u062a \u0647\u064a\u0644\u062b\u226b");
        }else{
            helpList.add("\u226aFavorites\u226b");
            helpList.add("\u226aCall NatHealth\u226b");
            helpList.add("\u226aNearby available pharmacy\u226b");
            helpList.add("\u226aI need an insurance offer for myself and my family\u226b");
            helpList.add("\u226aSuggest to me a GP\u226b");
            helpList.add("\u226aSuggest to me an ENT\u226b");
            helpList.add("\u226aSuggest to me an Internist doctor\u226b");
            helpList.add("\u226aNatHealth Location\u226b");
            helpList.add("\u226aI want to submit a complaint\u226b");
            helpList.add("\u226awhats the e health gate system\u226b");
            helpList.add("\u226aNatHealth clients\u226b");
            helpList.add("\u226aNatHealth medical network\u226b");
            helpList.add("\u226aI want to submit my Cv\u226b");
            helpList.add("\u226aNatHealth services\u226b");
            helpList.add("\u226aI need a group insurance offer\u226b");
            helpList.add("\u226aNatHealth branches\u226b");
            helpList.add("\u226aSpecialty Hospital representative\u226b");
            helpList.add("\u226aI lost my insurance card\u226b");
            helpList.add("\u226aAbout NatHealth\u226b");
            helpList.add("\u226aNatHealth website\u226b");
            helpList.add("\u226aOnline Medical treatment service\u226b");
            helpList.add("\u226aSearch for doctor\u226b");
            helpList.add("\u226aI am a doctor, I want to join NatHealth medical network\u226b");
        }
        return helpList;
    }
}
