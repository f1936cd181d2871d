/*
 * Text view that applies the theme's light font for the language of its content. The constructor
 * uses the conversation language from Options. Each setText call, while auto font is on, detects
 * the language from the trimmed text and reloads the light font from the assets through getPath.
 * getPath prefers a theme-wide fonts family, and otherwise picks the english or arabic light font.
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
 * TextView that applies the theme's light font for the detected language.
 */
public class CustomLightTextView extends AppCompatTextView {
    /**
     * When false, setText leaves the font alone. Because the superclass constructor runs before
     * this initializer, setText calls made during it skip detection.
     */
    private boolean isAutoFont = true;

    public CustomLightTextView(Context context) {
        super(context);
        inti(context);
    }

    public CustomLightTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        inti(context);
    }

    public CustomLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(context);
    }

    /**
     * Skipped in the layout editor preview. Otherwise it turns off font padding and applies the
     * light font for the stored conversation language.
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

            // A null or empty path, for example when the language matches neither case, keeps the
            // existing typeface.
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
     * To force to change language font family
     */
    public void setTypeFace(Options.languages languages)
    {
        String path = getPath(languages);
        if (path != null && !path.isEmpty()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),path );
            setTypeface(customFont);
        }
    }

    private String getPath(Options.languages languages) {
        String path = "";
        // A non-null fonts family gives one light font for all languages. Without it, the english
        // or arabic light font is chosen, and any other language yields an empty path.
        if (Theme.getInstance().getThemeModel().getColors().getFontsFamily() == null) {
            switch (languages) {
                case english:
                    path = Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishLight();
                    break;
                case arabic:
                    path = Theme.getInstance().getThemeModel().getColors().getFonts().getArabicLight();
                    break;
            }
        } else {
            path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getLight();
        }
        return path;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text becomes an empty string, and surrounding whitespace is removed, only for
        // detection. The superclass still receives the original text, null included.
        String data = text == null ? "" : text.toString().trim();
        // Unlike the bold and regular views, detection runs even for null or blank text. In that
        // case checkLanguage is given an empty string.
        if (isAutoFont) {
            Options.languages currentLanguage = LorvezaTools.checkLanguage(data);
            setTypeFace(currentLanguage);
        }
            super.setText(text, type);
    }
}
