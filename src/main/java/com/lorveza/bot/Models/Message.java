/*
 * Builds the JSON the bot server receives for one user turn, using nested types that Gson
 * serialises by field name. Each public factory makes a MessageObject or PostBack, then page()
 * wraps it in one Messaging inside one Entry under object "page", stamping fresh random ids, the
 * conversation language and ProfileData's parameters. Four factories return the Gson text;
 * generateMessageObject returns the object itself. Gson leaves out null fields by default, so a
 * text turn has no attachments key and a postback turn no message key.
 */
package com.lorveza.bot.Models;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorveza.bot.ChartFragmentss.ChartDataModel;
import com.lorveza.bot.Others.Options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One user turn as the bot server takes it (the body of the message request):
 * {"object":"page","entry":[{"id":bot id,"time":ms,"messaging":[{"id","sender":{"id"},
 * "recipient":{"id"},"timestamp","message"|"postback","language","params","hidden"}]}]}.
 * The same nested types also hold replies parsed by RetrofitCall.ResponseList.
 */
public class Message {
    private String object;
    private List<Entry> entry;

    public Message(String object, List<Entry> entry) {
        this.object = object;
        this.entry = entry;
    }

    /**
     * A text turn. hidden marks turns the app sends by itself (such as "CONVERSATION-RELOAD"),
     * not typed or chosen by the user.
     */
    public static String generateJsonMessage(Context context, String senderId, String recipientId, String text, long time, boolean hidden) {
        // A fresh Gson per call; since hidden is a primitive boolean it is always written,
        // "hidden":false included.
        return new Gson().toJson(generateMessageObject(context, senderId, recipientId, text, time, hidden));
    }

    public static Message generateMessageObject(Context context, String senderId, String recipientId, String text, long time, boolean hidden) {
        // Quick replies, attachment and metadata are null here, so the text turn's message holds
        // only mid and text.
        MessageObject message = new MessageObject(newId("mid."), text, null, null, null);
        return page(context, senderId, recipientId, time, message, null, hidden);
    }

    /**
     * An uploaded file: message.attachments [{"type": type, "payload": {"url": url}}].
     */
    public static String Media_Send(String senderId, String recipientId, long time, String type, String url) {
        // The null context makes page() skip the language, so an upload carries no language key
        // and hidden is always false.
        MessageObject message = new MessageObject(newId("mid."), Collections.singletonList(new Attachments(type, new Payload(url))));
        return new Gson().toJson(page(null, senderId, recipientId, time, message, null, false));
    }

    /**
     * A tapped card or button: postback {"payload": payload}.
     */
    public static String Card_Send(Activity activity, String senderId, String recipientId, long time, String payload, boolean hidden) {
        // No MessageObject is made, so a postback turn has no message and no "mid", only
        // "postback":{"payload":...}.
        return new Gson().toJson(page(activity, senderId, recipientId, time, null, new PostBack(payload), hidden));
    }

    /**
     * A location: message.attachments [{"type":"location","payload":{"coordinates":{"lat","long"}}}].
     */
    public static String Location_Send(Activity activity, String senderId, String recipientId, long time, double lat, double lng, boolean hidden) {
        Payload payload = new Payload(null);
        // Coordinates are set after construction because Payload(String) only takes a url; with
        // url null and omitted, the payload becomes {"coordinates":{"lat":..,"long":..}}.
        payload.coordinates = new Coordinates(lat, lng);
        MessageObject message = new MessageObject(newId("mid."), Collections.singletonList(new Attachments("location", payload)));
        return new Gson().toJson(page(activity, senderId, recipientId, time, message, null, hidden));
    }

    /**
     * Wraps one turn with the conversation language (when a context is given) and the profile
     * parameters of ProfileData.
     */
    private static Message page(Context context, String senderId, String recipientId, long time, MessageObject message, PostBack postBack, boolean hidden) {
        // Options is only read when a context is given; otherwise language stays null and is
        // omitted.
        Options.languages language = context != null ? new Options(context).getConversationLanguage() : null;
        // The Messaging id is a bare UUID (empty prefix) while the message mid has "mid.";
        // timestamp is the time as a string, but Entry.time stays numeric, so time 42 gives
        // "timestamp":"42" and "time":42.
        Messaging messaging = new Messaging(newId(""), new Sender(senderId), new Recipient(recipientId), String.valueOf(time),
                message, postBack, language, ProfileData.getInstance().getModel());
        messaging.hidden = hidden;
        List<Entry> entries = new ArrayList<>();
        // Entry id is the recipient id, and every built Message has exactly one Entry with one
        // Messaging.
        entries.add(new Entry(recipientId, time, Collections.singletonList(messaging)));
        return new Message("page", entries);
    }

    /**
     * A new random UUID on each call, so two turns sent with the same time still get different
     * ids.
     */
    private static String newId(String prefix) {
        return prefix + UUID.randomUUID();
    }

    public static class Entry {
        private String id;
        private long time;
        private List<Messaging> messaging;

        public Entry(String id, long time, List<Messaging> messaging) {
            this.id = id;
            this.time = time;
            this.messaging = messaging;
        }
    }

    public static class Sender {
        private String id;

        public Sender(String id) {
            this.id = id;
        }
    }

    public static class Recipient {
        private String id;

        public Recipient(String id) {
            this.id = id;
        }
    }

    public static class PostBack {
        private String payload;

        public PostBack(String payload) {
            this.payload = payload;
        }
    }

    /**
     * The send factories never fill cards_list; it is only set through setCards_list.
     */
    public static class Messaging {
        private String id;
        private Sender sender;
        private Recipient recipient;
        private String timestamp;
        private MessageObject message;
        private PostBack postback;
        private Options.languages language;
        private List<Map<String, Object>> params;
        private boolean hidden;
        private ArrayList<Cards_Data> cards_list;

        /**
         * Leaves postback, language and params null, so none of them appear in the JSON.
         */
        public Messaging(String id, Sender sender, Recipient recipient, String timestamp, MessageObject message) {
            this(id, sender, recipient, timestamp, message, null, null, null);
        }

        public Messaging(String id, Sender sender, Recipient recipient, String timestamp, MessageObject message,
                         PostBack postback, Options.languages language, List<Map<String, Object>> params) {
            this.id = id;
            this.sender = sender;
            this.recipient = recipient;
            this.timestamp = timestamp;
            this.message = message;
            this.postback = postback;
            this.language = language;
            this.params = params;
        }

        public MessageObject getMessage() {
            return message;
        }

        public void setCards_list(ArrayList<Cards_Data> cards_list) {
            this.cards_list = cards_list;
        }
    }

    /**
     * Text turns use the singular attachment through the first constructor; uploads and locations
     * use the plural attachments list through the second, so only one of the two keys is written.
     */
    public static class MessageObject {
        private String mid;
        private String text;
        private List<QuickReply> quick_replies;
        private Attachments attachment;
        private List<Attachments> attachments;
        private String metadata;

        public MessageObject(String mid, String text, List<QuickReply> quick_replies, Attachments attachment, String metadata) {
            this.mid = mid;
            this.text = text;
            this.quick_replies = quick_replies;
            this.attachment = attachment;
            this.metadata = metadata;
        }

        public MessageObject(String mid, List<Attachments> attachments) {
            this.mid = mid;
            this.attachments = attachments;
        }

        public void setAttachment(Attachments attachment) {
            this.attachment = attachment;
        }

        public void setQuick_replies(List<QuickReply> quick_replies) {
            this.quick_replies = quick_replies;
        }
    }

    public static class QuickReply {
        private String content_type;
        private String title;
        private String payload;
        private String image_url;

        public QuickReply(String content_type, String title, String payload, String image_url) {
            this.content_type = content_type;
            this.title = title;
            this.payload = payload;
            this.image_url = image_url;
        }
    }

    public static class Attachments {
        private String type;
        private Payload payload;

        public Attachments(String type, Payload payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    /**
     * One type serves uploads (url), locations (coordinates) and charts (the second constructor);
     * the fields a use leaves null are omitted from the JSON.
     */
    public static class Payload {
        private String url;
        private Coordinates coordinates;
        private String title;
        private String description;
        private String type;
        private List<Float> yData;
        private List<String> xData;
        private List<String> xLabels;
        private List<ChartDataModel.EntriesBean> entries;

        public Payload(String url) {
            this.url = url;
        }

        /**
         * The chart constructor leaves url and coordinates null.
         */
        public Payload(String title, String description, String type, List<Float> yData, List<String> xData,
                       List<String> xLabels, List<ChartDataModel.EntriesBean> entries) {
            this.title = title;
            this.description = description;
            this.type = type;
            this.yData = yData;
            this.xData = xData;
            this.xLabels = xLabels;
            this.entries = entries;
        }
    }

    public static class Coordinates {
        private double lat;
        /**
         * Maps lng to the JSON key "long", which is a Java keyword and cannot be a field name.
         */
        @SerializedName("long")
        private double lng;

        public Coordinates(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }
}
