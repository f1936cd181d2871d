/*
 * Static helpers for the chat screens: a network check, the choice of chat activity class, and
 * language detection on incoming text. detectLanguage strips HTML tags and URLs from a message and
 * picks a language from the scripts its characters belong to. It writes the result into the shared
 * fields Keys.VOICE_LANGUAGE and Keys.LANGUAGE and returns the cleaned message.
 */
package com.lorveza.bot.Others;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorveza.bot.Activities.ChatBotMainActivity;
import com.lorveza.bot.Activities.ChatBotRegulerMainActivity;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Settings {
    public static boolean isConnected(Context c) {
        ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo yields null when no network is active, and that case reports false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static Class getChatClass(Class mainClass) {
        if (mainClass == null) {
            mainClass = ChatBotMainActivity.class;
        }

        // When ChatEnums.ChatBotType is set it overrides mainClass: VoiceChatBot gives
        // ChatBotMainActivity, TextChatBot gives ChatBotRegulerMainActivity, and any other value
        // keeps the passed or defaulted class.
        if (ChatEnums.ChatBotType != null) {
            if (ChatEnums.ChatBotType == BotInitializer.UiType.VoiceChatBot) {
                mainClass = ChatBotMainActivity.class;
            } else if (ChatEnums.ChatBotType == BotInitializer.UiType.TextChatBot)
                mainClass = ChatBotRegulerMainActivity.class;
        }
        return mainClass;
    }

    public static String detectLanguage(String message, boolean stripUrls, boolean stripTags) {


        // Tags are removed before URLs, and the cleaned text is both the text matched below and
        // the value returned.
        if (stripTags) {
            message = LorvezaTools.removeHtmlTags(message);
        }

        if (stripUrls) {
            message = removeUrl(message);
        }


        // The count comes from the list that Options fills in Theme's settings model, so a setup
        // with two languages, e.g. Arabic and English, skips the Russian, German and Chinese
        // tests.
        if (Theme.getInstance().getSettingsModel().getAddedLanguages().size() < 3) {
            // only Arabic and English are told apart
            Pattern patternAr = Pattern.compile("[\\u0600-\\u06ff]|[\\u0750-\\u077f]|[\\ufb50-\\ufc3f]|[\\ufe70-\\ufefc]");
            Matcher matcherAr = patternAr.matcher(message);
            if (matcherAr.find()) {
                Keys.VOICE_LANGUAGE = "ar-XA";
                Keys.LANGUAGE = ChatEnums.SRLanguages.Arabic.getLanguage();

            } else {
                Keys.VOICE_LANGUAGE = "en-US";
                Keys.LANGUAGE = ChatEnums.SRLanguages.English.getLanguage();

            }
        } else {
            // once German is detected, the language is left unchanged
            if (!Keys.VOICE_LANGUAGE.equals("de-DE")) {
                Pattern pattern = Pattern.compile("[\\u0600-\\u06ff]|[\\u0750-\\u077f]|[\\ufb50-\\ufc3f]|[\\ufe70-\\ufefc]");
                Matcher matcher = pattern.matcher(message);
                // The tests run in a fixed order and the first hit wins, so text holding both
                // Arabic and Cyrillic letters is tagged Arabic.
                if (matcher.find()) {
                    Keys.VOICE_LANGUAGE = "ar-XA";
                    Keys.LANGUAGE = ChatEnums.SRLanguages.Arabic.getLanguage();
                } else {
                    // Matches Ё, ё and the basic Cyrillic capitals and small letters from А to я.
                    Pattern patternRu = Pattern.compile("[\\u0401\\u0451\\u0410-\\u044f]");
                    Matcher matcherRu = patternRu.matcher(message);
                    if (matcherRu.find()) {
                        Keys.VOICE_LANGUAGE = "ru-RU";
                        Keys.LANGUAGE = ChatEnums.SRLanguages.Russian.getLanguage();
                    } else {
                        // German is recognized only by umlauts or ß: "Grüße" gives de-DE, while
                        // "Guten Tag" falls through to English.
                        Pattern patterndeu = Pattern.compile("[öäüÖÄÜß]");
                        Matcher matcherdeu = patterndeu.matcher(message);
                        if (matcherdeu.find()) {
                            Keys.VOICE_LANGUAGE = "de-DE";
                            Keys.LANGUAGE = ChatEnums.SRLanguages.Germany.getLanguage();
                        } else {
                            // Covers the ideographic space and the CJK Unified Ideographs block
                            // together with its Extension A.
                            Pattern patternChineze = Pattern.compile("[\\u3000\\u3400-\\u4DBF\\u4E00-\\u9FFF]");
                            Matcher matcherChineze = patternChineze.matcher(message);
                            if (matcherChineze.find()) {
                                Keys.VOICE_LANGUAGE = "cmn-CN";
                                Keys.LANGUAGE = ChatEnums.SRLanguages.Chinese.getLanguage();

                            } else {
                                Keys.VOICE_LANGUAGE = "en-US";
                                Keys.LANGUAGE = ChatEnums.SRLanguages.English.getLanguage();
                            }
                        }
                    }
                }
            }
        }


        return message;
    }

    private static String removeUrl(String message) {
        Pattern pattern = Pattern.compile("((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(message);
        while (m.find()) {
            message = message.replace(m.group(), "").trim();
        }
        return message;
    }

}
