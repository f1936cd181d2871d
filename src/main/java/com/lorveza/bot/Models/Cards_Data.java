/*
 * A card value with no setters that can cross Intents and Bundles as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and the nested buttons
 * go through Cards_buttons_Data's own CREATOR.
 */
package com.lorveza.bot.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One carousel or menu card. cardType is the image shape ("SQUARE" or "HORIZONTAL"), text the
 * subtitle; buttons_list may be null for a card without buttons.
 */
public class Cards_Data implements Parcelable {
    private String cardType;
    private String url;
    private String title;
    private String text;
    private ArrayList<Cards_buttons_Data> buttons_list;

    public Cards_Data(String cardType, String url, String title, String text, ArrayList<Cards_buttons_Data> buttons_list) {
        this.cardType = cardType;
        this.url = url;
        this.title = title;
        this.text = text;
        this.buttons_list = buttons_list;
    }

    /**
     * Must read in writeToParcel's order: cardType, url, title, text, buttons; swapping two lines
     * on either side shifts every later field.
     */
    protected Cards_Data(Parcel in) {
        cardType = in.readString();
        url = in.readString();
        title = in.readString();
        text = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a card without
        // buttons still has a null list after the round trip.
        buttons_list = in.createTypedArrayList(Cards_buttons_Data.CREATOR);
    }

    /**
     * The Parcelable framework finds this public static field by its name CREATOR when rebuilding
     * cards.
     */
    public static final Creator<Cards_Data> CREATOR = new Creator<Cards_Data>() {
        @Override
        public Cards_Data createFromParcel(Parcel in) {
            return new Cards_Data(in);
        }

        @Override
        public Cards_Data[] newArray(int size) {
            return new Cards_Data[size];
        }
    };

    public String getCardType() {
        return cardType;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public ArrayList<Cards_buttons_Data> getButtons_list() {
        return buttons_list;
    }

    @Override
    public int describeContents() {
        // Zero because the card holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardType);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeTypedList(buttons_list);
    }
}
