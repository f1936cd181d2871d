/*
 * Stores the bot's client settings in the private "Lorveza_Colors" SharedPreferences file: a
 * sender id, a recipient id per language, the active recipient id, a conversation-language code,
 * two tokens and a first-run flag. The setRecipientId overloads save per-language ids and rebuild
 * the language list of Theme's settings model through cleanUpList and addLanguage. They then copy
 * one id into "Set_RecipientId" through prepareRecipientId, so getRecipientId() returns the id of
 * the chosen language. The conversation language is kept as a string code from "0" to "4", written
 * by setIdLanguage and setConversationLanguage and read back by getConversationLanguage. Theme's
 * singleton settings model is state shared with the rest of the app, and each recipient setter
 * changes it.
 */
package com.lorveza.bot.Others;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

import java.util.Map;

/**
 * Wraps the private "Lorveza_Colors" preferences file and keeps the language list in Theme's
 * settings model in step with the recipient ids stored here.
 */
public class Options {
    /**
     * Kept after the constructor has opened the preferences, for looking up the localized language
     * titles passed to addLanguage.
     */
    private Context context;
    private SharedPreferences preferences;
    /**
     * Reassigned from preferences.edit() by each writing method before its puts, so no pending
     * puts carry over from one method to another.
     */
    private SharedPreferences.Editor editor;

    /**
     * Declaration order is not the stored code order: getConversationLanguage maps "0" to english
     * and "1" to arabic, while ordinal() gives arabic 0 and english 1, so the codes must not be
     * replaced by ordinals.
     */
    public enum languages {
        arabic, english, russian, germany, chinese
    }

    public Options(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("Lorveza_Colors", Context.MODE_PRIVATE);
    }

    /**
     * setting senderId, only if none is stored yet
     */
    public void setSenderId(String SenderId) {
        // Only an empty stored value is replaced, so once a sender id exists, later calls leave it
        // as it is.
        if (preferences.getString("Set_Sender_Id", "").equals("")) {
            editor = preferences.edit();
            editor.putString("Set_Sender_Id", SenderId);
            editor.apply();
        }
    }

    /**
     * setting Default Language is English
     */
    @Deprecated
    public void setRecipientId(String Recipient) {
        Theme.getInstance().getSettingsModel().cleanUpList();
        if (!Recipient.isEmpty()) {
            // English is added only if findLanguage does not report it; no per-language key is
            // written here, and prepareRecipientId, given a null language, treats the id as
            // English and stores it as the active recipient id.
            if (!Theme.getInstance().getSettingsModel().findLanguage(languages.english)) {
                Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.english_title), languages.english);
            }
            prepareRecipientId(Recipient, null);
        }
    }

    /**
     * setting a specific language
     */
    public void setRecipientId(String Recipient, languages conversationLanguages) {
        Theme.getInstance().getSettingsModel().cleanUpList();
        if (!Recipient.isEmpty()) {
            if (!Theme.getInstance().getSettingsModel().findLanguage(conversationLanguages)) {
                Theme.getInstance().getSettingsModel().addLanguage(getLanguageTitle(conversationLanguages), conversationLanguages);
            }
            // Runs before prepareRecipientId: it stores the id under the language's own key, makes
            // that language the conversation language and sets the language count to 1.
            setIdLanguage(Recipient, conversationLanguages);
            prepareRecipientId(Recipient, conversationLanguages);
        }
    }

    /**
     * setting Arabic and English Language
     *
     * @param RecipientId_ar Reciption Id Arbaic
     * @param RecipientId_en Reciption Id English
     */
    public void setRecipientId(String RecipientId_ar, String RecipientId_en) {
        editor = preferences.edit();
        // Both ids are trimmed before saving, and the language count is fixed at 2 whatever the
        // ids contain.
        editor.putString("Set_RecipientId_en", RecipientId_en.trim());
        editor.putString("Set_RecipientId_ar", RecipientId_ar.trim());
        editor.putInt("Set_Languages_Count", 2);
        editor.apply();
        Theme.getInstance().getSettingsModel().cleanUpList();
        Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.arabic_title), languages.arabic);
        Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.english_title), languages.english);
        // The active id follows the stored conversation language; if that is neither English nor
        // Arabic, e.g. code "2" for Russian, "Set_RecipientId" keeps its earlier value.
        if (getConversationLanguage() == languages.english) {
            prepareRecipientId(RecipientId_en, languages.english);
        } else if (getConversationLanguage() == languages.arabic) {
            prepareRecipientId(RecipientId_ar, languages.arabic);
        }
    }

    /**
     * setting Arabic and English Language and set  default by languagesET
     *
     * @param RecipientId_ar Reciption Id Arbaic
     * @param RecipientId_en Reciption Id English
     * @param languagesET    The Selected Language As Default, from languages enum
     */
    public void setRecipientId(String RecipientId_ar, String RecipientId_en, languages languagesET) {
        // Same steps as the two-argument overload, then a final setConversationLanguage call that
        // applies the chosen default.
        editor = preferences.edit();
        editor.putString("Set_RecipientId_ar", RecipientId_ar.trim());
        editor.putString("Set_RecipientId_en", RecipientId_en.trim());
        editor.putInt("Set_Languages_Count", 2);
        editor.apply();
        Theme.getInstance().getSettingsModel().cleanUpList();
        Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.arabic_title), languages.arabic);
        Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.english_title), languages.english);
        if (getConversationLanguage() == languages.english) {
            prepareRecipientId(RecipientId_en, languages.english);
        } else if (getConversationLanguage() == languages.arabic) {
            prepareRecipientId(RecipientId_ar, languages.arabic);
        }
        // Runs after the stored-language switch, so the default wins: stored code "0" with
        // languagesET arabic first makes the English id active, then replaces it with the Arabic
        // id and code "1". If the chosen language has no stored id, setConversationLanguage
        // changes nothing.
        setConversationLanguage(languagesET);
    }

    /**
     * setting up to 5 languages , English , Arabic , Russian , Germany and Chinese
     *
     * @param ids map with keys in languages
     */
    public void setRecipientId(Map<languages, String> ids) {
        // Missing or empty map entries are skipped: their preference key is not rewritten and
        // their language is not added, so ids saved by earlier calls stay stored. This overload
        // does not write the language count.
        editor = preferences.edit();
        Theme.getInstance().getSettingsModel().cleanUpList();
        String english = ids.get(languages.english);
        String arabic = ids.get(languages.arabic);
        String russian = ids.get(languages.russian);
        String german = ids.get(languages.germany);
        String chinese = ids.get(languages.chinese);
        if (english != null && !english.isEmpty()) {
            editor.putString("Set_RecipientId_en", english.trim());
            Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.english_title), languages.english);
        }
        if (arabic != null && !arabic.isEmpty()) {
            editor.putString("Set_RecipientId_ar", arabic.trim());
            Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.arabic_title), languages.arabic);
        }
        if (russian != null && !russian.isEmpty()) {
            editor.putString("Set_RecipientId_rus", russian.trim());
            Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.russian_title), languages.russian);
        }
        if (german != null && !german.isEmpty()) {
            editor.putString("Set_RecipientId_deu", german.trim());
            Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.germany_title), languages.germany);
        }
        if (chinese != null && !chinese.isEmpty()) {
            editor.putString("Set_RecipientId_chn", chinese.trim());
            Theme.getInstance().getSettingsModel().addLanguage(context.getResources().getString(R.string.chinese_title), languages.chinese);
        }
        editor.apply();
        // Takes the map's id for the current conversation language; when that entry is null or
        // empty, prepareRecipientId skips it. For example, stored code "2" with a map holding only
        // english and arabic leaves Set_RecipientId untouched.
        switch (getConversationLanguage()) {
            case english:
                prepareRecipientId(english, languages.english);
                break;
            case arabic:
                prepareRecipientId(arabic, languages.arabic);
                break;
            case russian:
                prepareRecipientId(russian, languages.russian);
                break;
            case germany:
                prepareRecipientId(german, languages.germany);
                break;
            case chinese:
                prepareRecipientId(chinese, languages.chinese);
                break;
        }
    }

    /**
     * setting the active Recipient Id
     */
    private void prepareRecipientId(String LanguageID, languages language) {
        // A null language is taken as English, which the deprecated single-id overload relies on.
        if (language == null)
            language = languages.english;
        // Null or empty ids change nothing; otherwise the language is put in the list if missing,
        // and the trimmed id becomes the value getRecipientId() returns.
        if (LanguageID != null && !LanguageID.isEmpty()) {
            if (!Theme.getInstance().getSettingsModel().findLanguage(language)) {
                Theme.getInstance().getSettingsModel().addLanguage(getLanguageTitle(language), language);
            }
            editor = preferences.edit();
            editor.putString("Set_RecipientId", LanguageID.trim());
            editor.apply();
        }
    }

    /**
     * getting recipient id
     *
     * @return recipeint id
     */
    public String getRecipientId() {
        return preferences.getString("Set_RecipientId", "");

    }

    /**
     * getting recipient id by specific language
     */
    public String getRecipientId(languages language) {
        // Reads the id saved under the language's own key, or "" when none was stored.
        switch (language) {
            case english:
                return preferences.getString("Set_RecipientId_en", "");
            case arabic:
                return preferences.getString("Set_RecipientId_ar", "");
            case russian:
                return preferences.getString("Set_RecipientId_rus", "");
            case germany:
                return preferences.getString("Set_RecipientId_deu", "");
            case chinese:
                return preferences.getString("Set_RecipientId_chn", "");
            default:
                return "";
        }
    }

    /**
     * setting the Recipient Id of a language and making it the Conversation Language
     */
    private void setIdLanguage(String IdOrLanguage, languages language) {
        // Starts at 4 because the chinese case has no assignment of its own; the other cases set 0
        // to 3 to match getConversationLanguage.
        int number = 4;
        editor = preferences.edit();
        switch (language) {
            case english:
                editor.putString("Set_RecipientId_en", IdOrLanguage.trim());
                number = 0;
                break;
            case arabic:
                editor.putString("Set_RecipientId_ar", IdOrLanguage.trim());
                number = 1;
                break;
            case russian:
                editor.putString("Set_RecipientId_rus", IdOrLanguage.trim());
                number = 2;
                break;
            case germany:
                editor.putString("Set_RecipientId_deu", IdOrLanguage.trim());
                number = 3;
                break;
            case chinese:
                editor.putString("Set_RecipientId_chn", IdOrLanguage.trim());
                break;
        }
        // Stored as text, e.g. arabic gives "1", because getConversationLanguage reads it with
        // getString and compares strings.
        editor.putString("Set_Conversation_Language", "" + number);
        // Whatever was configured before, a single-language setup records a count of 1.
        editor.putInt("Set_Languages_Count", 1);
        editor.apply();
    }

    /**
     * setting conversation Language
     */
    public void setConversationLanguage(languages language) {
        // Looks up the id saved for the language; the switch happens only when that id is not
        // blank after trimming, so a language without an id cannot become the conversation
        // language.
        String recipientId = "";
        int number = 4;
        switch (language) {
            case english:
                recipientId = preferences.getString("Set_RecipientId_en", "");
                number = 0;
                break;
            case arabic:
                recipientId = preferences.getString("Set_RecipientId_ar", "");
                number = 1;
                break;
            case russian:
                recipientId = preferences.getString("Set_RecipientId_rus", "");
                number = 2;
                break;
            case germany:
                recipientId = preferences.getString("Set_RecipientId_deu", "");
                number = 3;
                break;
            case chinese:
                recipientId = preferences.getString("Set_RecipientId_chn", "");
                break;
        }
        if (!recipientId.trim().isEmpty()) {
            editor = preferences.edit();
            editor.putString("Set_Conversation_Language", "" + number);
            editor.apply();
            // Also refreshes the active recipient id and adds the language to the list if it is
            // missing.
            prepareRecipientId(recipientId, language);
        }
    }

    /**
     * getting conversation Language
     *
     * @return languages
     */
    public languages getConversationLanguage() {
        languages language = languages.english;
        // A missing key defaults to "0", English; any value outside "0" to "4" also yields English
        // through the initial assignment.
        String savedLanguage = preferences.getString("Set_Conversation_Language", "0");
        if (savedLanguage.equals("0")) {
            language = languages.english;
        } else if (savedLanguage.equals("1")) {
            language = languages.arabic;
        } else if (savedLanguage.equals("2")) {
            language = languages.russian;
        } else if (savedLanguage.equals("3")) {
            language = languages.germany;
        } else if (savedLanguage.equals("4")) {
            language = languages.chinese;
        }
        return language;
    }

    /**
     * setting Update Token
     *
     * @param Token Value Updated Token
     */
    public void UpdateToken(String Token) {
        // The update token and the last refresh token use separate keys, and each getter returns
        // "" until its token is set.
        editor = preferences.edit();
        editor.putString("Set_Update_Token", Token);
        editor.apply();
    }

    /**
     * setting Last Session Token
     *
     * @param Token Value Last Session Token
     */
    public void setLastToken(String Token) {
        editor = preferences.edit();
        editor.putString("Last_Refresh_Token", Token);
        editor.apply();
    }

    /**
     * getting is First Run
     *
     * @return boolean if First Run
     */
    public boolean isFirstRun() {
        // Returns true until firstRunDone has stored false.
        return preferences.getBoolean("First_Run", true);
    }

    /**
     * setting First Run Done
     */
    public void firstRunDone() {
        editor = preferences.edit();
        editor.putBoolean("First_Run", false);
        editor.apply();
    }

    /**
     * getting Last Session Token
     *
     * @return String Token
     */
    public String getLastToken() {
        return preferences.getString("Last_Refresh_Token", "");
    }

    /**
     * getting Updated Token
     *
     * @return String Updated Token
     */
    public String getUpdatedToken() {
        return preferences.getString("Set_Update_Token", "");
    }

    /**
     * getting Sender Id
     *
     * @return SenderID as String
     */
    public String getSenderId() {
        // When none is stored, a new id is built from "5" and the nanoseconds since boot, e.g.
        // 8123456789 ns gives "58123456789". It is saved so that later calls return the same
        // value.
        String senderID = preferences.getString("Set_Sender_Id", "");
        if (senderID.isEmpty()) {
            senderID = "5" + SystemClock.elapsedRealtimeNanos();
            setSenderId(senderID);
        }
        return senderID;
    }

    public void setTheme(ThemeModel themeModel) {
        // Replaces the theme model on Theme's singleton; nothing is written to this preferences
        // file.
        Theme.getInstance().setThemeModel(themeModel);
    }

    private String CheckHash(String hash) {
        // Adds "#" when it is missing, e.g. "ff0000" becomes "#ff0000"; input already starting
        // with "#" is returned unchanged.
        if (!hash.startsWith("#")) {
            return "#" + hash;
        } else {
            return hash;
        }
    }

    private String getLanguageTitle(languages languages) {
        // Maps each language to its localized title from string resources; the fallback branch
        // also uses the English title.
        switch (languages) {
            case arabic:
                return context.getResources().getString(R.string.arabic_title);
            case english:
                return context.getResources().getString(R.string.english_title);
            case russian:
                return context.getResources().getString(R.string.russian_title);
            case germany:
                return context.getResources().getString(R.string.germany_title);
            case chinese:
                return context.getResources().getString(R.string.chinese_title);
            default:
                return context.getResources().getString(R.string.english_title);
        }
    }
}
