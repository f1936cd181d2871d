/*
 * Text view that loads a bold typeface from the app's assets, chosen through the shared Theme
 * singleton. At construction the font follows the conversation language stored in Options.
 * Afterwards, while auto font is on, each setText call detects the language of the new text with
 * LorvezaTools.checkLanguage and reloads the matching bold font. A theme-wide fonts family, when
 * present, overrides the per-language fonts.
 */
package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.LorvezaTools;

/**
 * TextView that applies the theme's bold font for the detected language.
 */
public class CustomBoldTextView extends AppCompatTextView {
    /**
     * When true, every non-null text passed to setText triggers language detection and a font
     * swap. Turning it off keeps a font chosen through setTypeFace. Any setText made inside the
     * superclass constructor sees this still false, because field initializers run only after
     * super() returns.
     */
    private boolean isAutoFont = true;

    public CustomBoldTextView(Context context) {
        super(context);
        inti(context);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        inti(context);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(context);
    }

    /**
     * Skipped in the layout editor preview (isInEditMode), so Options and Theme are not touched
     * there. Font padding is turned off for every real instance, even when no font path is found.
     */
    private void inti(Context context) {
        /*
            To show in Android studio
         */
        if (!isInEditMode()) {
            setIncludeFontPadding(false);
            Options options = new Options(context);
            Options.languages currentLanguage = options.getConversationLanguage();
            String path = getPath(currentLanguage);
            // A null or empty path leaves the current typeface in place. The path stays empty when
            // the language matches neither the english nor the arabic case.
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
     * To set specific family language font
     */
    public void setTypeFace(Options.languages languages) {
        String path = getPath(languages);
        if (path != null && !path.isEmpty()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), path);
            setTypeface(customFont);
        }
    }

    private String getPath(Options.languages languages) {
        String path = "";
        // A non-null fonts family wins over the language. With a family set, english and arabic
        // text both get its single bold font.
        if (Theme.getInstance().getThemeModel().getColors().getFontsFamily() == null) {
            switch (languages) {
                case english:
                    path = Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishBold();
                    break;
                case arabic:
                    path = Theme.getInstance().getThemeModel().getColors().getFonts().getArabicBold();
                    break;
            }
        } else {
            path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getBold();
        }
        return path;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The language comes from the text itself, not from Options, so an arabic string gets the
        // arabic bold font even in an english conversation. The font is changed before the text
        // reaches the superclass.
        if (isAutoFont && text != null) {
            Options.languages currentLanguage = LorvezaTools.checkLanguage(text.toString());
            setTypeFace(currentLanguage);
        }
        super.setText(text, type);
    }
}
