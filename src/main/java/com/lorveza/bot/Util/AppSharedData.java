package com.lorveza.bot.Util;

/**
 * State shared between the chat screen and its fragments.
 */
public class AppSharedData {
    // A reply to show instead of asking the server on the first turn; empty asks the server.
    public static String TEST_JSON = "";
    // Payload of the last choice that opened a picker; sent back with the picked value.
    public static String PAYLOAD = "";
    public static boolean DATE_WITH_RANGE = false;
    public static boolean MAP_WITH_RADIUS = false;
    public static ChatEnums.ChatType CHAT_TYPE;
}
