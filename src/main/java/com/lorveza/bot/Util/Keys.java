package com.lorveza.bot.Util;

/**
 * The SDK's static settings and request codes. The server addresses are plain fields, so an app,
 * VoiceSettingsActivity or a test can point them elsewhere before a chat starts; by default they
 * point at a bot server on this machine.
 */
public class Keys {
    // Bot server: messages, uploads and rating go to LORVEZA_BASE_URL + the path.
    public static String LORVEZA_BASE_URL = "http://localhost:8080";
    public static String MessagingServiceUrl = "/api/MobileAPI/MessageHandler";
    public static String MediaUploadFullUrl = "/api/MobileAPI/Upload";
    public static String RatingFormUrl = "/api/MobileAPI/RatingForm";
    public static String RatingUrl = "/api/MobileAPI/Rating";
    // Voice clips: VOICE_BASE_URL + VoiceServiceUrl.
    public static String VOICE_BASE_URL = "http://localhost:8080";
    public static String VoiceServiceUrl = "/api/VoiceAPI/VoiceClip";
    // Full URL of the video-call action.
    public static String Video_URL = "http://localhost:8080/api/MobileAPI/VideoCall";
    // The bot server that LorvezaConfig.connLorveza points LORVEZA_BASE_URL and VOICE_BASE_URL at.
    public static String CONN_LORVEZA_URL = "https://bot.acme.example";

    public static String VoiceNameArabic = "ar-XA-Wavenet-B";
    public static String VoiceNameEnglish = "en-US-Wavenet-A";
    public static String VoiceNameRussian = "ru-RU-Wavenet-A";
    public static String VoiceNameGermany = "de-DE-Wavenet-A";
    public static String VoiceNameChinese = "cmn-CN-Wavenet-A";

    // Speech recogniser locale (a ChatEnums.SRLanguages value) and voice-clip locale.
    public static String LANGUAGE = ChatEnums.SRLanguages.English.getLanguage();
    public static String VOICE_LANGUAGE = "en-US";

    public static boolean MUTE_TTS = false;
    public static boolean MUTE_TTS_ONCE = false;
    public static boolean DID_USER_INTERACT = false;

    public static int THEME = 1;
    // Sent as the "source" profile parameter of every message.
    public static String DefaultReferral = "android";
    // The ID scanner's licence key; none is shipped.
    public static String BLINKID_KEY = "";

    public static int Face_Detection = 1201;
    public static int SCAN_DOCUMENT_KEY = 1202;

    private static String clientKey = "";

    public static void setClientKey(String key) {
        clientKey = key;
    }
}
