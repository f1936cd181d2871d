/*
 * Holds the languages the app offers, each a title paired with an Options.languages value, and
 * turns them into popup-menu items. The getter, addLanguage and findLanguage create the list on
 * first use, so none of them sees null. DEBUG_MODE is a separate static flag.
 */
package com.lorveza.bot.Theme;

import android.content.Context;
import android.widget.PopupMenu;

import com.lorveza.bot.Others.Options;

import java.util.ArrayList;
import java.util.List;

//this class is used to store settings and configuration like languages
public class SettingsModel {
    /**
     * Static and not final, so it is shared by every instance and can be changed while the app
     * runs.
     */
    public static boolean DEBUG_MODE = true;

    private List<LanguagesModel> addedLanguages;

    public List<LanguagesModel> getAddedLanguages() {
        if (addedLanguages == null) {
            addedLanguages = new ArrayList<>();
        }
        return addedLanguages;
    }

    public void setAddedLanguages(List<LanguagesModel> addedLanguages) {
        this.addedLanguages = addedLanguages;
    }

    public void addLanguage(String title, Options.languages language) {
        if (addedLanguages == null) {
            addedLanguages = new ArrayList<>();
        }
        addedLanguages.add(new LanguagesModel(title, language));
    }

    /**
     * Scans the whole list without stopping early and returns true if any entry has the given
     * type. addLanguage allows duplicates, and they do not change the result.
     */
    public boolean findLanguage(Options.languages language) {
        if (addedLanguages == null) {
            addedLanguages = new ArrayList<>();
        }
        boolean found = false;
        for (LanguagesModel languagesModel : addedLanguages) {
            if (languagesModel.getLanguageType() == language) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier from getAddedLanguages
     * keeps its entries.
     */
    public void cleanUpList() {
        addedLanguages = new ArrayList<>();
    }

    /**
     * Adds one item per language, named by its title, in list order. It does this only when there
     * are two or more languages; with none or one the menu is left unchanged.
     */
    public void preparePopupMenu(PopupMenu popupMenu, Context context) {
        if (addedLanguages != null && addedLanguages.size() > 1) {
            for (int i = 0; i < addedLanguages.size(); i++) {
                popupMenu.getMenu().add(addedLanguages.get(i).getLanguageTitle());
            }
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing SettingsModel, as addLanguage
     * provides.
     */
    public class LanguagesModel {
        private Options.languages languageType;
        private String languageTitle;

        public LanguagesModel(String languageTitle, Options.languages language) {
            this.languageType = language;
            this.languageTitle = languageTitle;
        }

        public Options.languages getLanguageType() {
            return languageType;
        }

        public void setLanguageType(Options.languages languageType) {
            this.languageType = languageType;
        }

        public String getLanguageTitle() {
            return languageTitle;
        }

        public void setLanguageTitle(String languageTitle) {
            this.languageTitle = languageTitle;
        }
    }
}
