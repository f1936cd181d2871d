/*
 * Shows a themed splash screen with a logo, three title lines and one or two start buttons, then
 * opens the chat screen. onCreate sets the client key and voice names, takes every color, text and
 * image from the shared Theme model, and hides the animated views at alpha 0. It then hands off to
 * AnimateSplash to fade those views in and to Buttons to wire the taps. When the theme asks for an
 * animated background and gives at least one color set, animateBackground keeps cross-fading the
 * gradient on a Handler loop that shares loopCount and loopSize, and onDestroy clears that loop.
 * Choosing a language stores it in Options, marks the first run done and replaces this screen with
 * ChatBotMainActivity.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;

import java.util.List;

public class BahrainSplashActivity extends AppCompatActivity {
    private LinearLayout textLayout , buttonsLayout;
    private ImageView mImage ,bottomImage ;
    private RelativeLayout layout_2;
    private AnimationDrawable anim;
    private Options options;
    private TextView arabicText , englishText ;
    private TextView welcome , title , bot;
    /**
     * Index of the next color set animateBackground shows; it starts at 1 because onCreate already
     * paints entry 0.
     */
    private int loopCount = 1;
    private int loopSize;
    /**
     * Delay in milliseconds between background color changes; animateBackground raises any value
     * under 1000 to 1000.
     */
    private int animationDuration = 3000;
    /**
     * Kept so onDestroy can cancel the pending background loop.
     */
    private Handler backgroundHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bahrain_splash);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        //init app options
        Keys.setClientKey("YOUR_CLIENT_KEY");
        // Voice names for Arabic and English speech, set on the shared Keys before Options is
        // built.
        Keys.VoiceNameArabic = "ar-XA-Wavenet-B";
        Keys.VoiceNameEnglish = "en-US-Wavenet-A";
        options = new Options(this);
        // init
        arabicText = findViewById(R.id.bahrain_startChatArabicTextView);
        englishText = findViewById(R.id.bahrain_startChatEnglishTextView);
        mImage = findViewById(R.id.bahrain_Splash_Image);
        welcome = (TextView) findViewById(R.id.bahrain_splash_welcome);
        title = (TextView) findViewById(R.id.bahrain_splash_title);
        bot = (TextView) findViewById(R.id.bahrain_splash_bot);
        buttonsLayout = findViewById(R.id.bahrain_buttons_layout);
        textLayout = findViewById(R.id.bahrain_splashLinear);
        layout_2 = findViewById(R.id.bahrain_Splash_background);
        bottomImage = findViewById(R.id.splashBottomImage);
        //Set Ui Colors,Images and texts From Theme
        ThemeModel themeModel = Theme.getInstance().getThemeModel();
        ThemeModel.ColorsBean colors = themeModel.getColors();
        Glide.with(this).load(colors.getSplashScreenColors().getImageUrl()).into(mImage);
        // The casts assume both button backgrounds are GradientDrawable shapes, and each gets a 5
        // px stroke and a fill from the theme. Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse, so a bad theme color makes onCreate fail.
        GradientDrawable buttonArabicBackground = (GradientDrawable) arabicText.getBackground();
        GradientDrawable buttonEnglishBackground = (GradientDrawable) englishText.getBackground();
        String buttonStrokeColor  = colors.getSplashScreenColors().getStartButtonStorkColor() ;
        String buttonBackgroundColor  = colors.getSplashScreenColors().getStartButtonBackgroundColor() ;
        buttonArabicBackground.setStroke(5, Color.parseColor(buttonStrokeColor));
        buttonArabicBackground.setColor(Color.parseColor(buttonBackgroundColor));
        buttonEnglishBackground.setStroke(5, Color.parseColor(buttonStrokeColor));
        buttonEnglishBackground.setColor(Color.parseColor(buttonBackgroundColor));
        String titleColor = colors.getSplashScreenColors().getTitleColors();
        welcome.setTextColor(Color.parseColor(titleColor));
        welcome.setText(colors.getSplashScreenColors().getTitleTextOne());
        title.setTextColor(Color.parseColor(titleColor));
        title.setText(colors.getSplashScreenColors().getTitleTextTwo());
        bot.setTextColor(Color.parseColor(titleColor));
        bot.setText(colors.getSplashScreenColors().getTitleTextThree());
        Glide.with(this).load(colors.getSplashScreenColors().getBottomLogo()).into(bottomImage);
        // The status bar color can only be set from API 21, and the window must draw system bar
        // backgrounds for it to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colors.getStatusbarColor()));
        }
        // A non-empty Arabic recipient id means both languages are offered. Otherwise the Arabic
        // button is removed and the English one becomes a single start button that still picks
        // English.
        if (!options.getRecipientId(Options.languages.arabic).isEmpty()) {
            arabicText.setText("العربية");
            englishText.setText("English");
        } else {
            arabicText.setVisibility(View.GONE);
            englishText.setText("Start Chat");
        }
        // A duration of 0 hides these views at once, so AnimateSplash can fade them in from
        // nothing.
        mImage.animate().alpha(0).setDuration(0).start();
        textLayout.animate().alpha(0).setDuration(0).start();
        buttonsLayout.animate().alpha(0).setDuration(0).start();
        // Animation needs both the flag and a non-empty color list; otherwise, including when the
        // list is null, the static background gradient is used.
        if ((colors.getSplashScreenColors().isAnimateSplashBackground()) && (colors.getSplashScreenColors().getColorsList() != null && colors.getSplashScreenColors().getColorsList().size() > 0)) {
            // start with the first color; the animation continues from loopCount
            ThemeModel.BackgroundColorModel colorn = colors.getSplashScreenColors().getColorsList().get(0);
            String Startcolor = colorn.getStartColor();
            String Midcolor = colorn.getMidColor();
            String endcolor = colorn.getEndColor();
            GradientDrawable gradientDrawable_new = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.parseColor(Startcolor),Color.parseColor(Midcolor) ,Color.parseColor(endcolor)});
            gradientDrawable_new.setCornerRadius(0f);
            layout_2.setBackground(gradientDrawable_new);
            animateBackground(colors.getSplashScreenColors().getColorsList());
        }else{
            String Startcolor = colors.getSplashScreenColors().getBackgroundColor().getStartColor();
            String Midcolor = colors.getSplashScreenColors().getBackgroundColor().getMidColor();
            String endcolor = colors.getSplashScreenColors().getBackgroundColor().getEndColor();
            GradientDrawable gradientDrawable_new = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.parseColor(Startcolor),Color.parseColor(Midcolor) ,Color.parseColor(endcolor)});
            gradientDrawable_new.setCornerRadius(0f);
            layout_2.setBackground(gradientDrawable_new);
        }
        // Both run after the views are set up; Buttons only wires listeners, so taps are accepted
        // even while the fade-in is still running.
        AnimateSplash();
        Buttons();
    }

    private void Buttons() {
        arabicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled first, so a second tap during the 150 ms shrink cannot
                // set another language or launch the chat twice.
                arabicText.setEnabled(false);
                englishText.setEnabled(false);
                options.setConversationLanguage(Options.languages.arabic);
                arabicText.animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(150)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                startActivity();
                            }
                        })
                        .start();
            }
        });
        englishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishText.setEnabled(false);
                arabicText.setEnabled(false);
                options.setConversationLanguage(Options.languages.english);
                englishText.animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .alpha(0f)
                        .setDuration(150)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                startActivity();
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * This is the no-argument helper; the startActivity(intent) call inside it resolves to the
     * framework overload. finish removes the splash, so Back from the chat does not return here.
     */
    private void startActivity() {
        options.firstRunDone();
        Intent intent = new Intent(this, ChatBotMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fades the image in over 700 ms, and only when that ends fades the text and buttons in
     * together over 200 ms.
     */
    private void AnimateSplash() {
        mImage.animate()
                .alpha(1f)
                .setDuration(700)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        textLayout.animate()
                                .alpha(1f)
                                .setDuration(200)
                                .start();
                        buttonsLayout.animate()
                                .alpha(1f)
                                .setDuration(200)
                                .start();
                    }
                })
                .start();
    }

    /**
     * Runs on the Handler created here. Each tick cross-fades from the current background to the
     * next color set in 400 ms, then reposts itself after animationDuration. When loopCount
     * reaches loopSize it resets to 0 and reposts with no delay. So with three sets and the
     * default 3000 ms, the order is set 0 from onCreate, set 1 at 3 s, set 2 at 6 s, set 0 again
     * at 9 s, and so on. With a single set it keeps re-fading to that same set.
     */
    private void animateBackground(final List<ThemeModel.BackgroundColorModel> colorsList) {
        if(animationDuration <1000)
            animationDuration =1000;
        loopSize = colorsList.size();
        final Handler handler = new Handler();
        backgroundHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loopCount < loopSize) {
                    ThemeModel.BackgroundColorModel colorn = colorsList.get(loopCount);
                    String Startcolor = colorn.getStartColor();
                    String Midcolor = colorn.getMidColor();
                    String endcolor = colorn.getEndColor();
                    GradientDrawable gradientDrawable_new = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.parseColor(Startcolor),Color.parseColor(Midcolor) ,Color.parseColor(endcolor)});
                    gradientDrawable_new.setCornerRadius(0f);
                    Drawable[] array;

                    if(Build.VERSION.SDK_INT>=21)
                        array = new Drawable[] {layout_2.getBackground(), gradientDrawable_new};
                    else
                        array = new Drawable[] {layout_2.getBackground(), gradientDrawable_new};
                    // TransitionDrawable fades from its first layer to its second, so the old
                    // background stays visible until the new gradient has faded in.
                    TransitionDrawable transitionDrawable = new TransitionDrawable(array);
                    layout_2.setBackground(transitionDrawable);
                    transitionDrawable.startTransition(400);
                    loopCount++;
                    handler.postDelayed(this, animationDuration);
                } else {
                    loopCount = 0 ;
                    // A zero delay makes the wrap to entry 0 happen on the same beat instead of
                    // costing an extra interval.
                    handler.postDelayed(this, 0);
                }
            }
        }, animationDuration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (anim != null && anim.isRunning())
            anim.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (anim != null && !anim.isRunning())
            anim.start();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending tick of the background loop; without this the Handler would keep
        // reposting and touching the view after the activity is gone.
        if (backgroundHandler != null)
            backgroundHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the same task, so Back
        // leaves the app instead of showing an earlier screen.
        finishAffinity();
    }


}
