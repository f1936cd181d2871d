package com.lorveza.bot.Util;

import com.lorveza.bot.Others.BotInitializer;

import okhttp3.MediaType;

public class ChatEnums {

    /**
     * The chat screen BotInitializer chose; null until a bot is built.
     */
    public static BotInitializer.UiType ChatBotType;

    public enum MessageType {text, card, media, location}

    public enum ReadingType {Text, Voice}

    public enum VoiceType {GoogleAPI, GoogleTranslator}

    public enum ChatType {text, voice}

    public enum FontStyle {REGULAR, BOLD, LIGHT}

    /**
     * Kinds of uploaded file, with the media type their upload part is sent as.
     */
    public enum FileType {
        Image("image/*"), Audio("audio/*"), PDF("application/pdf");

        private final String type;

        FileType(String type) {
            this.type = type;
        }

        public MediaType getType() {
            return MediaType.parse(type);
        }
    }

    /**
     * Speech recogniser languages, with the locale tag the recogniser and translator take.
     */
    public enum SRLanguages {
        Arabic("ar-SA"), English("en-US"), Russian("ru-RU"), Germany("de-DE"), Chinese("zh-CN");

        private final String language;

        SRLanguages(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }
    }
}
