package com.lorveza.bot.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One carousel or menu card. cardType is the image shape ("SQUARE" or "HORIZONTAL"), text the
 * subtitle; buttons_list may be null for a card without buttons. Cards are equal when all their
 * values are, so a card that went through a Parcel is still found in the chat's lists.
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

    protected Cards_Data(Parcel in) {
        cardType = in.readString();
        url = in.readString();
        title = in.readString();
        text = in.readString();
        buttons_list = in.createTypedArrayList(Cards_buttons_Data.CREATOR);
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Cards_Data))
            return false;
        Cards_Data that = (Cards_Data) o;
        return Objects.equals(cardType, that.cardType) && Objects.equals(url, that.url)
                && Objects.equals(title, that.title) && Objects.equals(text, that.text)
                && Objects.equals(buttons_list, that.buttons_list);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardType, url, title, text, buttons_list);
    }
}
