/*
 * Text view whose font follows both the language of its text and a selectable weight: regular,
 * light or bold. The constructor applies the regular font for the conversation language in
 * Options. Later, setText re-detects the language from new text while auto font is on, and
 * setFontStyle re-applies the chosen weight for the stored conversation language. Both paths go
 * through mTypeFace, which resolves an asset path from the Theme singleton, with a theme-wide
 * fonts family taking precedence over per-language fonts.
 */
package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.LorvezaTools;

/***
 * set Text with custom type based on language.
 */
public class CustomNormalTextView extends AppCompatTextView {
    /**
     * While true, each non-null text in setText triggers language detection. setText calls made
     * from the superclass constructor see this as false, because field initializers run after
     * super() returns.
     */
    private boolean isAutoFont = true;
    /**
     * Weight used by mTypeFace. It is still REGULAR when inti runs, which is why inti can resolve
     * the regular font directly.
     */
    private ChatEnums.FontStyle fontStyle = ChatEnums.FontStyle.REGULAR;

    public CustomNormalTextView(Context context) {
        super(context);
        inti(context);
    }

    public CustomNormalTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        inti(context);
    }

    public CustomNormalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(context);
    }

    /**
     * Skipped in the layout editor preview. In a running app it turns off font padding and applies
     * the regular font for the stored conversation language, whatever the later font style will
     * be.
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
                        path = Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishRegular();
                        break;
                    case arabic:
                        path = Theme.getInstance().getThemeModel().getColors().getFonts().getArabicRegular();
                        break;
                }
            } else {
                path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getRegular();
            }


            // An empty path, from a language outside the two cases, or a null path leaves the
            // typeface as it is.
            if (path != null && !path.isEmpty()) {
                Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), path);
                setTypeface(customFont);
            }
        }
    }


    /**
     * To set setAutoFont
     */
    public void setAutoFont(boolean autoFont) {
        isAutoFont = autoFont;
    }

    public void setFontStyle(ChatEnums.FontStyle fontStyle) {
        this.fontStyle = fontStyle;
        // Re-applies the font at once using the stored conversation language, not the language of
        // the current text. The next setText with auto font on will re-detect the language from
        // its own text.
        setTypeFace(new Options(getContext()).getConversationLanguage());
    }

    /**
     * To set specific family language font
     */
    public void setTypeFace(Options.languages languages) {
        // The resulting path already reflects the current fontStyle, so a bold or light view stays
        // bold or light across language changes.
        String path = mTypeFace(languages);
        if (path != null && !path.isEmpty()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), path);
            setTypeface(customFont);
        }
    }

    /**
     * First resolves the regular path, then, for a LIGHT or BOLD style, overwrites it from the
     * same source: the family or the language. For example, with no family, english text and BOLD
     * give getEnglishBold. With a family set, the same case gives the family's getBold for any
     * language.
     */
    private String mTypeFace(Options.languages languages) {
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


        // REGULAR returns early. A style that is neither LIGHT nor BOLD also falls through both
        // branches below and keeps the regular path.
        if (fontStyle == ChatEnums.FontStyle.REGULAR) return path;
        // without a font family, pick the font by language
        if (Theme.getInstance().getThemeModel().getColors().getFontsFamily() == null) {
            switch (languages) {
                case english:
                    if (fontStyle == ChatEnums.FontStyle.LIGHT) {
                        path = Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishLight();
                    } else if (fontStyle == ChatEnums.FontStyle.BOLD) {
                        path = Theme.getInstance().getThemeModel().getColors().getFonts().getEnglishBold();
                    }
                    break;
                case arabic:
                    if (fontStyle == ChatEnums.FontStyle.LIGHT) {
                        path = Theme.getInstance().getThemeModel().getColors().getFonts().getArabicLight();
                    } else if (fontStyle == ChatEnums.FontStyle.BOLD) {
                        path = Theme.getInstance().getThemeModel().getColors().getFonts().getArabicBold();
                    }
                    break;

            }
        } else {
            // With a family present the language is ignored, and only the weight selects among its
            // light and bold fonts.
            if (fontStyle == ChatEnums.FontStyle.LIGHT) {
                path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getLight();
            } else if (fontStyle == ChatEnums.FontStyle.BOLD) {
                path = Theme.getInstance().getThemeModel().getColors().getFontsFamily().getFonts().getBold();
            }

        }

        return path;


    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Detection runs only when auto font is on and there is text to inspect.
        if (isAutoFont && text != null) {
            Options.languages currentLanguage = LorvezaTools.checkLanguage(text.toString());
            setTypeFace(currentLanguage);
        }
        // The font is swapped before the superclass stores the text.
        super.setText(text, type);
    }
}
