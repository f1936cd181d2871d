/*
 * Builds the language picker at run time: it inflates a layout, paints the background and button
 * text with the current theme's splash colours, then adds one centred text button per language in
 * the settings model's added languages. A tap stores that language through Options and calls
 * startActivity() on the host, so the fragment only works inside Sharja_SplashScreen. The theme
 * and settings models are read directly, so Theme must hold both before this view is created.
 */
package com.lorveza.bot.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorveza.bot.Activities.Splashs.Sharja_SplashScreen;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.SettingsModel;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

/**
 * The language choice of the Sharjah splash: one button per language the bot has. A tap makes it
 * the conversation language and lets the splash open the chat.
 */
public class LanguagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_languages, container, false);
        LinearLayout languagesList = view.findViewById(R.id.languagesList);
        ThemeModel.ColorsBean colors = Theme.getInstance().getThemeModel().getColors();
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
        // theme's colour strings must be parseable; only the gradient's start colour is used, as a
        // flat fill.
        view.setBackgroundColor(Color.parseColor(colors.getSplashScreenColors().getBackgroundColor().getStartColor()));
        int textColor = Color.parseColor(colors.getSplashScreenColors().getStartButtonTextColor());

        // Buttons appear in the list's order; an empty list gives a view with no button to
        // continue from.
        for (final SettingsModel.LanguagesModel language : Theme.getInstance().getSettingsModel().getAddedLanguages()) {
            TextView button = new TextView(getContext());
            button.setText(language.getLanguageTitle());
            button.setTextColor(textColor);
            // setTextSize(float) is in sp, while the padding of 30 is in pixels.
            button.setTextSize(20);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 30, 0, 30);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The language is stored before the splash is told to go on; requireActivity()
                    // throws if the fragment is detached, and the cast fails under any other host.
                    new Options(v.getContext()).setConversationLanguage(language.getLanguageType());
                    ((Sharja_SplashScreen) requireActivity()).startActivity();
                }
            });
            languagesList.addView(button);
        }
        return view;
    }
}
