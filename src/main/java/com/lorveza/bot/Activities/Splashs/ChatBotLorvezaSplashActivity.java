/*
 * Shows a splash screen where a bot id can be typed and a language button opens the chat. onCreate
 * picks the target chat screen, wires the views and styles them from the Theme model. It then
 * either uses the animated layout background or builds a gradient from the theme. Each button
 * saves the entered id as the recipient for its language through Options before launching the
 * chosen chat activity. A hidden seek bar edits the theme's speech speed in place, and onResume
 * restarts the background animation and re-hides the system bars.
 */
package com.lorveza.bot.Activities.Splashs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Others.Settings;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;

public class ChatBotLorvezaSplashActivity extends AppCompatActivity {


    ImageView mImage;
    RelativeLayout layout_2;
    AnimationDrawable anim;
    RelativeLayout startChatButton, englishButton, arabicButton;
    TextView startChatAr, start_text;
    TextView welcome, title, bot;
    EditText botID;
    private LinearLayout speechLayout;
    private SeekBar seekBar;
    private TextView speechValue;
    /**
     * Gate for the start chat button: its click handler runs only while this is true and clears it
     * first, so a tap during the shrink animation does nothing more.
     */
    boolean clickble = false;
    /**
     * Default target chat screen, replaced in onCreate by ChatBotRegulerMainActivity when the
     * shared chat type is text.
     */
    Class moveToActivity = Settings.getChatClass(ChatBotMainActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorveza_splash);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (AppSharedData.CHAT_TYPE == ChatEnums.ChatType.text)
            moveToActivity = ChatBotRegulerMainActivity.class;
        mImage = (ImageView) findViewById(R.id.Splash_Image);
        layout_2 = (RelativeLayout) findViewById(R.id.Splash_background);
        startChatButton = (RelativeLayout) findViewById(R.id.startChatButton);
        englishButton = (RelativeLayout) findViewById(R.id.englishButton);
        arabicButton = (RelativeLayout) findViewById(R.id.arabicButton);
        startChatAr = (TextView) findViewById(R.id.arabic_startchat_text);
        botID = (EditText) findViewById(R.id.botID);
        speechLayout = (LinearLayout) findViewById(R.id.lorvezaSpeechLayout);
        seekBar = findViewById(R.id.lorvezaSpeechSeekBar);
        speechValue = findViewById(R.id.lorvezaSeekBarValue);
        start_text = (TextView) findViewById(R.id.startchat_text);
        welcome = (TextView) findViewById(R.id.splash_welcome);
        title = (TextView) findViewById(R.id.splash_title);
        bot = (TextView) findViewById(R.id.splash_bot);
        start_text.animate().alpha(0).setDuration(0).start();
        // Collapses the start button horizontally at once (scaleX 0, scaleY 1) and hides the
        // texts, all with duration 0.
        startChatButton.animate().scaleY(1f).scaleX(0f).setDuration(0).start();
        welcome.animate().alpha(0).setDuration(0).start();
        title.animate().alpha(0).setDuration(0).start();
        bot.animate().alpha(0).setDuration(0).start();
        ThemeModel themeModel = Theme.getInstance().getThemeModel();
        // Assumes these backgrounds are GradientDrawable shapes; each gets a 5 px stroke in the
        // theme's start button stroke color.
        GradientDrawable arabicButtonBackground = (GradientDrawable) arabicButton.getBackground();
        arabicButtonBackground.setStroke(5, Color.parseColor(themeModel.getColors().getSplashScreenColors().getStartButtonStorkColor()));
        startChatAr.setTextColor(Color.parseColor(themeModel.getColors().getSplashScreenColors().getStartButtonTextColor()));
        botID.setTextColor(Color.parseColor(themeModel.getColors().getSplashScreenColors().getStartButtonTextColor()));
        GradientDrawable botIdBackground = (GradientDrawable) botID.getBackground();
        botIdBackground.setStroke(5, Color.parseColor(themeModel.getColors().getSplashScreenColors().getStartButtonStorkColor()));
        Keys.setClientKey("YOUR_CLIENT_KEY");
        // The speech panel is hidden, but the seek bar inside it is still wired and kept in step
        // with the theme.
        speechLayout.setVisibility(View.GONE);
        float speed = Theme.getInstance().getThemeModel().getVoiceSettings().getSpeechSpeed();
        // Speed is a float shown as an integer progress scaled by 100, so a speed of 1.25 becomes
        // progress 125. The cast drops any further decimals, so 1.255 also becomes 125.
        seekBar.setProgress((int) (speed * 100));
        speechValue.setText(String.valueOf(speed));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Reverses the scaling, so progress 80 gives 0.8. The value is written straight
                // into the shared theme model, so later speech uses it without any save step.
                float speed = (float) (progress) / 100;
                Theme.getInstance().getThemeModel().getVoiceSettings().setSpeechSpeed(speed);
                speechValue.setText(String.valueOf(speed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        if (themeModel.getColors().getSplashScreenColors().isAnimateSplashBackground()) {
            // The cast only holds if the layout background is an AnimationDrawable. The 1000 ms
            // enter and exit fades blend its frames, and onResume starts it.
            anim = (AnimationDrawable) layout_2.getBackground();
            anim.setEnterFadeDuration(1000);
            anim.setExitFadeDuration(1000);
        } else {
            String Startcolor = themeModel.getColors().getSplashScreenColors().getBackgroundColor().getStartColor();
            String Midcolor = themeModel.getColors().getSplashScreenColors().getBackgroundColor().getMidColor();
            String endcolor = themeModel.getColors().getSplashScreenColors().getBackgroundColor().getEndColor();
            GradientDrawable gradientDrawable_new = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(Startcolor), Color.parseColor(Midcolor), Color.parseColor(endcolor)});
            gradientDrawable_new.setCornerRadius(0f);
            layout_2.setBackground(gradientDrawable_new);
        }

        welcome.setTextColor(Color.parseColor(themeModel.getColors().getSplashScreenColors().getTitleColors()));
        title.setTextColor(Color.parseColor(themeModel.getColors().getSplashScreenColors().getTitleColors()));
        bot.setTextColor(Color.parseColor(themeModel.getColors().getSplashScreenColors().getTitleColors()));
        // Prefills the id field with the stored recipient id when one exists.
        if (!new Options(this).getRecipientId().isEmpty()) {
            botID.setText(new Options(this).getRecipientId());
        }
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shrinks the button over 150 ms, then reads the id at that moment, saves it for
                // English, opens the chat and finishes this screen.
                englishButton.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .setDuration(150)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                String ID = botID.getText().toString();
                                new Options(ChatBotLorvezaSplashActivity.this).setRecipientId(ID, Options.languages.english);
                                startActivity(new Intent(ChatBotLorvezaSplashActivity.this, moveToActivity));
                                finish();
                            }
                        })
                        .start();
            }
        });
        arabicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arabic click

                String ID = botID.getText().toString();
                // The Arabic choice saves the id and launches at once, without a shrink animation.
                new Options(ChatBotLorvezaSplashActivity.this).setRecipientId(ID, Options.languages.arabic);
                startActivity(new Intent(ChatBotLorvezaSplashActivity.this, moveToActivity));
            }
        });
        startChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickble) {
                    clickble = false;
                    // Two chained 150 ms shrinks run, the text first and then the button, before
                    // the id is saved for English and the chat opens. Each step starts only in the
                    // end action of the one before it.
                    start_text.animate()
                            .scaleY(0f)
                            .scaleX(0f)
                            .setDuration(150)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    startChatButton.animate()
                                            .scaleX(0)
                                            .scaleY(0)
                                            .setDuration(150)
                                            .withEndAction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String ID = botID.getText().toString();
                                                    new Options(ChatBotLorvezaSplashActivity.this).setRecipientId(ID, Options.languages.english);
                                                    startActivity(new Intent(ChatBotLorvezaSplashActivity.this, moveToActivity));
                                                    finish();
                                                }
                                            })
                                            .start();
                                }
                            })
                            .start();

                }


            }
        });
        // The title fade-in starts 100 ms after onCreate rather than right away.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimateSplash();
            }
        }, 100);

    }

    /**
     * Fades the three title lines in together over 300 ms.
     */
    private void AnimateSplash() {
        welcome.animate()
                .alpha(1f)
                .setDuration(300)
                .start();
        title.animate()
                .alpha(1f)
                .setDuration(300)
                .start();
        bot.animate()
                .alpha(1f)
                .setDuration(300)
                .start();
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
        // anim is set only when the theme animates the background; starting it here and stopping
        // it in onPause keeps it running only while the screen is visible.
        if (anim != null && !anim.isRunning())
            anim.start();
        // Called on every resume, so full screen is applied each time the activity returns to the
        // front.
        hidevavbar();
    }

    // hide nav bar
    private void hidevavbar() {

        View view = getWindow().getDecorView();
        // Hides the status and navigation bars and lays content out behind them. Sticky immersive
        // mode shows the bars briefly on a swipe and then hides them again by itself.
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        view.setSystemUiVisibility(uiOption);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task, so Back leaves the
        // app.
        finishAffinity();
    }

}
