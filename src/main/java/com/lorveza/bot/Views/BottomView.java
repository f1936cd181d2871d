/*
 * Builds the chat input bar at the bottom of the screen by inflating one of two layouts into the
 * activity's bottom container and colouring its buttons and text field from the shared theme
 * model. The constructor picks the layout, binds its views and registers this object as their
 * click listener; mic and attachment clicks are passed on to callbacks the host registers. In the
 * new design, speech levels flow through setRms into two line visualizers, and startedTalking and
 * stopTalking drive looping mic animations. Stopping is deferred through a Handler that later
 * calls run. Fields that belong only to the layout that was not inflated stay null, so their
 * getters return null.
 */
package com.lorveza.bot.Views;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Animations.WaveLineView;
import com.lorveza.bot.Animations.visualizer.LineBarVisualizer;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;

/**
 * Implements Runnable so that this object can itself be posted as the delayed action that stops
 * the mic animation.
 */
public class BottomView implements View.OnClickListener, Runnable {
    public enum BottomViewType {
        regular,
        newDesign,
    }

    /**
     * Replaced by the constructor argument; it only decides which layout prepareViews inflates and
     * is reported to the mic callback.
     */
    private BottomViewType type = BottomViewType.regular;
    private ImageView micBtn;
    private ImageView keyboardBtn;
    private ImageView extraBtn;
    private ImageView moreBtn;
    private ImageView sendBtn;
    private ImageView inputMicBtn;
    private ImageView micIcon;
    private ImageView attachmentButton;
    private CustomEditTextNormal inputEditText;
    private CardView inputBackground;
    private WaveLineView waveLineView;
    private RelativeLayout inputBG;
    private FrameLayout inputLayout;

    //animation new Ui
    private LineBarVisualizer lineVisualizer;
    private LineBarVisualizer lineVisualizer2;
    private FrameLayout animContainer;
    private ImageView circleBG;
    private ImageView bOne;
    private ImageView bTwo;
    private ImageView bThree;
    /**
     * Created without a Looper argument, so it posts to the thread that built this object;
     * stopTalking posts run here and startedTalking cancels it.
     */
    private Handler stopAnimHandler = new Handler();
    /**
     * Guards startedTalking so that repeated calls do not restart animations already running; run
     * clears it.
     */
    private boolean isAnimOn = false;
    private RelativeLayout mainLayout;
    /**
     * Only read and written through its accessor pair; nothing in this class consults it.
     */
    private boolean isSendButtonKeyboard = true;

    //Theme data
    private ThemeModel themeModel;


    //saved switchable input settings of the theme
    private boolean savedSwitchableBase = true;
    /**
     * Copied from the theme in regularTheme before the hide-mic rule may overwrite the theme's
     * switchable settings, so these still hold the theme's values from before that change.
     */
    private ThemeModel.SwitchableType savedSwitchableType = ThemeModel.SwitchableType.NON;

    /**
     * Counts setRms calls ignored since the last refreshVisualizer; levels are only applied once
     * skipNumbers (10) calls have been skipped.
     */
    private int skippedRounds = 0;
    private int skipNumbers = 10;

    //activity details
    private Activity activity;

    /**
     * Request codes passed to the permission request and to the file browser launch, so the
     * activity's result callbacks can tell them apart.
     */
    public static final int MEDIA_PERMISSION_REQUEST_CODE = 54;
    public static final int PDF_REQUEST_CODE = 137;

    private MicClickCallback micClickListener;
    private AttachmentCallback attachmentCallback;

    /**
     * The theme model is read before prepareViews because both theming methods colour every view
     * from it.
     */
    public BottomView(Activity act, BottomViewType type) {
        this.type       = type;
        activity        = act;
        themeModel      = Theme.getInstance().getThemeModel();
        prepareViews(type);
    }

    /**
     * The layout is inflated with a null parent, so its root gets its layout params only when
     * added to bottomViewContainer; the activity's content view must already contain that
     * container or addView fails.
     */
    private void prepareViews(BottomViewType type){
        mainLayout  = activity.findViewById(R.id.bottomViewContainer);
        View v;
        switch (type){
            case newDesign:
                v = LayoutInflater.from(activity).inflate(R.layout.bottom_view_new_layout, null);
                v = newDesignTheme(v);
                break;
            case regular:
            default:
                v = LayoutInflater.from(activity).inflate(R.layout.bottom_views_layout, null);
                v = regularTheme(v);
        }
        mainLayout.addView(v);
    }

    /**
     * Binds the regular layout's views and themes them. Every colour goes through
     * Color.parseColor, which throws IllegalArgumentException if the theme holds a malformed
     * colour string.
     */
    private View regularTheme(View v){
        inputLayout             = v.findViewById(R.id.bottombar_layout);
        inputEditText           = v.findViewById(R.id.Chat_box_edittext);
        inputMicBtn             = v.findViewById(R.id.inner_micButton);
        inputBackground         = v.findViewById(R.id.buttonBar_Cardview);
        sendBtn                 = v.findViewById(R.id.chatbox_send_button);
        moreBtn                 = v.findViewById(R.id.chatbox_more);
        micBtn                  = v.findViewById(R.id.voiceListenButton);
        keyboardBtn             = v.findViewById(R.id.keyboardButton);
        extraBtn                = v.findViewById(R.id.othersButton);
        attachmentButton        = v.findViewById(R.id.attachmentButton);
        waveLineView            = v.findViewById(R.id.waveLineView);

        micBtn.setOnClickListener(this);

        // Default background and icons are set first so that the theme's icons below can override
        // them only when present.
        micBtn.setBackgroundResource(R.drawable.mic_nathealth);
        micBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.mic_icon));
        keyboardBtn.setImageResource(R.drawable.keyboard_icon);

        if(themeModel.getIcons().getMicIcon() != null){
            micBtn.setImageDrawable(themeModel.getIcons().getMicIcon());
        }
        if (themeModel.getIcons().getMicIcon() != null)
            inputMicBtn.setImageDrawable(themeModel.getIcons().getMicIcon());
        if(themeModel.getIcons().getKeyboardIcon() != null){
            keyboardBtn.setImageDrawable(themeModel.getIcons().getKeyboardIcon());
        }
        // The attachment button is shown only when the theme enables it, using the theme icon if
        // there is one and the bundled icon otherwise.
        if(themeModel.isAttachmentButtonAdded()){
            attachmentButton.setVisibility(View.VISIBLE);
            if(themeModel.getIcons().getAttachmentIcon() != null){
                attachmentButton.setImageDrawable(themeModel.getIcons().getAttachmentIcon());
            }else{
                attachmentButton.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.attachment_icon
                ));
            }
        }
        if(themeModel.isAddExtraButton()){
            extraBtn.setVisibility(View.VISIBLE);
            extraBtn.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.location_filled_icon)
            );
        }



        inputBackground.setCardElevation(0);

        inputMicBtn.setColorFilter(Color.parseColor(themeModel.getColors().getInputMicColor()),
                PorterDuff.Mode.SRC_ATOP);
        keyboardBtn.setColorFilter(Color.parseColor(themeModel.getColors().getInputKeyboardColor()),
                PorterDuff.Mode.SRC_ATOP);
        extraBtn.setColorFilter(Color.parseColor(themeModel.getColors().getInputKeyboardColor()),
                PorterDuff.Mode.SRC_ATOP);
        attachmentButton.setColorFilter(
                Color.parseColor(themeModel.getColors().getAttachmentIconColor()),
                PorterDuff.Mode.SRC_ATOP
        );
        moreBtn.setColorFilter(Color.parseColor(themeModel.getColors().getInputMicColor()),
                PorterDuff.Mode.SRC_ATOP);

        micBtn.setColorFilter(Color.parseColor(themeModel.getColors().getMicColors().getIconColor()),
                PorterDuff.Mode.SRC_ATOP);
        // Tints the mic button's background shape with the theme's fill and stroke colours, on top
        // of the icon colour filter above.
        ShapesColorEditor.ChangeDrawableTint(micBtn,themeModel.getColors().getMicColors().getBackgroundColor(),  themeModel.getColors().getMicColors().getStroke());


        sendBtn.setColorFilter(Color.parseColor(themeModel.getColors().getMenuBubblesColor().getIconsColor()),
                PorterDuff.Mode.SRC_ATOP);
        // Requires the send button to have a background drawable in the layout.
        sendBtn.getBackground().setColorFilter(
                Color.parseColor(themeModel.getColors().getMenuBubblesColor().getBackgroundColor()),
                PorterDuff.Mode.SRC_ATOP
        );

        inputEditText.setTextColor(Color.parseColor(themeModel.getColors().getInputTextColor()));
        inputEditText.setHintTextColor(Color.parseColor(themeModel.getColors().getInputHintColor()));

        inputEditText.setBackground(null);
        inputBackground.setCardBackgroundColor(Color.parseColor(themeModel.getColors().getInputBackgroundColor()));
        waveLineView.setLineColor(Color.parseColor(themeModel.getColors().getMainColor()));

        // Saved before the block below can switch the theme's inputs off.
        setSavedSwitchableBase(themeModel.isSwitchableInputs());
        setSavedSwitchableType(themeModel.getSwitchableType());

        // When the current conversation language is in the theme's list, switchable inputs are
        // turned off with the keyboard type; this changes the shared theme model, so anything else
        // reading it sees the change too.
        if (themeModel.isHideMicOnOtherLanguages()){
            Options options = new Options(activity);
            if (themeModel.getLanguagesList().contains(options.getConversationLanguage())){
                themeModel.setSwitchableInputs(false, ThemeModel.SwitchableType.KEYBOARD);
            }
        }

        // findViewById returns null if the layout has no such id, hence the check.
        if(attachmentButton != null){
            attachmentButton.setOnClickListener(this);
            // Press feedback: shrinks the button to 0.9 on ACTION_DOWN only when it is at rest
            // size, and restores it on ACTION_UP only from the pressed size. Returning false
            // leaves the event unconsumed, so the click listener still fires.
            attachmentButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            if(attachmentButton.getScaleX() == 1){
                                attachmentButton.setScaleX((float) 0.9);
                                attachmentButton.setScaleY((float) 0.9);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if(attachmentButton.getScaleX() == (float) 0.9){
                                attachmentButton.setScaleX((float) 1);
                                attachmentButton.setScaleY((float) 1);
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        return v;
    }

    /**
     * Binds and themes the new-design layout, including the visualizers and layered mic animation
     * images, then applies the text direction of the current conversation language.
     */
    private View newDesignTheme(View v){

        inputEditText   = v.findViewById(R.id.userInputTextView);
        inputBG         = v.findViewById(R.id.userDataLayout);
        sendBtn         = v.findViewById(R.id.userTextSendButton);
        // Kept local, so micBtn stays null in this design and getMicBtn returns null.
        ImageView micButton      = v.findViewById(R.id.voiceListenButton);

        lineVisualizer  = (LineBarVisualizer) v.findViewById(R.id.lineVisualizer);
        lineVisualizer2 = (LineBarVisualizer) v.findViewById(R.id.lineVisualizer2);
        animContainer   = v.findViewById(R.id.micAnimationContainer);
        circleBG        = (ImageView) v.findViewById(R.id.voiceButtonGifImage);
        bOne            = (ImageView) v.findViewById(R.id.bubbleOne);
        bTwo            = (ImageView) v.findViewById(R.id.bubbleTwo);
        bThree          = (ImageView) v.findViewById(R.id.bubbleThree);
        micIcon         = v.findViewById(R.id.newDesignMicIcon);

        //visualizer for new ui
        lineVisualizer.setType(LineBarVisualizer.visualizerType.bytesType);
        lineVisualizer2.setType(LineBarVisualizer.visualizerType.bytesType);
        lineVisualizer.setSensitivity(20);
        lineVisualizer2.setSensitivity(20);
        lineVisualizer.setAnimationSpeed(10);
        lineVisualizer2.setAnimationSpeed(10);
        lineVisualizer.setRefreshDelay(1);
        lineVisualizer2.setRefreshDelay(1);
        hideLineVisualizer();

        micButton.setOnClickListener(this);

        if(themeModel.getIcons().getNewBottomView() != null){
            ThemeModel.NewBottomView newViews = themeModel.getIcons().getNewBottomView();

            // An empty main-mic background hides the mic icon; otherwise the icon is tinted with
            // that colour and a transparent stroke. isEmpty requires the value to be non-null.
            if(!newViews.getMainMicBackground().isEmpty()){
                if(micIcon != null){
                    ShapesColorEditor.ChangeDrawableTint(
                            micIcon,
                            newViews.getMainMicBackground(),
                            "#00ffffff"
                    );
                    micIcon.setVisibility(View.VISIBLE);
                }
            }else{
                if(micIcon != null){
                    micIcon.setVisibility(View.GONE);
                }
            }

            // Unlike the block above, this load does not check micIcon for null.
            if(newViews.getMainMic() != null){
                Glide.with(activity)
                        .load(newViews.getMainMic())
                        .into(micIcon);
            }

            if(newViews.getRotateLayerOne() != null){
                Glide.with(activity)
                        .load(newViews.getRotateLayerOne())
                        .into(bOne);
            }

            if(newViews.getRotateLayerTwo() != null){
                Glide.with(activity)
                        .load(newViews.getRotateLayerTwo())
                        .into(bTwo);
            }

            if(newViews.getRotateLayerThree() != null){
                Glide.with(activity)
                        .load(newViews.getRotateLayerThree())
                        .into(bThree);
            }

            if(newViews.getBigLayer() != null){
                Glide.with(activity)
                        .load(newViews.getBigLayer())
                        .into(circleBG);
            }

            if(newViews.getMic() != null){
                Glide.with(activity)
                        .load(newViews.getMic())
                        .into(micButton);
            }

        }

        // In this design the send button shows the keyboard icon, falling back to the bundled one.
        if(themeModel.getIcons().getKeyboardIcon() != null){
            sendBtn.setImageDrawable(themeModel.getIcons().getKeyboardIcon());
        }else{
            sendBtn.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.keyboard_icon
            ));
        }
        // Above API 21 the drawable is tinted directly; otherwise a SRC_ATOP colour filter is used
        // on the view.
        if(Build.VERSION.SDK_INT > 21){
            ShapesColorEditor.ChangeDrawableTint(sendBtn.getDrawable(),
                    themeModel.getColors().getMenuBubblesColor().getIconsColor()
            );
        }else{
            sendBtn.setColorFilter(Color.parseColor(themeModel.getColors().getMenuBubblesColor().getIconsColor()),
                    PorterDuff.Mode.SRC_ATOP);
        }


        inputEditText.setTextColor(Color.parseColor(themeModel.getColors().getInputTextColor()));
        inputEditText.setHintTextColor(Color.parseColor(themeModel.getColors().getInputHintColor()));
        inputEditText.setBackground(null);

        // The conversation language's strings decide left-to-right or right-to-left for the input
        // background.
        refreshTheme(LorvezaTools.getStrings(new Options(activity).getConversationLanguage()).isRTL());

        return v;
    }

    /**
     * Both layouts use the voiceListenButton id for the mic. A mic click schedules the animation
     * stop, shrinks the mic icon to scale 0 over 100 ms (refreshVisualizer grows it back), then
     * reports the layout type and the view to the registered callback.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.voiceListenButton){
            stopTalking();
            if(micIcon != null){
                micIcon.animate().scaleX(0).scaleY(0).setDuration(100).start();
            }
            if (micClickListener != null){
                micClickListener.onMicClick(type, view);
            }
        }else if( view.getId() == R.id.attachmentButton){
            if (attachmentCallback != null){
                attachmentCallback.onAttachmentClick(view);
            }
        }
    }

    public interface MicClickCallback{
        void onMicClick(BottomViewType type, View view);
    }
    public interface AttachmentCallback{
        void onAttachmentClick(View view);
    }


    /**
     * On API 23 and above, if write storage access is missing, only the permission is requested
     * (code 54) and no browser opens, so the browser must be opened again once the result arrives.
     * If access is granted, or below API 23, the file browser opens directly with code 137.
     */
    public void requestStoragePermission(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int hasWRITE_EXTERNAL_STORAGEPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWRITE_EXTERNAL_STORAGEPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MEDIA_PERMISSION_REQUEST_CODE
                );
            } else {
                LorvezaTools.openFileBrowser(activity, PDF_REQUEST_CODE);
            }
        }else{
            LorvezaTools.openFileBrowser(activity, PDF_REQUEST_CODE);
        }
    }

    /**
     * Only acts in the new design, since inputBG is null in the regular layout. The two branches
     * differ only in the fifth and sixth corner values, swapped between 100 and 0, and in the
     * layout direction they set.
     */
    public void refreshTheme(boolean isrtl){
        if(inputBG == null){
            return;
        }
        if(isrtl){
            inputBG.setBackground(
                    ShapesColorEditor.ChangeUserLayoutCorners(
                            "#10000000", "#60000000", 100, 100,
                            100, 0, false
                    )
            );
            inputBG.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            inputBG.setBackground(
                    ShapesColorEditor.ChangeUserLayoutCorners(
                            "#10000000", "#60000000", 100, 100,
                            0, 100, false
                    )
            );
            inputBG.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * The first ten calls after refreshVisualizer only increment the counter. After that, 3 is
     * subtracted with a floor at zero, so 2.5 becomes 0 and 7 becomes 4. The else-if condition is
     * always true when reached. lineVisualizer2 is assumed non-null whenever lineVisualizer is.
     */
    public void setRms(float rmsdB) {
        if(skippedRounds >= skipNumbers){
            if(rmsdB < 3){
                rmsdB = 0;
            }else if(rmsdB >= 3){
                rmsdB = rmsdB - 3;
            }

            if(lineVisualizer != null){
                lineVisualizer.setSoundLevel(rmsdB);
                lineVisualizer2.setSoundLevel(rmsdB);
            }
        }else{
            skippedRounds++;
        }

    }

    /**
     * Resets the skip counter so the next ten setRms levels are ignored again, and grows the mic
     * icon back from the scale 0 set in onClick.
     */
    public void refreshVisualizer(){
        if(micIcon != null){
            micIcon.animate().scaleX(1).scaleY(1).setDuration(100).start();
        }
        skippedRounds = 0;
        if(lineVisualizer != null){
            lineVisualizer.refreshSoundLevel();
            lineVisualizer2.refreshSoundLevel();
        }
    }

    /**
     * Shows the visualizers by alpha only; they stay laid out and keep their sound levels while
     * hidden.
     */
    public void showLineVisualizer(){
        if(lineVisualizer != null && lineVisualizer2 != null){
            lineVisualizer.setAlpha(1);
            lineVisualizer2.setAlpha(1);
        }
    }

    public void hideLineVisualizer(){
        if(lineVisualizer != null && lineVisualizer2 != null){
            lineVisualizer.setAlpha(0);
            lineVisualizer2.setAlpha(0);
        }
    }

    /**
     * Does nothing in the regular design, where animContainer is null. Removing any pending run
     * means that speech arriving within 500 ms of stopTalking keeps the animations running. The
     * three bubbles get different periods (11000, 10500 and 12500 ms), so they rotate out of
     * phase.
     */
    public void startedTalking(){
        if(animContainer == null){
            return;
        }
        if(stopAnimHandler != null){
            stopAnimHandler.removeCallbacks(this);
        }
        if(!isAnimOn){
            isAnimOn = true;
            circleBG.startAnimation(backgroundAnim());
            bOne.startAnimation(bubbleAnim(11000));
            bTwo.startAnimation(bubbleAnim(10500));
            bThree.startAnimation(bubbleAnim(12500));
            if(animContainer.getAlpha() != 1) {
                animContainer.animate().alpha(1).setDuration(400).start();
            }
        }
    }

    /**
     * Posts this object's run 500 ms later; repeated calls queue several posts, and
     * removeCallbacks in startedTalking clears all of them.
     */
    public void stopTalking(){
        if(stopAnimHandler == null){
            return;
        }
        stopAnimHandler.postDelayed(this, 500);
    }

    /**
     * Combines a rotation loaded from resources (13000 ms, repeating forever) with a 1 to 1.07
     * pulse about the centre (800 ms, reversing forever). Passing true makes both share the set's
     * linear interpolator.
     */
    private AnimationSet backgroundAnim(){
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation((float) 1, (float) 1.07,(float) 1, (float) 1.07, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.boj_background_anim);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(13000);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    /**
     * Loads the shared bubble rotation resource and loops it forever at a constant rate over the
     * given period.
     */
    private Animation bubbleAnim(int duration){
        Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.bubble_rotaition_anim);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        return rotateAnimation;
    }

    /**
     * Hides the container at once without fading, clears all four animations and resets isAnimOn
     * so the next startedTalking restarts them.
     */
    @Override
    public void run() {
        if(animContainer != null) {
            isAnimOn = false;
            animContainer.setAlpha(0);
            circleBG.clearAnimation();
            bOne.clearAnimation();
            bTwo.clearAnimation();
            bThree.clearAnimation();
        }
    }

    public ImageView getMicBtn() {
        return micBtn;
    }

    public ImageView getKeyboardBtn() {
        return keyboardBtn;
    }

    public ImageView getExtraBtn() {
        return extraBtn;
    }

    /**
     * Returns the same field as getInputMicBtn.
     */
    public ImageView getInnerMicBtn() {
        return inputMicBtn;
    }

    public ImageView getMoreBtn() {
        return moreBtn;
    }

    public ImageView getSendBtn() {
        return sendBtn;
    }

    public boolean isSendButtonKeyboard() {
        return isSendButtonKeyboard;
    }

    public void setSendButtonKeyboard(boolean sendButtonKeyboard) {
        isSendButtonKeyboard = sendButtonKeyboard;
    }

    public CustomEditTextNormal getInputEditText() {
        return inputEditText;
    }

    public WaveLineView getWaveLineView() {
        return waveLineView;
    }

    public FrameLayout getInputLayout() {
        return inputLayout;
    }

    public ImageView getInputMicBtn() {
        return inputMicBtn;
    }

    public CardView getInputBackground() {
        return inputBackground;
    }

    public BottomViewType getType() {
        return type;
    }

    public ImageView getAttachmentButton() {
        return attachmentButton;
    }

    public void setOnMicClickListener(MicClickCallback callback){
        micClickListener = callback;
    }
    public void setOnAttachmentClickListener(AttachmentCallback callback){
        attachmentCallback = callback;
    }

    public boolean isSavedSwitchableBase() {
        return savedSwitchableBase;
    }

    public void setSavedSwitchableBase(boolean savedSwitchableBase) {
        this.savedSwitchableBase = savedSwitchableBase;
    }

    public ThemeModel.SwitchableType getSavedSwitchableType() {
        return savedSwitchableType;
    }

    public void setSavedSwitchableType(ThemeModel.SwitchableType savedSwitchableType) {
        this.savedSwitchableType = savedSwitchableType;
    }
}
