/*
 * Shows a themed splash screen where the user picks Arabic or English, then opens
 * ChatBotMainActivity. onCreate reads the theme's ColorsBean from Theme.getInstance() and loads
 * optional header and footer images from intent extras. It loads the logo and main image through
 * Glide. The background is either one static three-stop gradient or a cycle through the theme's
 * color list driven by animateBackground. natHealthSettings lays out the main image and, when
 * options.isFirstRun() reports false, hides the language buttons and opens the chat by itself
 * after 3000 ms; the color loop and that delayed start share backgroundHandler, which onDestroy
 * clears.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Others.Options.languages;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel.BackgroundColorModel;
import com.lorveza.bot.Theme.ThemeModel.ColorsBean;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.List;

public class Nathealth_SplashScreen extends AppCompatActivity {
	private AnimationDrawable anim;
	private TextView welcome, arabicText, englishText;
	private ImageView smallLogo, headerImage, footerImage, mImage;
	private LinearLayout buttonsLayout;
	private RelativeLayout mainBagroundLayout;
	/**
	 * loopCount starts at 1 because entry 0 of the color list is already painted in onCreate
	 * before the loop begins; animationDuration is the pause in milliseconds between color steps.
	 */
	private int loopSize, loopCount = 1, animationDuration = 3000;
	private Options options;
	/**
	 * When the color loop has started, natHealthSettings reuses this same handler for the delayed
	 * start, so one removeCallbacksAndMessages call in onDestroy cancels both.
	 */
	private Handler backgroundHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// A NullPointerException from the support action bar lookup is swallowed so the splash
		// still opens without an action bar.
		try {
			if (getSupportActionBar() != null)
				getSupportActionBar().hide();

		} catch (NullPointerException ignored) {
		}
		setContentView(R.layout.activity_big_image_splash_screen);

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

		options = new Options(this);

		mImage = findViewById(R.id.Splash_Image);
		mainBagroundLayout = findViewById(R.id.Splash_background);
		welcome = findViewById(R.id.splash_welcome);
		buttonsLayout = findViewById(R.id.buttons_layout);
		smallLogo = findViewById(R.id.splash_logoImage);
		headerImage = findViewById(R.id.natHealthSplashHeader);
		footerImage = findViewById(R.id.natHealthSplashFooter);
		arabicText = findViewById(R.id.startChatArabicTextView);
		englishText = findViewById(R.id.startChatEnglishTextView);



		// The theme model and its colors are dereferenced here without the null checks used for
		// the status bar, so Theme must already hold a model when this activity starts.
		ColorsBean colors = Theme.getInstance().getThemeModel().getColors();

		arabicText.setText("العربية");
		englishText.setText("English");


		// Header and footer images are optional: each is loaded only when its key is present in
		// the launching intent's extras.
		if (getIntent() != null && getIntent().getExtras() != null) {

			if (getIntent().getExtras().containsKey("SplashFooter")) {
				String footerUrl = getIntent().getStringExtra("SplashFooter");
				Glide.with(this)
						.load(footerUrl)
						.into(footerImage);
			}

			if (getIntent().getExtras().containsKey("SplashHeader")) {
				String headerUrl = getIntent().getStringExtra("SplashHeader");
				Glide.with(this)
						.load(headerUrl)
						.into(headerImage);
			}
		}


		Glide.with(this)
				.load(colors.getSplashScreenColors().getBottomLogo())
				.into(smallLogo);
		Keys.setClientKey("YOUR_CLIENT_KEY");


		// Every theme color goes through Color.parseColor, which throws IllegalArgumentException
		// on a string it cannot parse, so one malformed color aborts onCreate.
		String titleColors = colors.getSplashScreenColors().getTitleColors();
		welcome.setTextColor(Color.parseColor(titleColors));
		arabicText.setTextColor(Color.parseColor(colors.getSplashScreenColors().getStartButtonTextColor()));
		englishText.setTextColor(Color.parseColor(colors.getSplashScreenColors().getStartButtonTextColor()));


		// With animation on and a non-empty color list, entry 0 is painted at once and
		// animateBackground fades through the rest; otherwise the single backgroundColor gradient
		// stays for the whole screen.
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
			mainBagroundLayout.setBackground(gradientDrawable);

			animateBackground(colors.getSplashScreenColors().getColorsList());
		} else {
			String startColor = colors.getSplashScreenColors().getBackgroundColor().getStartColor();
			String midColor = colors.getSplashScreenColors().getBackgroundColor().getMidColor();
			String endColor = colors.getSplashScreenColors().getBackgroundColor().getEndColor();
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{Color.parseColor(startColor), Color.parseColor(midColor), Color.parseColor(endColor)});
			gradientDrawable.setCornerRadius(0f);
			mainBagroundLayout.setBackground(gradientDrawable);
		}

		// 118 is a padding in dp passed to LayoutForLanguage; in its English branch it becomes a
		// side padding of 118 - 15 = 103 dp.
		natHealthSettings(colors, 118);

		arabicText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons are disabled first so a second tap during the 150 ms shrink cannot
				// start the chat screen twice. The language is stored before the animation, so it
				// is already saved when the chat opens.
				arabicText.setEnabled(false);
				englishText.setEnabled(false);
				options.setConversationLanguage(languages.arabic);
				arabicText.animate().scaleX(0f).scaleY(0f).alpha(0f)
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

		// Same flow as the Arabic button, storing English instead.
		englishText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				englishText.setEnabled(false);
				arabicText.setEnabled(false);
				options.setConversationLanguage(languages.english);
				englishText.animate().scaleX(0f).scaleY(0f).alpha(0f)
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
	 * Marks the first run done before leaving, so on later launches natHealthSettings hides the
	 * buttons and opens the chat by itself. finish() keeps the splash out of the back stack.
	 */
	private void startActivity() {
		options.firstRunDone();
		startActivity(new Intent(Nathealth_SplashScreen.this, ChatBotMainActivity.class));
		finish();
	}


	/**
	 * Fades the main image in over 700 ms, then the title and small logo over 300 ms; the fade
	 * only shows if those views start out transparent.
	 */
	private void AnimateSplash() {
		mImage.animate().alpha(1).setDuration(700).withEndAction(new Runnable() {
			@Override
			public void run() {
				welcome.animate().alpha(1).setDuration(300).start();
				smallLogo.animate().alpha(1).setDuration(300).start();
			}
		}).start();
	}


	/**
	 * Always passes languages.english to LayoutForLanguage, which can still show the Arabic image
	 * when the stored conversation language is Arabic. After the first run the buttons are hidden
	 * and the chat opens after 3000 ms without any tap.
	 */
	private void natHealthSettings(ColorsBean colors, int paddingTop) {


		LayoutForLanguage(languages.english, colors, paddingTop);
		if (!options.isFirstRun()) {
			buttonsLayout.setVisibility(View.GONE);
			// Posted on the background handler, so onDestroy also cancels a pending start.
			if (backgroundHandler == null)
				backgroundHandler = new Handler();
			backgroundHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity();
				}
			}, 3000);
		}

	}


	/**
	 * Picks the main image, its padding and the title text by language. The Arabic branch uses
	 * imageUrlAr with right padding of paddingTop when that URL is non-empty, and falls back to
	 * imageUrl otherwise.
	 */
	private void LayoutForLanguage(languages _language, final ColorsBean colors, int paddingTop) {

		if (_language == languages.arabic) {
			if (colors.getSplashScreenColors().getImageUrlAr() != null &&
					!colors.getSplashScreenColors().getImageUrlAr().isEmpty()) {
				mImage.setPadding(LorvezaTools.dpToPx(0),
						LorvezaTools.dpToPx(20),
						LorvezaTools.dpToPx(paddingTop),
						LorvezaTools.dpToPx(0));
				loadToGlide(mImage, colors.getSplashScreenColors().getImageUrlAr());
			} else {
				loadToGlide(mImage, colors.getSplashScreenColors().getImageUrl());
			}
			welcome.setText(colors.getSplashScreenColors().getTitleTextOneAr());

		} else {
			// English layout starts with left padding of paddingTop - 15 dp; the stored-language
			// check below may move it to the right side.
			mImage.setPadding(LorvezaTools.dpToPx(paddingTop - 15),
					LorvezaTools.dpToPx(20),
					LorvezaTools.dpToPx(0),
					LorvezaTools.dpToPx(0));
			// A fresh Options reads the stored conversation language. If it is Arabic and an
			// Arabic image exists, the view switches to RTL and its padding moves to the right
			// before that image loads; the title stays the English titleTextOne either way.
			if (new Options(Nathealth_SplashScreen.this).getConversationLanguage() == languages.arabic) {
				if (colors.getSplashScreenColors().getImageUrlAr() != null &&
						!colors.getSplashScreenColors().getImageUrlAr().isEmpty()) {
					mImage.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
					mImage.setPadding(LorvezaTools.dpToPx(0),
							LorvezaTools.dpToPx(20),
							LorvezaTools.dpToPx(paddingTop - 15),
							LorvezaTools.dpToPx(0));
					loadToGlide(mImage, colors.getSplashScreenColors().getImageUrlAr());
				} else {
					loadToGlide(mImage, colors.getSplashScreenColors().getImageUrl());
				}
			} else {
				loadToGlide(mImage, colors.getSplashScreenColors().getImageUrl());
			}
			welcome.setText(colors.getSplashScreenColors().getTitleTextOne());
		}

	}


	/**
	 * Requests the resource as an animated GIF through asGif and caches both the source and the
	 * resized result on disk with DiskCacheStrategy.ALL.
	 */
	private void loadToGlide(ImageView iv, String urlOrGifPath) {

		Glide.with(this)
				.asGif()
				.load(urlOrGifPath)
				.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
				.into(iv);
	}


	/**
	 * Cycles through the color list on the main thread until the handler is cleared. With three
	 * entries, onCreate paints entry 0; after 3000 ms entry 1 fades in and loopCount becomes 2;
	 * after another 3000 ms entry 2 fades in and loopCount becomes 3. The next run finds 3 not
	 * below 3, resets loopCount to 0 and reposts with no delay, so entry 0 fades in and the cycle
	 * repeats.
	 */
	private void animateBackground(final List<BackgroundColorModel> colorlist) {

		// Steps stay at least 1000 ms apart, so each 400 ms cross-fade finishes before the next
		// starts.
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
					// The current background, which may be the previous TransitionDrawable,
					// becomes the layer that fades out over 400 ms.
					layers[0] = mainBagroundLayout.getBackground();
					layers[1] = gradientDrawable;

					TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

					mainBagroundLayout.setBackground(transitionDrawable);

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


	@Override
	protected void onDestroy() {
		// Removes every pending message on the shared handler. This stops the color loop and any
		// delayed automatic start once the activity is gone.
		if (backgroundHandler != null) {
			backgroundHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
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
		hidevavbar();
	}

	@Override
	public void onBackPressed() {
		// finishAffinity also finishes the activities below this one in the task that share its
		// affinity, so back leaves the app instead of showing an earlier screen.
		super.onBackPressed();
		finishAffinity();
	}


	/**
	 * Requests sticky immersive full screen: status and navigation bars hidden, layout extending
	 * beneath them, and bars shown only briefly after a swipe. onResume calls this so the mode is
	 * reapplied each time the activity returns to the foreground.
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
