/*
 * Shows a logo on a plain splash screen, sets the client key and the theme's status bar color, and
 * opens ChatBotMainActivity when the logo is tapped.
 */
package com.lorveza.bot.Activities.Splashs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.Keys;

public class BojSplashActivity extends AppCompatActivity {

    private ImageView launcher, background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boj_splash);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        Keys.setClientKey("YOUR_CLIENT_KEY");
        background = findViewById(R.id.bojSplashBackground);
        launcher = findViewById(R.id.boj_splashLauncher);
        launcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity();
            }
        });

        int drawable = R.drawable.lorveza_assistance_logo;
        // Glide shows the bundled logo as a placeholder until the remote image loads.
        Glide.with(this)
                .load("https://cdn.example/files/launcher-logo.png")
                .placeholder(drawable)
                .into(launcher);

        String statusbarColor = Theme.getInstance().getThemeModel().getColors().getStatusbarColor() ;
        changeStatusbarColor(statusbarColor);

    }

    /**
     * finish removes the splash, so Back from the chat screen does not return to it.
     */
    private void startActivity() {
        Intent intent = new Intent(BojSplashActivity.this,ChatBotMainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Setting the status bar color needs API 21 (Lollipop) and the system-bar background flag, so
     * older devices keep the default. Color.parseColor throws on a color string it cannot read.
     */
    private void changeStatusbarColor(String color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

}
