package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.ShapesColorEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the toolbar icon views from the theme and places each one in the start or end layout,
 * based on its side.
 */
public class ToolbarIcons {
    private Context context;
    private List<IconsModel> iconsList = new ArrayList<>();
    private LinearLayout parentStart;
    private LinearLayout parentEnd;
    /**
     * This 8dp padding applies on every side. On a phone the 40dp icon leaves 40 - 2*8 = 24dp for
     * the drawable, and on a tablet 60 - 16 = 44dp.
     */
    private int padding = LorvezaTools.dpToPx(8);
    private ThemeModel themeModel;
    /**
     * This is the initial tint for every icon. setColors() later replaces it with the theme's
     * toolbar color on most icons.
     */
    private String color = "#ffffff";

    /**
     * Adds the toolbar icons of the theme to the start and end layouts.
     */
    public ToolbarIcons(Context context, LinearLayout parentStart, LinearLayout parentEnd) {
        this.context = context;
        this.parentStart = parentStart;
        this.parentEnd = parentEnd;
        themeModel = Theme.getInstance().getThemeModel();
        prepareIcons();
    }

    /**
     * Builds the icons, adds them to the layouts and applies the colors.
     */
    private void prepareIcons() {
        // An empty icon list in the theme falls back to defaultIcons().
        int size = themeModel.getIcons().getIconsList().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ThemeModel.ToolbarIconsSettings settings = themeModel.getIcons().getIconsList().get(i);
                IconsModel iconsModel = new IconsModel();
                // The view is built before the availability check, so views for disabled icons are
                // created and then dropped.
                iconsModel.setIcon(createIconView(getImage(settings.getIconType())));
                iconsModel.setSettings(settings);
                if (CheckIfItsAvailable(settings.getIconType())) {
                    iconsList.add(iconsModel);
                }
            }
        } else {
            // The defaults are written into the theme model's own icon list, so later reads of
            // that model see these entries.
            defaultIcons();
        }
        // Views are added in list order, so each layout shows its icons in the order they appear
        // in the list.
        fillLayouts();
        setColors();
    }

    /**
     * @param image a Drawable or a drawable resource id
     * @return ImageView fill it with the properties needed
     */
    private ImageView createIconView(Object image) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getSize(), getSize());
        ImageView imageView = new ImageView(context);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(layoutParams);
        // Anything that is not a Drawable is treated as a drawable resource id, as returned by
        // getImage().
        if (image instanceof Drawable) {
            imageView.setImageDrawable((Drawable) image);
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable((int) image));
        }
        // Above API 21 the drawable itself is tinted. On API 21 and below a SRC_ATOP color filter
        // is set on the view instead.
        if (Build.VERSION.SDK_INT > 21) {
            ShapesColorEditor.ChangeDrawableTint(imageView.getDrawable(), this.color);
        } else {
            imageView.setColorFilter(Color.parseColor(this.color), PorterDuff.Mode.SRC_ATOP);
        }
        return imageView;
    }

    /**
     * fill the layout with the icon
     */
    private void fillLayouts() {
        for (int i = 0; i < iconsList.size(); i++) {
            IconsModel iconsModel = iconsList.get(i);
            // Only Left goes to the start layout. Every other side goes to the end layout.
            if (iconsModel.getSettings().getSide() == ThemeModel.Sides.Left) {
                // When the target layout is null, the icon is kept in the list but never shown.
                if (parentStart != null)
                    parentStart.addView(iconsModel.getIcon());
            } else {
                if (parentEnd != null)
                    parentEnd.addView(iconsModel.getIcon());
            }
        }
    }

    /**
     * this method will call if the icons list is empty
     */
    private void defaultIcons() {
        // The default order is Close, Mute and Video on the left, then Settings, Home and Info on
        // the right. Each one is added only if it is enabled.
        if (CheckIfItsAvailable(ThemeModel.IconType.Close)) {
            themeModel.getIcons().addLeftSideIcon(ThemeModel.IconType.Close);
        }
        if (CheckIfItsAvailable(ThemeModel.IconType.Mute)) {
            themeModel.getIcons().addLeftSideIcon(ThemeModel.IconType.Mute);
        }
        if (CheckIfItsAvailable(ThemeModel.IconType.Video)) {
            themeModel.getIcons().addLeftSideIcon(ThemeModel.IconType.Video);
        }
        if (CheckIfItsAvailable(ThemeModel.IconType.Settings)) {
            themeModel.getIcons().addRightSideIcon(ThemeModel.IconType.Settings);
        }
        if (CheckIfItsAvailable(ThemeModel.IconType.Home)) {
            themeModel.getIcons().addRightSideIcon(ThemeModel.IconType.Home);
        }
        if (CheckIfItsAvailable(ThemeModel.IconType.Info)) {
            themeModel.getIcons().addRightSideIcon(ThemeModel.IconType.Info);
        }
        // Entries here are not checked again, because they were only added after passing the
        // availability check.
        if (themeModel.getIcons().getIconsList().size() > 0) {
            for (int i = 0; i < themeModel.getIcons().getIconsList().size(); i++) {
                ThemeModel.ToolbarIconsSettings settings = themeModel.getIcons().getIconsList().get(i);
                IconsModel iconsModel = new IconsModel();
                iconsModel.setIcon(createIconView(getImage(settings.getIconType())));
                iconsModel.setSettings(settings);
                iconsList.add(iconsModel);
            }
        }
    }

    /**
     * @param type the icon Type
     * @return the icon based on the type
     */
    private Object getImage(ThemeModel.IconType type) {
        // A theme-supplied drawable takes priority. Otherwise the bundled resource id is returned.
        // Unknown types return 0.
        switch (type) {
            case Home:
                /* check if there is an icon in the theme else add it normal */
                if (themeModel.getIcons().getHomeIcon() != null) {
                    return themeModel.getIcons().getHomeIcon();
                } else {
                    return R.drawable.home_icon;
                }
            case Settings:
                /* check if there is an icon in the theme else add it normal */
                if (themeModel.getIcons().getSettingsIcon() != null) {
                    return themeModel.getIcons().getSettingsIcon();
                } else {
                    return R.drawable.settings_icon;
                }
            case Video:
                /* check if there is an icon in the theme else add it normal */
                if (themeModel.getIcons().getVideoCallIcon() != null) {
                    return themeModel.getIcons().getVideoCallIcon();
                } else {
                    return R.drawable.video_call_icon;
                }
            case Mute:
                /* check if there is an icon in the theme else add it normal */
                if (themeModel.getIcons().getUnMuteIcon() != null) {
                    return themeModel.getIcons().getUnMuteIcon();
                } else {
                    return R.drawable.boj_unmute_icon;
                }
            case Close:
                /* check if there is an icon in the theme else add it normal */
                if (themeModel.getIcons().getCloseIcon() != null) {
                    return themeModel.getIcons().getCloseIcon();
                } else {
                    return R.drawable.close_icon;
                }
            case Info:
                /* check if there is an icon in the theme else add it normal */
                if (themeModel.getIcons().getInfoIcon() != null) {
                    return themeModel.getIcons().getInfoIcon();
                } else {
                    return R.drawable.lorveza_info_icon;
                }
            default:
                return 0;
        }
    }

    /**
     * Checks whether the icon of the given type is enabled.
     *
     * @param type the icon Type
     * @return boolean
     */
    private boolean CheckIfItsAvailable(ThemeModel.IconType type) {
        switch (type) {
            case Home:
                return themeModel.isAddHomeButton();
            case Settings:
                // Settings appears only when more than one language has been added.
                return Theme.getInstance().getSettingsModel().getAddedLanguages().size() > 1;
            case Video:
                return themeModel.isAddVideoButton();
            case Mute:
                return themeModel.isAddMuteButton();
            case Info:
                return themeModel.isAddHelpPage();
            case Close:
                // Close is always available, so the default set is never empty.
                return true;
            default:
                return false;
        }
    }

    /**
     * Info is not recolored here, so it keeps the tint applied in createIconView().
     */
    private void setColors() {
        String toolbarIconsColor = themeModel.getColors().getToolbarIconsColor();
        if (getIcon(ThemeModel.IconType.Video) != null)
            getIcon(ThemeModel.IconType.Video).setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
        if (getIcon(ThemeModel.IconType.Home) != null)
            getIcon(ThemeModel.IconType.Home).setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
        if (getIcon(ThemeModel.IconType.Settings) != null)
            getIcon(ThemeModel.IconType.Settings).setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
        if (getIcon(ThemeModel.IconType.Close) != null)
            getIcon(ThemeModel.IconType.Close).setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
        if (getIcon(ThemeModel.IconType.Mute) != null)
            getIcon(ThemeModel.IconType.Mute).setColorFilter(Color.parseColor(toolbarIconsColor), PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * @return the icon size depend on the device type
     */
    private int getSize() {
        if (LorvezaTools.isTablet(context)) {
            return LorvezaTools.dpToPx(60);
        } else {
            return LorvezaTools.dpToPx(40);
        }
    }

    /**
     * @param type the icon Type
     * @return the icon view of the given type, or null if there is none
     */
    public ImageView getIcon(ThemeModel.IconType type) {
        // Returns the first icon of the given type. Returns null when that type was not added,
        // which is why setColors() checks for null.
        for (int i = 0; i < iconsList.size(); i++) {
            if (iconsList.get(i).getSettings().getIconType() == type) {
                return iconsList.get(i).getIcon();
            }
        }
        return null;
    }

    /**
     * the model which has a imageView and it's Settings
     */
    private static class IconsModel {
        private ImageView icon;
        private ThemeModel.ToolbarIconsSettings settings;

        public IconsModel(ImageView icon, ThemeModel.ToolbarIconsSettings settings) {
            this.icon = icon;
            this.settings = settings;
        }

        public IconsModel() {
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public ThemeModel.ToolbarIconsSettings getSettings() {
            return settings;
        }

        public void setSettings(ThemeModel.ToolbarIconsSettings settings) {
            this.settings = settings;
        }
    }

    /**
     * This returns the live list. Replacing it through setIconsList() does not change views
     * already added to the layouts.
     */
    public List<IconsModel> getIconsList() {
        return iconsList;
    }

    public void setIconsList(List<IconsModel> iconsList) {
        this.iconsList = iconsList;
    }

    /**
     * color is never reassigned in this class, so this always returns the initial tint.
     */
    public String getColor() {
        return color;
    }
}
