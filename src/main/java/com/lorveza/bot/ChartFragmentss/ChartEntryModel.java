/*
 * Carries four floats, three x values and one y value, through a Parcel, so a list of them can
 * travel in a Bundle; the bar chart reads only the y value.
 */
package com.lorveza.bot.ChartFragmentss;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartEntryModel implements Parcelable {

    private float xEntry;
    private float x1Entry;
    private float x2Entry;
    private float yEntry;

    public ChartEntryModel(float xEntry,float x1Entry,float x2Entry,float yEntry) {
        this.xEntry = xEntry;
        this.x1Entry = x1Entry;
        this.x2Entry = x2Entry;
        this.yEntry = yEntry;
    }

    public float getxEntry() {
        return xEntry;
    }

    public void setxEntry(float xEntry) {
        this.xEntry = xEntry;
    }

    public float getyEntry() {
        return yEntry;
    }

    public void setyEntry(float yEntry) {
        this.yEntry = yEntry;
    }

    public float getX1Entry() {
        return x1Entry;
    }

    public void setX1Entry(float x1Entry) {
        this.x1Entry = x1Entry;
    }

    public float getX2Entry() {
        return x2Entry;
    }

    public void setX2Entry(float x2Entry) {
        this.x2Entry = x2Entry;
    }


    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must use the same order: xEntry, x1Entry,
        // x2Entry, yEntry. Reordering only one side swaps values without any error.
        dest.writeFloat(this.xEntry);
        dest.writeFloat(this.x1Entry);
        dest.writeFloat(this.x2Entry);
        dest.writeFloat(this.yEntry);
    }

    protected ChartEntryModel(Parcel in) {
        this.xEntry =  in.readFloat();
        this.x1Entry =  in.readFloat();
        this.x2Entry =  in.readFloat();
        this.yEntry =  in.readFloat();
    }

    /**
     * getParcelableArrayList rebuilds each item through this creator and the Parcel constructor.
     */
    public static final Parcelable.Creator<ChartEntryModel> CREATOR = new Parcelable.Creator<ChartEntryModel>() {
        @Override
        public ChartEntryModel createFromParcel(Parcel source) {
            return new ChartEntryModel(source);
        }

        @Override
        public ChartEntryModel[] newArray(int size) {
            return new ChartEntryModel[size];
        }
    };
}
