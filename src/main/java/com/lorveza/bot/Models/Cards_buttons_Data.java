package com.lorveza.bot.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card button. type is a CardsKeys.BUTTON_TYPE_* value or a reply type such as "postback";
 * extra is the button's payload (the text sent back, the phone number or the mail address).
 */
public class Cards_buttons_Data implements Parcelable {
    private String type;
    private String url;
    private String title;
    private String extra;

    public Cards_buttons_Data(String type, String url, String title, String extra) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.extra = extra;
    }

    protected Cards_buttons_Data(Parcel in) {
        type = in.readString();
        url = in.readString();
        title = in.readString();
        extra = in.readString();
    }

    public static final Creator<Cards_buttons_Data> CREATOR = new Creator<Cards_buttons_Data>() {
        @Override
        public Cards_buttons_Data createFromParcel(Parcel in) {
            return new Cards_buttons_Data(in);
        }

        @Override
        public Cards_buttons_Data[] newArray(int size) {
            return new Cards_buttons_Data[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(extra);
    }
}
