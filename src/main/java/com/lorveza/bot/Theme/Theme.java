package com.lorveza.bot.Theme;

/**
 * Holds the theme every screen reads: the current ThemeModel and the one SettingsModel of the
 * process. The settings model is created once and kept, so the language list that
 * Options.setRecipientId fills survives later theme changes.
 */
public class Theme {
    private static Theme instance;

    private ThemeModel themeModel;
    private final SettingsModel settingsModel = new SettingsModel();

    private Theme() {
    }

    public static synchronized Theme getInstance() {
        if (instance == null)
            instance = new Theme();
        return instance;
    }

    /**
     * Never null: before any theme is set, the built-in theme 1 becomes the current one.
     */
    public ThemeModel getThemeModel() {
        if (themeModel == null)
            getDefaultTheme(1);
        return themeModel;
    }

    public void setThemeModel(ThemeModel themeModel) {
        this.themeModel = themeModel;
    }

    /**
     * Builds built-in theme themeId (clamped to 1..2 by DefaultColors) and makes it the current
     * theme, so callers may edit the returned model in place.
     */
    public ThemeModel getDefaultTheme(int themeId) {
        themeModel = new DefaultColors().DefaultColors(themeId);
        return themeModel;
    }

    public SettingsModel getSettingsModel() {
        return settingsModel;
    }
}
