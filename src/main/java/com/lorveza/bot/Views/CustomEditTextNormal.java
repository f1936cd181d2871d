/*
 * Edit text that applies the theme's regular font and keeps it matched to the language of its
 * content. The constructor picks the font from the conversation language in Options. Each later
 * setText call re-detects the language from the text, while auto font is on, and loads the regular
 * font for it from the assets. A fonts family in the theme replaces the per-language choice with
 * one regular font.
 */
package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

/**
 * Using for EditText
 */
public class CustomEditTextNormal extends AppCompatEditText {
    /**
     * Controls whether setText re-detects the language. While this is false, the font set last, at
     * construction or through setTypeFace, stays in use. The superclass constructor runs before
     * this initializer, so setText calls made during it do no detection.
     */
    private boolean isAutoFont = true;

    public CustomEditTextNormal(Context context) {
        super(context);
        inti(context);
    }

    public CustomEditTextNormal(Context context, AttributeSet attrs) {

        super(context, attrs);
        inti(context);
    }

    public CustomEditTextNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(context);
    }

    /**
     * Does nothing in the layout editor preview. In a running app it disables font padding and
     * then applies the regular font for the stored conversation language.
     */
    private void inti(Context context) {
        /*
            To show in Android studio
         */
        if (!isInEditMode()) {
            setIncludeFontPadding(false);
            Options options = new Options(context);
            Options.languages currentLanguage = options.getConversationLanguage();
            String path = "";
            if (Theme.getInstance().getThemeModel().getColors().getFontsFamily() == null) {
                switch (currentLanguage) {
                    case english:
                        // Falls back to an empty path when the theme model or its per-language
                        // fonts are absent, which leaves the default typeface.
                        path = Theme.getInstance().getThemeModel() != null && Theme.getInstance().getThemeModel().getColors().getFonts() != null ? Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishRegular() : "";
                        break;
                    case arabic:
                        path = Theme.getInstance().getThemeModel() != null && Theme.getInstance().getThemeModel().getColors().getFonts() != null ? Theme.getInstance().getThemeModel().getColors().getFonts().getArabicRegular() : "";
                        break;
                }
            } else {
                // With a fonts family present, the language does not matter and its regular font
                // is used.
                path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getRegular();
            }


            if (path != null && !path.isEmpty()) {
                Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), path);
                setTypeface(customFont);
            }
        }
    }


    public void setAutoFont(boolean autoFont) {
        isAutoFont = autoFont;
    }

    /**
     * Uses the same selection as inti for an explicit language, but without the fallback for
     * absent fonts. A language outside the two cases leaves the path empty, and the typeface is
     * then left unchanged.
     */
    public void setTypeFace(Options.languages languages) {
        String path = "";
        if (Theme.getInstance().getThemeModel().getColors().getFontsFamily() == null) {
            switch (languages) {
                case english:
                    path = Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishRegular();
                    break;
                case arabic:
                    path = Theme.getInstance().getThemeModel().getColors().getFonts().getArabicRegular();
                    break;
            }
        } else {
            path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getRegular();
        }


        if (path != null && !path.isEmpty()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), path);
            setTypeface(customFont);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Typing into the field normally does not call this override, so the font follows text set
        // in code rather than each keystroke. Detection runs before the superclass stores the
        // text.
        if (isAutoFont && text != null) {
            Options.languages currentLanguage = LorvezaTools.checkLanguage(text.toString());
            setTypeFace(currentLanguage);
        }
        super.setText(text, type);
    }
}
