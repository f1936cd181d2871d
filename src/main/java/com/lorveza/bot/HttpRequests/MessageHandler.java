/*
 * Builds the three Message shapes the app sends: a text message through
 * Message.generateMessageObject, a postback for card taps, and a media attachment message. Each
 * method reads the ids from preferences on every call, so changed values apply to the next
 * message. The postback and media builders each wrap a single Messaging in a single Entry inside a
 * "page" Message.
 */
package com.lorveza.bot.HttpRequests;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorveza.bot.Models.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds outgoing Message objects. Sender and recipient ids are read from the "Lorveza_Colors"
 * preferences.
 */
public class MessageHandler {

    /**
     * When the keys are absent, the sender id defaults to an empty string and the recipient to a
     * fixed placeholder. The text is trimmed before building, so a null messageText throws.
     */
    public Message generateMessage(Context context, String messageText, boolean isArabic) {
        SharedPreferences preferences = context.getSharedPreferences("Lorveza_Colors", Context.MODE_PRIVATE);
        String set_sender_id = preferences.getString("Set_Sender_Id", "");
        String set_recipient_id = preferences.getString("Set_RecipientId", "YOUR_RECIPIENT_ID");

        long timestamp = System.currentTimeMillis();
        return Message.generateMessageObject(context,set_sender_id, set_recipient_id, messageText.trim(), timestamp, isArabic);
    }

    public Message generateCardMessage(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("Lorveza_Colors", Context.MODE_PRIVATE);
        String set_sender_id = preferences.getString("Set_Sender_Id", "");
        String set_recipient_id = preferences.getString("Set_RecipientId", "YOUR_RECIPIENT_ID");

        Message.Sender sender = new Message.Sender(set_sender_id);

        Message.Recipient recipient = new Message.Recipient(set_recipient_id);

        Message.PostBack postBack = new Message.PostBack(data);
        List<Message.Messaging> messaging = new ArrayList<>();
        // The messaging id and timestamp string are fixed literals; only the Entry below gets the
        // current time. The postback carries data, and the remaining Messaging arguments are
        // passed as null.
        messaging.add(new Message.Messaging("00000000-0000-0000-0000-000000000000", sender, recipient, "1533794164971", null,postBack, null,null));

        List<Message.Entry> entryList = new ArrayList<>();
        entryList.add(new Message.Entry("YOUR_PAGE_ID", System.currentTimeMillis(), messaging));

        return new Message("page",entryList);
    }

    /**
     * type is passed through as the attachment type and url becomes its payload. The message
     * object id is a fixed literal, and the same id and time handling as the postback builder
     * applies.
     */
    public Message generateMediaMessage(Context context, String type, String url) {
        SharedPreferences preferences = context.getSharedPreferences("Lorveza_Colors", Context.MODE_PRIVATE);
        String set_sender_id = preferences.getString("Set_Sender_Id", "");
        String set_recipient_id = preferences.getString("Set_RecipientId", "YOUR_RECIPIENT_ID");

        Message.Sender sender = new Message.Sender(set_sender_id);
        Message.Recipient recipient = new Message.Recipient(set_recipient_id);

        Message.Payload payload = new Message.Payload(url);
        List<Message.Attachments> attachmentsList = new ArrayList<>();

        attachmentsList.add(new Message.Attachments(type,payload));
        Message.MessageObject messageObject = new Message.MessageObject("mid.$cAAJdkrCd2ORnva8ErFhjGm0X_Q_c",attachmentsList);
        List<Message.Messaging> messaging = new ArrayList<>();
        messaging.add(new Message.Messaging("00000000-0000-0000-0000-000000000000", sender, recipient, "1533794164971", messageObject));

        List<Message.Entry> entryList = new ArrayList<>();
        entryList.add(new Message.Entry("YOUR_PAGE_ID", System.currentTimeMillis(), messaging));

        new Gson();

        return new Message("page",entryList);
    }
}
