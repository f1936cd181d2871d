/*
 * Shows a themed splash with a top logo, a main image, Arabic and English titles, and a single
 * Start Chat button. That button slides a LanguagesFragment up into sharjah_fragmentContainer.
 * onCreate reads the theme's ColorsBean and loads the images with Glide. The background is either
 * a static three-stop gradient or a cycle through the theme's color list run by animateBackground
 * on backgroundHandler, which onDestroy clears. startActivity opens ChatBotMainActivity; depending
 * on the theme's exitOnBackpress value it then finishes this splash or keeps it and resets both
 * buttons' scale and opacity.
 */
package com.lorveza.bot.Activities.Splashs;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Fragments.LanguagesFragment;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel.BackgroundColorModel;
import com.lorveza.bot.Theme.ThemeModel.ColorsBean;
import com.lorveza.bot.Util.Keys;

import java.util.List;

public class Sharja_SplashScreen extends AppCompatActivity {

	private TextView arabicText, englishText;
	private ImageView topLogo, bigImage;
	private LinearLayout layout_2;
	/**
	 * loopCount starts at 1 because entry 0 of the color list is painted directly in onCreate;
	 * animationDuration is the pause in milliseconds between color steps.
	 */
	private int loopSize, loopCount = 1, animationDuration = 3000;
	private Options options;
	private Handler backgroundHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharja_splash_screen);
		if (getSupportActionBar() != null)
			getSupportActionBar().hide();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			if (Theme.getInstance().getThemeModel() != null &&
					Theme.getInstance().getThemeModel().getColors() != null &&
					Theme.getInstance().getThemeModel().getColors().getStatusbarColor() != null) {
				w.setStatusBarColor(0);
			}
		}

		Keys.setClientKey("YOUR_CLIENT_KEY");

		topLogo = findViewById(R.id.splashTopLogo);
		bigImage = findViewById(R.id.Splash_Image);
		layout_2 = findViewById(R.id.Splash_background);
		arabicText = findViewById(R.id.startChatArabicTextView);
		englishText = findViewById(R.id.startChatEnglishTextView);
		options = new Options(this);

		// Only one start button is shown: the Arabic one is hidden and the English one is
		// relabeled, and the language choice moves into LanguagesFragment.
		arabicText.setVisibility(View.GONE);
		englishText.setText("Start Chat");

		// The theme model and colors are used without null checks here, so Theme must already hold
		// a model when this activity starts; each parsed color also throws
		// IllegalArgumentException if malformed.
		ColorsBean colors = Theme.getInstance().getThemeModel().getColors();

		Glide.with(this)
				.load("https://assets.example/files/splash-top-logo.png")
				.into(topLogo);

		Glide.with(this)
				.load(colors.getSplashScreenColors().getImageUrl())
				.into(bigImage);


		// With animation on and a non-empty color list, entry 0 is painted now and
		// animateBackground fades through the rest; otherwise the single backgroundColor gradient
		// stays.
		if (colors.getSplashScreenColors().isAnimateSplashBackground()
				&& colors.getSplashScreenColors().getColorsList() != null
				&& colors.getSplashScreenColors().getColorsList().size() > 0) {
			BackgroundColorModel backgroundTemp = colors.getSplashScreenColors().getColorsList().get(0);

			String startColor = backgroundTemp.getStartColor();
			String midColor = backgroundTemp.getMidColor();
			String endColor = backgroundTemp.getEndColor();

			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{Color.parseColor(startColor), Color.parseColor(midColor), Color.parseColor(endColor)});
			gradientDrawable.setCornerRadius(0f);
			layout_2.setBackground(gradientDrawable);

			animateBackground(colors.getSplashScreenColors().getColorsList());
		} else {
			String startColor = colors.getSplashScreenColors().getBackgroundColor().getStartColor();
			String midColor = colors.getSplashScreenColors().getBackgroundColor().getMidColor();
			String endColor = colors.getSplashScreenColors().getBackgroundColor().getEndColor();
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{Color.parseColor(startColor), Color.parseColor(midColor), Color.parseColor(endColor)});
			gradientDrawable.setCornerRadius(0f);
			layout_2.setBackground(gradientDrawable);
		}

		setTextColors(colors);

		arabicText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		englishText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap adds a new LanguagesFragment into the container, with slide_up as its
				// enter animation and slide_down as its exit animation.
				getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
						.add(R.id.sharjah_fragmentContainer, new LanguagesFragment())
				.commit();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears all pending messages so the color loop stops once the activity is destroyed.
		if (backgroundHandler != null) {
			backgroundHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Immersive mode is reapplied every time the activity comes back to the foreground.
		hidevavbar();
	}

	/**
	 * Applies the theme's single title color to all five title views. Three views get the Arabic
	 * title texts one to three and two get the English texts one and two, and both start buttons
	 * get the start button text color. The views are looked up here because no other method uses
	 * them.
	 */
	private void setTextColors(ColorsBean colors) {


		TextView welcomeTextView = findViewById(R.id.splash_welcome);
		TextView chatTextView = findViewById(R.id.splash_title);
		TextView withTextView = findViewById(R.id.splash_bot);
		TextView welcomeTextViewEn = findViewById(R.id.welcomeEnTextView);
		TextView welcomeTextViewEn2 = findViewById(R.id.welcomeEnTextView2);

		int titleColor = Color.parseColor(colors.getSplashScreenColors().getTitleColors());

		welcomeTextView.setTextColor(titleColor);
		chatTextView.setTextColor(titleColor);
		withTextView.setTextColor(titleColor);
		welcomeTextViewEn.setTextColor(titleColor);
		welcomeTextViewEn2.setTextColor(titleColor);

		welcomeTextView.setText(colors.getSplashScreenColors().getTitleTextOneAr());
		chatTextView.setText(colors.getSplashScreenColors().getTitleTextTwoAr());
		withTextView.setText(colors.getSplashScreenColors().getTitleTextThreeAr());
		welcomeTextViewEn.setText(colors.getSplashScreenColors().getTitleTextOne());
		welcomeTextViewEn2.setText(colors.getSplashScreenColors().getTitleTextTwo());

		arabicText.setTextColor(Color.parseColor(colors.getSplashScreenColors().getStartButtonTextColor()));
		englishText.setTextColor(Color.parseColor(colors.getSplashScreenColors().getStartButtonTextColor()));

	}


	/**
	 * Same loop as the color cycle on the other splash. With entries A, B and C, onCreate paints
	 * A; B and C fade in 3000 ms apart; then loopCount wraps to 0 and A fades in with no delay
	 * before the cycle repeats. A one-entry list fades that entry over itself every 3000 ms.
	 */
	private void animateBackground(final List<BackgroundColorModel> colorlist) {

		// Steps stay at least 1000 ms apart, so each 400 ms cross-fade ends before the next
		// begins.
		if (animationDuration < 1000) {
			animationDuration = 1000;
		}
		loopSize = colorlist.size();
		final Handler handler = new Handler();
		backgroundHandler = handler;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loopCount < loopSize) {
					BackgroundColorModel backgroundTemp = colorlist.get(loopCount);
					String startColor = backgroundTemp.getStartColor();
					String midColor = backgroundTemp.getMidColor();
					String endColor = backgroundTemp.getEndColor();

					GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
							new int[]{Color.parseColor(startColor), Color.parseColor(midColor), Color.parseColor(endColor)});
					gradientDrawable.setCornerRadius(0f);
					Drawable[] layers;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						layers = new Drawable[2];
					} else {
						layers = new Drawable[2];
					}
					// The current background, possibly the previous TransitionDrawable, is the
					// layer faded out over 400 ms.
					layers[0] = layout_2.getBackground();
					layers[1] = gradientDrawable;

					TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

					layout_2.setBackground(transitionDrawable);

					transitionDrawable.startTransition(400);
					loopCount++;
					handler.postDelayed(this, animationDuration);
				} else {
					loopCount = 0;
					handler.postDelayed(this, 0);
				}

			}
		}, animationDuration);

	}


	/**
	 * Opens the chat screen first, then reads the theme's exitOnBackpress value. With back, the
	 * splash stays in the stack and both buttons are set to full scale and opacity after a 1000 ms
	 * delay, so they are visible if the user returns. exit and fullExit finish the splash, and any
	 * other value leaves it as it is.
	 */
	public void startActivity() {
		startActivity(new Intent(Sharja_SplashScreen.this, ChatBotMainActivity.class));

		switch (Theme.getInstance().getThemeModel().getExitOnBackpress()) {
			case back:
				arabicText.animate().scaleX(1f).scaleY(1f).alpha(1f).setStartDelay(1000).setDuration(0).start();
				englishText.animate().scaleX(1f).scaleY(1f).alpha(1f).setStartDelay(1000).setDuration(0).start();
				break;
			case exit:
			case fullExit:
				finish();
				break;
		}
	}


	/**
	 * Requests sticky immersive full screen with status and navigation bars hidden and the layout
	 * drawn beneath them; the bars reappear only briefly after a swipe.
	 */
	private void hidevavbar() {

		View decorView = getWindow().getDecorView();
		// Hide the status bar.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		decorView.setSystemUiVisibility(uiOptions);
	}

}
