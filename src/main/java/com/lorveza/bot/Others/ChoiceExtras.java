/*
 * Translates quick-reply beans from a bot response into input settings and choice buttons.
 * getInputType maps content types to Android InputType flags, while createChoice builds one
 * Choices_Data per reply. createChoice turns special content types into CHOICE_ACTION payloads and
 * fills in English or non-English default titles according to Keys.LANGUAGE. Both methods are
 * static and keep no state.
 */
package com.lorveza.bot.Others;

import android.text.InputType;

import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Models.Choices_Data;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;

import java.util.List;

public class ChoiceExtras {

    /**
     * Each entry overwrites type, so only the last quick reply decides the result; for example,
     * [text, user_email] gives the text class with the email variation. An empty list returns 0,
     * the same value as TYPE_NULL. Matching is case-sensitive, so "NUMBER" yields a number
     * keyboard while "number" falls to the default.
     */
    public static int getInputType(List<HandlingResponse.MessageBean.QuickRepliesBean> quickRepliesBeanList) {
        int type = 0;
        for (HandlingResponse.MessageBean.QuickRepliesBean data : quickRepliesBeanList) {

            switch (data.getContent_type()) {
                case "text":
                    type = InputType.TYPE_CLASS_TEXT;
                    break;
                case "free_text":
                    type = InputType.TYPE_CLASS_TEXT;
                    break;
                case "user_email":
                    type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    break;
                case "NUMBER":
                    type = InputType.TYPE_CLASS_NUMBER;
                    break;
                case "user_phone_number":
                    type = InputType.TYPE_CLASS_PHONE;
                    break;
                default:
                    // unknown content types reset the input type
                    type = InputType.TYPE_NULL;
                    break;
            }
        }
        return type;
    }


    public static Choices_Data createChoice(HandlingResponse.MessageBean.QuickRepliesBean data) {
        // Title and payload are copied first, so content types without a case, and cases that skip
        // setting them, keep the original values.
        Choices_Data choices_data = new Choices_Data();
        choices_data.setText(data.getTitle());
        choices_data.setPayload(data.getPayload());
        // A null content type throws a NullPointerException here, as any switch on a null String
        // does.
        switch (data.getContent_type()) {
            case "QR_CODE":
                // Only a real title switches the payload; a null, empty or "null" title leaves the
                // original payload and title untouched.
                if (data.getTitle() != null && !data.getTitle().isEmpty() && !data.getTitle().toLowerCase().equals("null")) {
                    choices_data.setPayload("CHOICE_ACTION:" + "QR_CODE");
                    choices_data.setText(data.getTitle());
                }
                break;
            case "IMAGE":
            case "CAMERA":
                choices_data.setPayload("CHOICE_ACTION:MY_IMAGE");
                // The title is replaced only when it is null or the literal "null"; an empty
                // string is kept as is.
                if (data.getTitle() == null || data.getTitle().equals("null")) {
                    // Any language other than English gets the non-English default text.
                    if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                        choices_data.setText("Capture image");
                    } else {
                        choices_data.setText("التقط صورة");
                    }
                }
                break;
            case "GALLERY":
                choices_data.setPayload("CHOICE_ACTION:GALLERY");
                if (data.getTitle() == null || data.getTitle().equals("null")) {
                    if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                        choices_data.setText("Choose from gallery");
                    } else {
                        choices_data.setText("اختر من المعرض");
                    }
                }
                break;
            case "CPR_FRONT":
            case "CPR_BACK":
            case "CPR_PASSPORT":
                // Null, empty or blank titles fall back to "Scan".
                // The payload becomes, for example, "CHOICE_ACTION:CPR_BACK".
                if (data.getTitle() == null || data.getTitle().isEmpty() || data.getTitle().equals("null") || data.getTitle().trim().equals("")) {
                    choices_data.setText("Scan");
                }
                // Unlike the other cases, which use fixed action names, this one appends the
                // content type name itself.
                choices_data.setPayload("CHOICE_ACTION:" + data.getContent_type());

                break;

            case "location":
                // The server's title is always replaced here by a label that depends on the
                // language.
                if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                    choices_data.setText("Send Location");
                } else
                    choices_data.setText("أرسل موقعك");

                choices_data.setPayload("CHOICE_ACTION:NATIVE_LOCATION");
                break;

            case "GITEXT_BADGE_SCAN":
                choices_data.setPayload("CHOICE_ACTION:OCR_ACTIVITY");
                choices_data.setText(data.getTitle());
                if (data.getTitle() == null || data.getTitle().equals("null")) {
                    choices_data.setText("Scan Badge");
                }
                break;

            case "create_post":
                choices_data.setPayload("CHOICE_ACTION:create_post");
                // There is no fallback here, so a null title stays null.
                choices_data.setText(data.getTitle());
                break;
            case "DATE_AND_TIME":
                choices_data.setPayload("CHOICE_ACTION:DateTime");
                if (data.getTitle() == null || data.getTitle().equals("null")) {
                    if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                        choices_data.setText("Pick date and time");
                    } else {
                        choices_data.setText("اختر التاريخ و الوقت");
                    }
                }
                break;
            // DATE, TIME and DATE_AND_TIME follow the same title rule as the image cases, each
            // with its own payload.
            case "DATE":
                choices_data.setPayload("CHOICE_ACTION:CALENDAR_TEXT");
                if (data.getTitle() == null || data.getTitle().equals("null")) {
                    if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                        choices_data.setText("Pick a date");
                    } else {
                        choices_data.setText("اختر التاريخ");
                    }
                }
                break;
            case "TIME":
                choices_data.setPayload("CHOICE_ACTION:TIME");
                if (data.getTitle() == null || data.getTitle().equals("null")) {
                    if (Keys.LANGUAGE.equals(ChatEnums.SRLanguages.English.getLanguage())) {
                        choices_data.setText("Pick a time");
                    } else {
                        choices_data.setText("اختر الوقت");
                    }
                }
                break;


        }
        return choices_data;
    }

}
