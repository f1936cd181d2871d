/*
 * Shows a themed splash screen and then opens the chat screen. onCreate reads the splash settings
 * from the Theme singleton, hides every view through zero-length animations, and applies the
 * background image or a three-stop gradient, the texts, the colours and the button stroke. It then
 * posts AnimateSplash, which chains the intro: image fade, title fade, start button growth, and
 * dots that pulse through animatescalein and animatescaleout calling each other. A delayed task
 * shrinks the dots, shows the button text and sets clickble. Only then does a tap animate the
 * button away, start the chat activity and finish.
 */
package com.lorveza.bot.Activities.Splashs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.Keys;

public class AlReyadhSplashActivity extends AppCompatActivity {
    /**
     * Gate for the start button: false until the intro ends, and cleared on the first tap so
     * further taps cannot launch a second activity.
     */
    boolean clickble = false;
    RelativeLayout layout_2;
    RelativeLayout startChatButton;
    ImageView mainBackground, mImage, dot1, dot2, dot3;
    TextView start_text, title, welcome, bot;
    ThemeModel themeModel;
    AnimationDrawable anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_reyadh_splash);


        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        themeModel = Theme.getInstance().getThemeModel();
        Keys.setClientKey("YOUR_CLIENT_KEY");

        mImage = findViewById(R.id.Splash_Image);
        layout_2 = findViewById(R.id.Splash_background);
        startChatButton = findViewById(R.id.startChatButton);
        start_text = findViewById(R.id.startchat_text);

        welcome = findViewById(R.id.splash_welcome);
        title = findViewById(R.id.splash_title);
        bot = findViewById(R.id.splash_bot);
        dot1 = findViewById(R.id.splash_dot_start);
        dot2 = findViewById(R.id.splash_dot_mid);
        dot3 = findViewById(R.id.splash_dot_end);
        mainBackground = findViewById(R.id.mainBackgroundImage);


        // Zero-length animations set the starting state: the text views and image are transparent,
        // the dots have zero scale, and the button is collapsed horizontally (scaleX 0, scaleY 1).
        start_text.animate().alpha(0).setDuration(0).start();
        startChatButton.animate().scaleY(1).scaleX(0).setDuration(0).start();
        mImage.animate().alpha(0).setDuration(0).start();
        title.animate().alpha(0).setDuration(0).start();
        bot.animate().alpha(0).setDuration(0).start();
        dot1.animate().scaleY(0).scaleX(0).setDuration(0).start();
        dot2.animate().scaleY(0).scaleX(0).setDuration(0).start();
        dot3.animate().scaleY(0).scaleX(0).setDuration(0).start();
        welcome.animate().alpha(0).setDuration(0).start();

        // A non-empty background image URL wins over the gradient; getBackgroundImage must not
        // return null here.
        if (!themeModel.getColors().getSplashScreenColors().getBackgroundImage().isEmpty()) {
            Glide.with(this)
                    .load(themeModel.getColors().getSplashScreenColors().getBackgroundImage())
                    .into(mainBackground);
        } else {
            String startColor = themeModel.getColors().getSplashScreenColors().getBackgroundColor().getStartColor();
            String midColor = themeModel.getColors().getSplashScreenColors().getBackgroundColor().getMidColor();
            String endColor = themeModel.getColors().getSplashScreenColors().getBackgroundColor().getEndColor();
            int gradientColors[] = new int[3];
            // Color.parseColor throws IllegalArgumentException for an unparsable colour, so every
            // theme colour string used in this method must be valid.
            gradientColors[0] = Color.parseColor(startColor);
            gradientColors[1] = Color.parseColor(midColor);
            gradientColors[2] = Color.parseColor(endColor);
            GradientDrawable draw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    gradientColors);
            draw.setCornerRadius(0);
            mainBackground.setBackground(draw);
        }

        Glide.with(this)
                .load(themeModel.getColors().getSplashScreenColors().getImageUrl())
                .into(mImage);

        String titleColors = themeModel.getColors().getSplashScreenColors().getTitleColors();
        String startButtonTextColor = themeModel.getColors().getSplashScreenColors().getStartButtonTextColor();
        String startButtonStorkColor = themeModel.getColors().getSplashScreenColors().getStartButtonStorkColor();


        // The cast requires the button's layout background to be a GradientDrawable; the stroke is
        // 5 pixels wide.
        GradientDrawable drawable = (GradientDrawable) (startChatButton.getBackground());
        drawable.setStroke(5, Color.parseColor(startButtonStorkColor));

        welcome.setText(themeModel.getColors().getSplashScreenColors().getTitleTextOne());
        title.setText(themeModel.getColors().getSplashScreenColors().getTitleTextTwo());
        bot.setText(themeModel.getColors().getSplashScreenColors().getTitleTextThree());
        start_text.setText(themeModel.getColors().getSplashScreenColors().getStartButtonText());

        welcome.setTextColor(Color.parseColor(titleColors));
        title.setTextColor(Color.parseColor(titleColors));
        bot.setTextColor(Color.parseColor(titleColors));
        start_text.setTextColor(Color.parseColor(startButtonTextColor));
        layout_2.setBackgroundColor(Color.WHITE);
        Drawable dr1 = dot1.getDrawable();
        DrawableCompat.setTint(dr1, Color.parseColor(titleColors));

        Drawable dr2 = dot2.getDrawable();
        DrawableCompat.setTint(dr2, Color.parseColor(titleColors));

        Drawable dr3 = dot3.getDrawable();
        DrawableCompat.setTint(dr3, Color.parseColor(titleColors));

        startChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickble) {
                    clickble = false;
                    // The text shrinks for 150 ms and then the button for 150 ms, so the next
                    // screen starts about 300 ms after the tap.
                    start_text.animate().scaleY(0).scaleX(0).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {

                            startChatButton.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                                @Override
                                public void run() {

                                    // The target is whatever class Settings.getChatClass returns
                                    // when passed ChatBotMainActivity; finish removes the splash
                                    // from the back stack.
                                    startActivity(new Intent(AlReyadhSplashActivity.this, Settings.getChatClass(ChatBotMainActivity.class)));
                                    finish();
                                }
                            }).start();
                        }
                    }).start();
                }
            }
        });

        // The intro starts 100 ms after onCreate, posted on the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AnimateSplash();
            }
        }, 100);
    }

    /**
     * Timeline from onCreate: image fade 100–800 ms, titles 800–1100 ms, then animateDots; only
     * bot's fade carries the end action that continues the chain.
     */
    private void AnimateSplash() {
        mImage.animate().alpha(1).setDuration(700).withEndAction(new Runnable() {
            @Override
            public void run() {
                welcome.animate().alpha(1).setDuration(300).start();
                title.animate().alpha(1).setDuration(300).start();
                bot.animate().alpha(1).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animateDots();
                    }


                }).start();

            }
        }).start();

    }


    private void animateDots() {
        // The button grows for 300 ms; the dots then appear staggered over 100, 150 and 200 ms,
        // and the pulse loop begins when dot3 is full size.
        startChatButton.animate().scaleX(1).scaleY(1).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                dot1.animate().scaleY(1).scaleX(1).setDuration(100).start();
                dot2.animate().scaleY(1).scaleX(1).setDuration(150).start();
                dot3.animate().scaleY(1).scaleX(1).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animatescalein(dot1, dot2, dot3, 1.3f);
                    }


                }).start();
            }
        }).start();
        // The 3500 ms delay counts from the start of animateDots, not from the end of the button
        // animation. With the timeline above, the dots start shrinking at about 4600 ms, and the
        // text appears and taps are accepted at about 4800 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dot1.animate().scaleY(0).scaleX(0).setDuration(100).start();
                dot2.animate().scaleY(0).scaleX(0).setDuration(150).start();
                dot3.animate().scaleY(0).scaleX(0).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        start_text.animate().alpha(1).setDuration(300).start();
                        clickble = true;
                    }


                }).start();
            }
        }, 3500);

    }

    /**
     * Grows dot1, dot2 and dot3 one after another, 100 ms each, to the given scale, then hands off
     * to animatescaleout at 1. Each hop runs from an animation end action, so the alternation
     * repeats without growing the call stack.
     */
    private void animatescalein(View dot1, View dot2, View dot3, float scale) {

        dot1.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                dot2.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        dot3.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animatescaleout(dot1, dot2, dot3, 1f);
                            }
                        }).start();

                    }

                }).start();

            }
        }).start();

    }

    /**
     * Mirror of animatescalein: shrinks the dots in the same order back to the given scale, then
     * calls animatescalein at 1.3.
     */
    private void animatescaleout(View dot1, View dot2, View dot3, float scale) {
        dot1.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                dot2.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        dot3.animate().scaleX(scale).scaleY(scale).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animatescalein(dot1, dot2, dot3, 1.3f);
                            }

                        }).start();
                    }

                }).start();
            }

        }).start();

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

        // Reapplied on every resume rather than once in onCreate, so the bars are hidden again
        // whenever the activity returns to the foreground.
        hidevavbar();
    }

    // Immersive full screen: hides the status and navigation bars
    private void hidevavbar() {
        View decorView = getWindow().getDecorView();
        // HIDE_NAVIGATION and FULLSCREEN hide the bars; the LAYOUT_ flags lay the content out as
        // if the bars were absent, so it does not shift when they appear. IMMERSIVE_STICKY lets an
        // edge swipe show the bars briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
