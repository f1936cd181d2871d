package com.lorveza.bot.Activities;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.CustomDrawable;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;
import com.lorveza.bot.Views.BottomView;
import com.lorveza.bot.Views.FadingEdgeLayout;
import com.lorveza.bot.Views.HeaderView;

    /**
     * Chat screen that applies the theme and conversation language to its views and receives the
     * many callbacks listed here.
     */
    public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, Listeners.SetOnMenuCardClickListener, Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback,
            Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener, Listeners.VideoListener,
            QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener, Listeners.MainRequestListener, RecognitionListener,
            Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback,
            Listeners.HelpListClickCallback, BottomView.AttachmentCallback {


        private EditText chatBox;
        private ImageView send;
        public RecyclerView chat_rv;
        /**
         * Static, so it is shared across instances. refreshLanguage sets it from the conversation
         * language.
         */
        public static boolean isRTL = false;
        private String MainMenu;
        private ImageView more;
        public LinearLayout more_main_layout;
        private ImageView muteBtn;
        private ImageView videoCallBtn;
        private ImageView infoButton;
        private ImageView homeBtn;
        private ImageView settings;
        private BottomView bottomView;
        private ImageView keyboardButton;
        private RelativeLayout Toolbar;
        private ImageView back;
        public View bottom_gradient_fade;
        private RelativeLayout Main_background_layout;
        private FadingEdgeLayout fadingLayout;
        private LinearLayout headerMainLayout;
        private HeaderView headerView;
        private ImageView gallery, date;
        private CardView chatBoxBackground;
        private ImageView mainBackgroundImage;
        private ImageView voiceListenButton;
        private ImageView toolbar_logo;
        private FrameLayout bottombar;
        private ImageView innerMic;
        private ImageView extraButton;
        private Options options;
        ThemeModel themeModel;
        private enum ExtraButtonStatus {
            on,
            off
        }
        private static ExtraButtonStatus extraButtonStatus = ExtraButtonStatus.off;

        // Shifts the visible extra button up and toward the start edge, then fades it in
        private void moveExtraButtonToStartAbove() {
            // Only a visible button is moved. A GONE or INVISIBLE button is left where it is.
            if (extraButton != null && extraButton.getVisibility() == View.VISIBLE) {
                int push;
                int fall;

                if (LorvezaTools.isTablet(this)) {
                    push = LorvezaTools.dpToPx(20);
                    fall = LorvezaTools.dpToPx(-80);
                } else {
                    push = LorvezaTools.dpToPx(10);
                    fall = LorvezaTools.dpToPx(-50);
                }

                // Both offsets flip sign under RTL. Tablets use 20dp and -80dp, phones 10dp and
                // -50dp.
                if (isRTL) {
                    push = -push;
                    fall = -fall;
                }
                extraButton.setTranslationX(push);
                extraButton.setTranslationY(fall);
                // The button is made transparent before the fade so it appears only at its new
                // offset, after the 100ms delay.
                extraButton.setAlpha(0f);
                extraButton
                        .animate()
                        .alpha(1f)
                        .setDuration(100)
                        .setStartDelay(100)
                        .start();
            }
        }

        /**
         * Returns a visible button to its resting position and fades it back in after a 300ms
         * delay. A hidden button is not touched.
         */
        private void moveExtraButtonBack() {
            if (extraButton != null && extraButton.getVisibility() == View.VISIBLE) {
                extraButton
                        .setTranslationX(0);
                extraButton
                        .setTranslationY(0);
                extraButton
                        .setAlpha(0f);


                extraButton
                        .animate()
                        .alpha(1f)
                        .setStartDelay(300)
                        .setDuration(100)
                        .start();
            }
        }
        /**
         * Marks the button as on in the static status, which is shared by all instances of this
         * activity. In text input mode the button is also shifted before it fades in.
         */
        private void showExtraButton() {
            if (extraButton != null) {
                extraButton.setVisibility(View.VISIBLE);
                extraButtonStatus = ExtraButtonStatus.on;


                if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.text) {
                    moveExtraButtonToStartAbove();
                }
                extraButton.animate().alpha(1f).setDuration(100).start();
            }
        }

        /**
         * After the fade ends, the offsets are cleared and the button is set to GONE, so a later
         * show starts from the resting position.
         */
        private void hideExtraButton(boolean Animate) {


            int delay = Animate ? 0 : 100;

            if (extraButton != null) {
                extraButton
                        .animate()
                        .alpha(0f)
                        .setDuration(delay)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                extraButton.setTranslationX(0);
                                extraButton.setTranslationY(0);
                                extraButton.setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
        }

        private void refreshLanguage() {
            LorvezaTools.MyStaticKeys MyStaticKeys = LorvezaTools.getStrings(options.getConversationLanguage());

            if (bottomView != null)
                bottomView.refreshTheme(MyStaticKeys.isRTL());

            // Header text is applied only once setBotTheme has created headerView and the theme
            // enables a header. Otherwise this step is skipped.
            if (themeModel.isAddHeader() && headerView != null) {
                ThemeModel.ColorsBean.HeaderBean headerModel = MyStaticKeys.getHeader();
                headerView.setContent(
                        headerModel.getTitle(),
                        headerModel.getBody(),
                        headerModel.getImage()
                );

                headerView.setTextColor(
                        themeModel.getColors().getHeaderTitleColor(),
                        themeModel.getColors().getHeaderBodyColor()
                );
            }

            // The static flag is updated only here, after the bottom view and header were
            // refreshed, so anything above this line that reads isRTL still sees the previous
            // language; refreshTheme is therefore passed MyStaticKeys.isRTL() directly.
            isRTL = MyStaticKeys.isRTL();
            MainMenu = MyStaticKeys.getMainMenuKey();
            // The newDesign bottom view gets no hint, so the localized hint is used only by the
            // other bottom view types.
            if (bottomView != null && bottomView.getType() == BottomView.BottomViewType.newDesign)
                chatBox.setHint("");
            else
                chatBox.setHint(MyStaticKeys.getInputHint());



            // These are static, process-wide language keys, so they change for every reader, not
            // just this screen.
            Keys.VOICE_LANGUAGE = MyStaticKeys.getVoiceLanguageKey();
            Keys.LANGUAGE = MyStaticKeys.getTextLanguageKey();

            // The help list is added only when it has at least one entry and the theme's help list
            // header type is WithTitle.
            if (MyStaticKeys.getHelpModel().getHelpList().size() > 0 && themeModel.getColors().getHelpList(options.getConversationLanguage()).getHeaderType() == HeaderView.HeaderType.WithTitle) {
                addHelpList(
                        MyStaticKeys.getHelpModel().getTitle(),
                        MyStaticKeys.getHelpModel().getHelpList(),
                        MyStaticKeys.getHelpModel().isStickyItem(),
                        4
                );
            }

            if (isRTL) {

                more_main_layout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
                if (bottombar != null)
                    bottombar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

                Toolbar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
                chat_rv.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

                // The send icon is mirrored around its Y axis for RTL. It is reset to 0 for LTR so
                // that switching languages undoes the mirror.
                send.setRotationY(180);
            } else {

                more_main_layout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
                if (bottombar != null)
                    bottombar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

                Toolbar.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
                chat_rv.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

                send.setRotationY(0);
            }

            // refreshInputCenter runs last, after the layout directions have been applied.
            if (innerMic != null)
                refreshInputCenter();

        }

        private void setBotTheme() {


            if (voiceListenButton != null) {
                // The default mic and keyboard icons set here are replaced further down only when
                // the theme supplies a non-null icon.
                voiceListenButton.setBackgroundResource(R.drawable.mic_nathealth);
                voiceListenButton.setImageDrawable(getResources().getDrawable(R.drawable.mic_icon));
            }

            if (keyboardButton != null)
                keyboardButton.setImageResource(R.drawable.keyboard_icon);

            // These default drawables must be in place before ChangeShapeGradientColor recolours
            // the same views further down.
            bottom_gradient_fade.setBackgroundResource(R.drawable.assistant_gradient_bottom_4);
            Main_background_layout.setBackgroundResource(R.drawable.assistant_gradient_bk_3);

            if (themeModel.isAddMenu()) {
                if (more != null)
                    more.setVisibility(View.VISIBLE);
            } else {
                if (more != null)
                    more.setVisibility(View.GONE);
            }

            // These buttons are only ever made visible here, never hidden, so their hidden state
            // comes from the layout.
            if (homeBtn != null && themeModel.isAddHomeButton()) {
                homeBtn.setVisibility(View.VISIBLE);
            }

            if (videoCallBtn != null && themeModel.isAddVideoButton()) {
                videoCallBtn.setVisibility(View.VISIBLE);
            }

            if (muteBtn != null && themeModel.isAddMuteButton()) {
                muteBtn.setVisibility(View.VISIBLE);
            }


            // The language switcher appears only when more than one language is configured.
            if (settings != null && Theme.getInstance().getSettingsModel().getAddedLanguages().size() > 1)
                settings.setVisibility(View.VISIBLE);

            if (infoButton != null && themeModel.isAddHelpPage()) {

                infoButton.setVisibility(View.VISIBLE);
            }

            if (back != null) {
                // getSmallLogo() must not return null, because isEmpty() is called on it. A
                // non-empty logo turns the back button into a disabled logo image.
                if (!themeModel.getColors().getToolbarColor().getSmallLogo().isEmpty()) {

                    if (back != null)
                        back.setEnabled(false);


                    if (LorvezaTools.isTablet(this)) {
                        back.getLayoutParams().width = LorvezaTools.dpToPx(90);
                        back.getLayoutParams().height = LorvezaTools.dpToPx(120);

                        back.setPadding(
                                LorvezaTools.dpToPx(10),
                                LorvezaTools.dpToPx(10),
                                LorvezaTools.dpToPx(10),
                                LorvezaTools.dpToPx(10)
                        );
                    } else {
                        back.getLayoutParams().width = LorvezaTools.dpToPx(50);
                        back.getLayoutParams().height = LorvezaTools.dpToPx(80);

                        back.setPadding(
                                0,
                                0,
                                0,
                                0
                        );
                    }


                    Glide.with(this).load(themeModel.getColors().getToolbarColor().getSmallLogo()).into(back);
                } else {
                    if (back != null)
                        back.setEnabled(true);
                }
            }

            // With switchable inputs, all input controls are shown. The bottom bar is hidden but
            // left at full scale and zero alpha.
            if (themeModel.isSwitchableInputs()) {
                if (voiceListenButton != null)
                    voiceListenButton.setVisibility(View.VISIBLE);

                if (keyboardButton != null)
                    keyboardButton.setVisibility(View.VISIBLE);

                if (innerMic != null)
                    innerMic.setVisibility(View.VISIBLE);

                showVoiceButton();
                if (bottombar != null) {
                    bottombar.setScaleY(1);
                    bottombar.setScaleX(1);
                    bottombar.setAlpha(0);
                    bottombar.setVisibility(View.GONE);
                }
            } else {
                // Keyboard-only mode shows the bottom bar fully and drops the voice button. Any
                // other mode hides every voice and keyboard control.
                if (themeModel.getSwitchableType() == ThemeModel.SwitchableType.KEYBOARD) {
                    if (bottombar != null) {
                        bottombar.setScaleY(1);
                        bottombar.setScaleX(1);
                        bottombar.setAlpha(1);
                        bottombar.setVisibility(View.VISIBLE);
                    }

                    if (voiceListenButton != null)
                        voiceListenButton.setVisibility(View.GONE);

                    hideWave();
                } else {
                    if (voiceListenButton != null)
                        voiceListenButton.setVisibility(View.GONE);

                    if (keyboardButton != null)
                        keyboardButton.setVisibility(View.GONE);

                    if (innerMic != null)
                        innerMic.setVisibility(View.GONE);
                }

            }

            if (themeModel.isAddHeader()) {
                stopPlayer();
                if (back != null) back.setVisibility(View.VISIBLE);


                headerMainLayout.setVisibility(View.VISIBLE);
                // A new HeaderView is built on every call, replacing any earlier one together with
                // its height listener.
                headerView = new HeaderView(headerMainLayout, this);
                // Bottom padding for the list is 80dp on phones and 110dp on tablets. The
                // newDesign bottom view raises it to 150dp or 200dp.
                int finalBottomPadding = LorvezaTools.dpToPx(80);
                if (LorvezaTools.isTablet(this)) {
                    finalBottomPadding = LorvezaTools.dpToPx(110);
                }

                if (bottomView != null && bottomView.getType() == BottomView.BottomViewType.newDesign) {
                    finalBottomPadding = LorvezaTools.dpToPx(150);
                    if (LorvezaTools.isTablet(this)) {
                        finalBottomPadding = LorvezaTools.dpToPx(200);
                    }
                }


                // Copied into a local that is never reassigned so the anonymous callback below can
                // capture it, since Java requires captured locals to be effectively final.
                int finalBottomPadding1 = finalBottomPadding;


                headerView.setHeightChangeListener(new HeaderView.HeaderHeightCallback() {
                    @Override
                    public void onUpdate(int height) {

                        if (themeModel.isEnableCustomHeaderFading()) {
                            fadingLayout.setFadeSizes(LorvezaTools.dpToPx(20), 0, 0, 0);
                            chat_rv.setPadding(0, LorvezaTools.dpToPx(10), 0, (finalBottomPadding1 + LorvezaTools.dpToPx(5)));
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fadingLayout.getLayoutParams();

                            // The fading layout starts 20dp above the header's bottom edge, so its
                            // 20dp top fade overlaps the header. For example, a 300px header at
                            // density 2 gives a top margin of 300 - 40 = 260px.
                            layoutParams.setMargins(0, (height - LorvezaTools.dpToPx(20)), 0, 0);
                            fadingLayout.setLayoutParams(layoutParams);
                            fadingLayout.invalidate();
                        } else {
                            // Without custom fading, the list is padded by the header height plus
                            // 5dp, so the first message starts just below the header.
                            chat_rv.setPadding(0, height + LorvezaTools.dpToPx(5), 0, finalBottomPadding1);
                        }

                        chat_rv.invalidate();
                        // The toolbar height tracks every header height change reported by the
                        // callback.
                        Toolbar.getLayoutParams().height = height;
                    }
                });


                // Outside keyboard mode, the bottom bar shrinks to zero scale over 100ms and is
                // set to GONE only when the animation ends.
                if (themeModel.getSwitchableType() != ThemeModel.SwitchableType.KEYBOARD) {
                    if (bottombar != null)
                        bottombar
                                .animate()
                                .scaleY(0)
                                .scaleX(0)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        bottombar.setVisibility(View.GONE);
                                    }
                                })
                                .setDuration(100)
                                .start();
                } else {
                    if (voiceListenButton != null)
                        voiceListenButton.setVisibility(View.GONE);


                    hideWave();
                }
                String start = themeModel.getColors().getToolbarColor().getStart();
                String mid = themeModel.getColors().getToolbarColor().getMid();
                String end = themeModel.getColors().getToolbarColor().getEnd();
                // Color.parseColor throws IllegalArgumentException on an unparseable string, so
                // all three toolbar colour stops must be valid colour strings.
                int[] colors = {Color.parseColor(start), Color.parseColor(mid), Color.parseColor(end)};
                Toolbar.setBackground(new CustomDrawable(colors, 0.9f));
            } else {
                headerMainLayout.setVisibility(View.GONE);
                if (themeModel.isEnableCustomHeaderFading()) {
                    fadingLayout.setFadeSizes(LorvezaTools.dpToPx(20), 0, 0, 0);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fadingLayout.getLayoutParams();
                    // The fading layout's top margin takes the list's current top padding, and the
                    // padding is reset only afterwards, so swapping these steps would read the
                    // 10dp value instead. The bottom padding is kept.
                    layoutParams.setMargins(0, chat_rv.getPaddingTop(), 0, 0);
                    fadingLayout.setLayoutParams(layoutParams);
                    chat_rv.setPadding(0, LorvezaTools.dpToPx(10), 0, chat_rv.getPaddingBottom());
                    chat_rv.invalidate();
                    fadingLayout.invalidate();
                }
                String start = themeModel.getColors().getToolbarColor().getStart();
                String mid = themeModel.getColors().getToolbarColor().getMid();
                String end = themeModel.getColors().getToolbarColor().getEnd();
                int[] colors = {Color.parseColor(start), Color.parseColor(mid), Color.parseColor(end)};
                Toolbar.setBackground(new CustomDrawable(colors, 0.5f));
                if (themeModel.getColors().getToolbarlogo() != null) {
                    toolbar_logo.setVisibility(View.VISIBLE);
                    Glide.with(this).load(themeModel.getColors().getToolbarlogo()).into(toolbar_logo);

                    // A null or zero width keeps the layout's own width. Otherwise the width is in
                    // dp, and tablets get 100dp extra: a width of 60 becomes 60dp on a phone and
                    // 160dp on a tablet.
                    if (themeModel.getColors().getToolbarWidth() != null && themeModel.getColors().getToolbarWidth() != 0) {
                        if (!LorvezaTools.isTablet(this))
                            toolbar_logo.getLayoutParams().width = LorvezaTools.dpToPx(themeModel.getColors().getToolbarWidth());
                        else
                            toolbar_logo.getLayoutParams().width = LorvezaTools.dpToPx(themeModel.getColors().getToolbarWidth() + 100);

                        toolbar_logo.requestLayout();
                    }
                }
            }


            // The background image is loaded only when one is configured. Otherwise the image
            // view's visibility is left unchanged.
            if (themeModel.getColors().getMainBackground().getImageBackground() != null) {
                mainBackgroundImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(themeModel.getColors().getMainBackground().getImageBackground())
                        .into(mainBackgroundImage);
            }

            ShapesColorEditor.ChangeShapeGradientColor(bottom_gradient_fade, themeModel.getColors().getBottomBarColor().getStart(), themeModel.getColors().getBottomBarColor().getMid(), themeModel.getColors().getBottomBarColor().getEnd());
            ShapesColorEditor.ChangeShapeGradientColor(Main_background_layout, themeModel.getColors().getMainBackground().getStart(), themeModel.getColors().getMainBackground().getMid(), themeModel.getColors().getMainBackground().getEnd());


            if (voiceListenButton != null && themeModel.getIcons().getMicIcon() != null)
                voiceListenButton.setImageDrawable(themeModel.getIcons().getMicIcon());

            if (innerMic != null && themeModel.getIcons().getMicIcon() != null)
                innerMic.setImageDrawable(themeModel.getIcons().getMicIcon());

            if (keyboardButton != null && themeModel.getIcons().getKeyboardIcon() != null)
                keyboardButton.setImageDrawable(themeModel.getIcons().getKeyboardIcon());

            // SDK_INT > 21 means API 22 and up, so API 21 itself takes the colour-filter path
            // below. gallery and date are used without null checks on both paths, so both must be
            // bound before this runs.
            if (android.os.Build.VERSION.SDK_INT > 21) {
                if (chatBoxBackground != null)
                    chatBoxBackground.setCardElevation(2);


                ShapesColorEditor.ChangeDrawableTint(gallery.getDrawable(), themeModel.getColors().getMenuBubblesColor().getIconsColor());
                ShapesColorEditor.ChangeDrawableTint(gallery.getBackground(), themeModel.getColors().getMenuBubblesColor().getBackgroundColor());

                ShapesColorEditor.ChangeDrawableTint(date.getDrawable(), themeModel.getColors().getMenuBubblesColor().getIconsColor());
                ShapesColorEditor.ChangeDrawableTint(date.getBackground(), themeModel.getColors().getMenuBubblesColor().getBackgroundColor());

            } else {
                if (chatBoxBackground != null)
                    chatBoxBackground.setCardElevation(0);


                String menuIconsColor = themeModel.getColors().getMenuBubblesColor().getIconsColor();
                String menuBackgroundColor = themeModel.getColors().getMenuBubblesColor().getBackgroundColor();

                gallery.setColorFilter(Color.parseColor(menuIconsColor), PorterDuff.Mode.SRC_ATOP);
                date.setColorFilter(Color.parseColor(menuIconsColor), PorterDuff.Mode.SRC_ATOP);


                gallery.getBackground().setColorFilter(Color.parseColor(menuBackgroundColor), PorterDuff.Mode.SRC_ATOP);
                date.getBackground().setColorFilter(Color.parseColor(menuBackgroundColor), PorterDuff.Mode.SRC_ATOP);

            }

            chatBox.setTextColor(Color.parseColor(themeModel.getColors().getInputTextColor()));
            chatBox.setHintTextColor(Color.parseColor(themeModel.getColors().getInputHintColor()));
        }


    }
