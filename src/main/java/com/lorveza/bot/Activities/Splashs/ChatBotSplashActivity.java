/*
 * Runs a splash screen that plays a chain of intro animations and then lets the user open the chat
 * screen. onCreate picks one of three layouts, puts every animated view into its hidden start
 * state with zero-length animations, and styles the texts, button, dots and background from the
 * colors of the Theme singleton. AnimateSplash fades in the image and titles, animateDots then
 * grows the button and pulses the dots, and a 3500 ms timer hides the dots, shows the button text
 * and sets clickble. When the theme asks for it, animateBackground cycles through a list of
 * gradients on a handler that onDestroy clears.
 */
package com.lorveza.bot.Activities.Splashs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.ShapesColorEditor;

import java.util.List;

public class ChatBotSplashActivity extends AppCompatActivity {
    ImageView mImage;
    RelativeLayout layout_2;
    RelativeLayout startChatButton;
    TextView start_text;
    TextView welcome;
    TextView title;
    TextView bot;
    ImageView bottomImage;
    ImageView dot1;
    ImageView dot2;
    ImageView dot3;
    LinearLayout textLayout;
    /**
     * Gate for the start button: it becomes true only after the dots are hidden and the button
     * text has faded in, and the click handler sets it back to false so a second tap cannot launch
     * the chat twice.
     */
    boolean clickble=false;
    AnimationDrawable anim;
    /**
     * Index of the next gradient in the background color list; it starts at 1 and wraps to 0 once
     * it reaches loopSize.
     */
    private int loopCount = 1;
    private int loopSize;
    /**
     * Time in ms between background gradient changes; animateBackground raises it to at least
     * 1000.
     */
    private int animationDuration = 3000;
    /**
     * Kept so onDestroy can remove the pending background runnable, which otherwise reposts itself
     * for as long as the handler runs.
     */
    private Handler backgroundHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen when Keys.THEME equals 5 or the recipient id from Options equals
        // the first fixed id; a second fixed id picks another layout, and anything else falls back
        // to the default chat splash layout.
        if (Keys.THEME==5 || new Options(this).getRecipientId().equals("RECIPIENT_ID_PLACEHOLDER_1")){
            setContentView(R.layout.activity_splash_jib);
        }else if (new Options(this).getRecipientId().equals("RECIPIENT_ID_PLACEHOLDER_2")){
            setContentView(R.layout.activity_splash_ia);
        }else {

            setContentView(R.layout.activity_chat_splash);
        }
        // The action bar is hidden only when one exists, because getSupportActionBar returns null
        // under themes without one.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        mImage = findViewById(R.id.Splash_Image);
        layout_2 = findViewById(R.id.Splash_background);
        startChatButton = findViewById(R.id.startChatButton);
        start_text=findViewById(R.id.startchat_text);
        welcome = findViewById(R.id.splash_welcome);
        title = findViewById(R.id.splash_title);
        bot = findViewById(R.id.splash_bot);
        bottomImage=findViewById(R.id.bottomImage);
        dot1 = findViewById(R.id.splash_dot_start);
        dot2 = findViewById(R.id.splash_dot_mid);
        dot3 = findViewById(R.id.splash_dot_end);
        textLayout = findViewById(R.id.splashLinear);

        // Zero-duration animations set the start state at once: texts and image fully transparent,
        // dots at scale 0, and the button at scaleX 0 with scaleY 1, so it later grows only
        // sideways.
        start_text.animate().alpha(0.0f).setDuration(0).start();
        startChatButton.animate().scaleY(1.0f).scaleX(0.0f).setDuration(0).start();
        mImage.animate().alpha(0.0f).setDuration(0).start();
        welcome.animate().alpha(0.0f).setDuration(0).start();
        title.animate().alpha(0.0f).setDuration(0).start();
        bot.animate().alpha(0.0f).setDuration(0).start();
        dot1.animate().scaleY(0.0f).scaleX(0.0f).setDuration(0).start();
        dot2.animate().scaleY(0.0f).scaleX(0.0f).setDuration(0).start();
        dot3.animate().scaleY(0.0f).scaleX(0.0f).setDuration(0).start();

        // tint shape of chatting indicators
        ThemeModel.ColorsBean themeColor = Theme.getInstance().getThemeModel().getColors();
        // All three dots take the typing indicator color; this changes the drawables the
        // ImageViews already hold.
        ShapesColorEditor.ChangeDrawableTint(dot1.getDrawable(), themeColor.getTypingIndicatorColor());
        ShapesColorEditor.ChangeDrawableTint(dot2.getDrawable(), themeColor.getTypingIndicatorColor());
        ShapesColorEditor.ChangeDrawableTint(dot3.getDrawable(), themeColor.getTypingIndicatorColor());
        // The bottom image is loaded only when the launching intent carries a non-empty
        // "bottomLink" extra; otherwise bottomImage keeps whatever the layout gives it.
        if (getIntent()!=null){
            String imageUrl=getIntent().getStringExtra("bottomLink");
            if (imageUrl!=null&& !imageUrl.isEmpty())
            {
                Glide.with(ChatBotSplashActivity.this).load(imageUrl).into(bottomImage);

            }
        }
        Glide.with(ChatBotSplashActivity.this).load(themeColor.getSplashScreenColors().getImageUrl()).into(mImage);
        Keys.setClientKey("CLIENT_KEY_PLACEHOLDER");
        ((GradientDrawable)startChatButton.getBackground()).setStroke(5,Color.parseColor(themeColor.getSplashScreenColors().getStartButtonStorkColor()));
        String titleColor= themeColor.getSplashScreenColors().getTitleColors();
        welcome.setTextColor(Color.parseColor(titleColor));
        welcome.setText(themeColor.getSplashScreenColors().getTitleTextOne());
        title.setTextColor(Color.parseColor(titleColor));
        title.setText(themeColor.getSplashScreenColors().getTitleTextTwo());
        bot.setTextColor(Color.parseColor(titleColor));
        bot.setText(themeColor.getSplashScreenColors().getTitleTextThree());

        start_text.setTextColor(Color.parseColor(themeColor.getSplashScreenColors().getStartButtonTextColor()));
        start_text.setText(themeColor.getSplashScreenColors().getStartButtonText());
        // An empty second title text removes that view from the layout with GONE, so it takes no
        // space between the other two.
        if (themeColor.getSplashScreenColors().getTitleTextTwo().isEmpty()){
            title.setVisibility(View.GONE);
        }
        // The animated background needs both the flag and a non-empty list; otherwise the single
        // static gradient from getBackgroundColor is used.
        if (themeColor.getSplashScreenColors().isAnimateSplashBackground() && themeColor.getSplashScreenColors().getColorsList()!=null
                && themeColor.getSplashScreenColors().getColorsList().size()>0)
        {
            // The first gradient comes from entry loopCount (wrapped to the list size), which starts
            // at 1, so the timed loop below goes on from this same entry and reaches entry 0 only after wrapping.
            ThemeModel.BackgroundColorModel backgroundColorModel=themeColor.getSplashScreenColors().getColorsList().get(loopCount % themeColor.getSplashScreenColors().getColorsList().size());
            String startColor = backgroundColorModel.getStartColor();
            String midColor = backgroundColorModel.getMidColor();
            String endColor = backgroundColorModel.getEndColor();
            GradientDrawable color_drawable =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {
                                    Color.parseColor(startColor),
                                    Color.parseColor(midColor),
                                    Color.parseColor(endColor) });
            // A radius of 0 keeps square corners so the gradient fills the whole screen area.
            color_drawable.setCornerRadius(0);
            layout_2.setBackground(color_drawable);
            animateBackground(themeColor.getSplashScreenColors().getColorsList());
        }else {
            String startColor = themeColor.getSplashScreenColors().getBackgroundColor().getStartColor();
            String midColor = themeColor.getSplashScreenColors().getBackgroundColor().getMidColor();
            String endColor = themeColor.getSplashScreenColors().getBackgroundColor().getEndColor();
            GradientDrawable color_drawable =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {
                                    Color.parseColor(startColor),
                                    Color.parseColor(midColor),
                                    Color.parseColor(endColor) });
            color_drawable.setCornerRadius(0);
            layout_2.setBackground(color_drawable);
        }


        startChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the intro finishes are ignored because clickble is still false.
                if (clickble) {
                    clickble=false;
                    // The text shrinks in 150 ms, then the button shrinks in 150 ms, and only then
                    // does the chat screen open, so the launch comes about 300 ms after the tap.
                    start_text.animate().scaleY(0.0f).scaleX(0.0f).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            startChatButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(150).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The target class comes from Settings.getChatClass, given
                                    // ChatBotMainActivity.class, and finish removes the splash so
                                    // Back does not return to it.
                                    Intent intent = new Intent(ChatBotSplashActivity.this, Settings.getChatClass(ChatBotMainActivity.class));
                                    startActivity(intent);
                                    finish();
                                }
                            }).start();
                        }
                    }).start();
                }

            }
        });

        AnimateSplash();

    }



    /**
     * The image fades in over 700 ms after a 100 ms delay, then all three titles fade in together
     * over 300 ms, so animateDots starts about 1100 ms after this call.
     */
    private void AnimateSplash() {
        mImage.animate().alpha(1.0f).setDuration(700).setStartDelay(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                welcome.animate().alpha(1.0f).setDuration(300).start();
                title.animate().alpha(1.0f).setDuration(300).start();
                bot.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animateDots();
                    }
                }).start();
            }
        }).start();

    }

    /**
     * The 3500 ms timer below is posted at once, so it counts from this call and not from when the
     * button finishes its 300 ms growth.
     */
    private void animateDots() {
        
        startChatButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Different durations of 100, 150 and 200 ms make the dots pop in one after
                // another, and the pulse loop starts when the last one finishes.
                dot1.animate().scaleY(1.0f).scaleX(1.0f).setDuration(100).start();
                dot2.animate().scaleY(1.0f).scaleX(1.0f).setDuration(150).start();
                dot3.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animatescalein(dot1, dot2, dot3, 1.3f);
                    }
                }).start();
            }
        }).start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dot1.animate().scaleY(0.0f).scaleX(0.0f).setDuration(100).start();
                dot2.animate().scaleY(0.0f).scaleX(0.0f).setDuration(150).start();
                dot3.animate().scaleY(0.0f).scaleX(0.0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Only at this point does the start text become visible and the button
                        // start to accept taps.
                        start_text.animate().alpha(1.0f).setDuration(300).start();
                        clickble=true;
                    }
                }).start();
            }
        }, 3500);
    }

    /**
     * Grows the three views to the given scale one after another, 100 ms each, then hands over to
     * animatescaleout; the two methods call each other, giving a 600 ms pulse cycle that repeats
     * with no stop condition of its own.
     */
    private void animatescalein(final View v1, final View v2, final View v3, final float scale) {
        v1.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                v2.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v3.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animatescaleout(v1, v2, v3, 1.0f);
                            }
                        }).start();
                    }
                }).start();
            }
        }).start();
    }

    /**
     * Mirror of animatescalein that shrinks the views back one at a time, then starts the next
     * grow step at 1.3.
     */
    private void animatescaleout(final View v1, final View v2, final View v3, final float scale) {
        v1.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                v2.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v3.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animatescalein(v1, v2, v3, 1.3f);
                            }
                        }).start();
                    }
                }).start();
            }
        }).start();
    }

    /**
     * Each tick crossfades from the current background to the gradient at loopCount; for a list of
     * 3 the ticks show entries 1 and 2, then loopCount resets to 0 and the runnable reposts with
     * no delay, so entry 0 follows at once and the cycle repeats.
     */
    private void animateBackground(final List<ThemeModel.BackgroundColorModel> colorsList) {
        if (animationDuration < 1000) {
            animationDuration = 1000;
        }
        loopSize = colorsList.size();
        // The handler is bound to the main thread's looper here, so the runnable can change
        // layout_2's background directly.
        final Handler handler = new Handler();
        backgroundHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loopCount < loopSize) {
                    ThemeModel.BackgroundColorModel backgroundColorModel=colorsList.get(loopCount);
                    String startColor = backgroundColorModel.getStartColor();
                    String midColor = backgroundColorModel.getMidColor();
                    String endColor = backgroundColorModel.getEndColor();
                    GradientDrawable color_drawable =
                            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[] {
                                            Color.parseColor(startColor),
                                            Color.parseColor(midColor),
                                            Color.parseColor(endColor) });
                    color_drawable.setCornerRadius(0);

                    /** Using android.graphics.drawable.TransitionDrawable to establish
                     *  a transition between the current background
                     *  and the next gradient.
                     */

                    Drawable[] transition;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The current background, the static gradient or an earlier
                        // TransitionDrawable, becomes the first layer and the new gradient the
                        // second.
                        transition = new Drawable[]{layout_2.getBackground(), color_drawable};

                    } else {
                        transition = new Drawable[]{layout_2.getBackground(), color_drawable};
                    }
                    TransitionDrawable transitionDrawable = new TransitionDrawable(transition);

                    layout_2.setBackground(transitionDrawable);
                    // A 400 ms crossfade, well inside the minimum 1000 ms between ticks, so one
                    // fade ends before the next begins.
                    transitionDrawable.startTransition(400);

                    loopCount++;
                    handler.postDelayed(this, animationDuration);
                } else {
                    // The reset posts with zero delay so that entry 0 is shown in place of the
                    // skipped tick rather than waiting a full interval.
                    loopCount = 0;
                    handler.postDelayed(this, 0);
                }
            }
        }, animationDuration);
    }



    @Override
    protected void onDestroy() {
        // Pending background ticks are removed before the activity goes away, so the loop stops
        // changing a destroyed view.
        if (backgroundHandler != null)
            backgroundHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the frame animation only if one is held and running, matching the restart in
        // onResume.
        if (anim != null && anim.isRunning())
            anim.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (anim != null && !anim.isRunning())
            anim.start();
        // Immersive flags are applied again on each resume, since the system can clear them while
        // the activity is in the background.
        hidevavbar();

    }

    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling finishes this activity, finishAffinity also finishes the
        // activities below it in the task that share its affinity.
        finishAffinity();
    }

    private void hidevavbar() {
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; IMMERSIVE_STICKY shows them only briefly after a
        // swipe, and the LAYOUT flags let the content draw behind where the bars would be.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
