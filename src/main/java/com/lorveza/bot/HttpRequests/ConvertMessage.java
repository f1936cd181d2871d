package com.lorveza.bot.HttpRequests;

import android.app.Activity;
import android.content.SharedPreferences;

import com.lorveza.bot.Models.Message;
import com.lorveza.bot.Others.Options;

/**
 * Builds outgoing chat messages as JSON strings
 */
public class ConvertMessage {
    private Activity activity;


    public ConvertMessage(Activity context) {
        this.activity = context;
    }

    /**
     * To build a text message
     * @param message The text to send
     * @return JSON string of the message
     */
    public String SendText(String message, boolean isHuman) {
        String sender_Id,To;
        // Ids are re-read from preferences on every call, so a change saved between messages
        // applies to the next one. A missing key yields an empty string.
        SharedPreferences prefs = activity.getSharedPreferences("Lorveza_Colors", 0);
        sender_Id = prefs.getString("Set_Sender_Id", "");
        To = prefs.getString("Set_RecipientId", "");
        // With no stored recipient, the English recipient is used, and the conversation language
        // is switched to English as a side effect of only building the message.
        if (To.trim().isEmpty()) {

            To = new Options(activity).getRecipientId(Options.languages.english);
            new Options(activity).setConversationLanguage(Options.languages.english);
        }
        // Send time is epoch milliseconds taken when the JSON is built.
        long sendTime = System.currentTimeMillis();
        // Only text messages are trimmed; media URLs and cards are passed as given.
        String test = message.trim();
        return Message.generateJsonMessage(activity, sender_Id, To, test, sendTime,isHuman);
    }

    /**
     * To build a media message
     * @param Url The URL to send
     * @param type type of the media
     * @return JSON string of the message
     */
    public String SendMedia(String Url, String type) {
        String sender_Id,To;
        SharedPreferences prefs = activity.getSharedPreferences("Lorveza_Colors", 0);
        sender_Id = prefs.getString("Set_Sender_Id", "");
        To = prefs.getString("Set_RecipientId", "");
        if (To.trim().isEmpty()) {

            To = new Options(activity).getRecipientId(Options.languages.english);
            new Options(activity).setConversationLanguage(Options.languages.english);
        }
        long sendTime = System.currentTimeMillis();
        return Message.Media_Send(sender_Id,To, sendTime, type, Url);
    }

    /**
     * To build a card message
     * @param card card in the form of JSON string
     * @return JSON string of the message
     */
    public String SendCard(String card, boolean isHuman) {
        String sender_Id,To;
        SharedPreferences prefs = activity.getSharedPreferences("Lorveza_Colors", 0);
        sender_Id = prefs.getString("Set_Sender_Id", "");
        To = prefs.getString("Set_RecipientId", "");
        if (To.trim().isEmpty()) {

            To = new Options(activity).getRecipientId(Options.languages.english);
            new Options(activity).setConversationLanguage(Options.languages.english);
        }
        long sendTime = System.currentTimeMillis();
        return Message.Card_Send(activity, sender_Id, To, sendTime, card, isHuman);
    }

    /**
     * To build a location message from coordinates
     * @param Locations the String must hold the data in the form (lat,long)
     * @return JSON string of the message
     */
    public String SendLocation(String Locations, boolean isHuman) {
        String sender_Id,To;
        SharedPreferences prefs = activity.getSharedPreferences("Lorveza_Colors", 0);
        sender_Id = prefs.getString("Set_Sender_Id", "");
        To = prefs.getString("Set_RecipientId", "");
        if (To.trim().isEmpty()) {

            To = new Options(activity).getRecipientId(Options.languages.english);
            new Options(activity).setConversationLanguage(Options.languages.english);
        }
        long sendTime = System.currentTimeMillis();
        // The string is split on the first comma: "31.9,35.9" gives latitude 31.9 and longitude
        // 35.9. Surrounding parentheses make Double.valueOf throw NumberFormatException, and a
        // string without a comma throws ArrayIndexOutOfBoundsException.
        return Message.Location_Send(activity, sender_Id, To, sendTime, Double.valueOf(Locations.split(",")[0]),Double.valueOf(Locations.split(",")[1]), isHuman);
    }
}
