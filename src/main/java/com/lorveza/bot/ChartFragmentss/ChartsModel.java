/*
 * Pairs a text label with a float value and passes them through a Parcel; the bar chart reads only
 * the float and takes axis text from its own label list.
 */
package com.lorveza.bot.ChartFragmentss;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartsModel  implements Parcelable {

    private String xAxis;
    private float yAxis;

    public ChartsModel(String xAxis,float yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    /**
     * Package-private, unlike the other accessors, so only classes in this package can read the
     * label.
     */
    String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public float getyAxis() {
        return yAxis;
    }

    public void setyAxis(float yAxis) {
        this.yAxis = yAxis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes first and the float second, matching the Parcel constructor; a null
        // label round-trips as null.
        dest.writeString(this.xAxis);
        dest.writeFloat( this.yAxis);
    }

    protected ChartsModel(Parcel in) {
        this.xAxis =  in.readString();
        this.yAxis =  in.readFloat();
    }

    public static final Parcelable.Creator<ChartsModel> CREATOR = new Parcelable.Creator<ChartsModel>() {
        @Override
        public ChartsModel createFromParcel(Parcel source) {
            return new ChartsModel(source);
        }

        @Override
        public ChartsModel[] newArray(int size) {
            return new ChartsModel[size];
        }
    };
}
