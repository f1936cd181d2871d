package com.lorveza.bot.Others;

/**
 * The SDK's event log (for example "Mic Button" -> "Clicked"). No remote database is reachable
 * from here, so each record goes to the SDK's own log.
 */
public class FirebaseRealTimeDatabase {

    public static void addRecord(String key, String value) {
        LorvezaLogs.infoLog("Record " + key + ": " + value);
    }
}
