/*
 * Plain holders that Gson fills by field name through reflection; only getters exist, so the app
 * reads replies but never builds one here. A key missing from the JSON leaves its field null, so
 * callers must check message, text, quick_replies, attachment, payload and elements before use.
 * The one piece of logic, getCardType, sorts a card by its title for FilterResult.
 */
package com.lorveza.bot.HttpRequests;

import com.lorveza.bot.VoiceExperience.FilterResult;

import java.util.List;

/**
 * One element of the bot server's reply array, read by Gson:
 * {"message":{"text","quick_replies":[{"content_type","title","payload"}],
 * "attachment":{"type","payload":{"template_type","elements":[{"title"}]}}}}.
 * The field names are the JSON keys.
 */
public class HandlingResponse {
    /**
     * Null when the reply element has no "message" key.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String text;
        /**
         * The snake_case field names must match the JSON keys exactly, since no SerializedName
         * maps them; renaming a field silently leaves it null.
         */
        private List<QuickRepliesBean> quick_replies;
        private AttachmentBean attachment;

        public String getText() {
            return text;
        }

        public List<QuickRepliesBean> getQuick_replies() {
            return quick_replies;
        }

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public static class QuickRepliesBean {
            private String content_type;
            private String title;
            private String payload;

            public String getContent_type() {
                return content_type;
            }

            public String getTitle() {
                return title;
            }

            public String getPayload() {
                return payload;
            }
        }

        public static class AttachmentBean {
            private String type;
            private PayloadBean payload;

            public String getType() {
                return type;
            }

            public PayloadBean getPayload() {
                return payload;
            }
        }

        public static class PayloadBean {
            private String template_type;
            private List<ElementsBean> elements;

            public String getTemplate_type() {
                return template_type;
            }

            public List<ElementsBean> getElements() {
                return elements;
            }
        }

        public static class ElementsBean {
            private String title;

            public String getTitle() {
                return title;
            }

            /**
             * Cards titled "MENU:..." form a menu, any other title a carousel.
             */
            public FilterResult.ResponseType getCardType() {
                // The test is the bare, case-sensitive prefix "MENU": "MENU:Main" gives menu,
                // "Menu" or a null title gives carousel, and "MENUS" also gives menu.
                return title != null && title.startsWith("MENU") ? FilterResult.ResponseType.menu : FilterResult.ResponseType.carousel;
            }
        }
    }
}
