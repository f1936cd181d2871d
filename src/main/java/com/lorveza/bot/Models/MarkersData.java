/*
 * Pair of strings, a place tag and a location, that Android can pass between components as a
 * Parcelable. writeToParcel writes both strings, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in the same order.
 */
package com.lorveza.bot.Models;

import android.os.Parcel;
import android.os.Parcelable;

public  class MarkersData implements Parcelable {

        private String PlaceTag;
        private String Location;

        public MarkersData(String placeTag, String location) {
            PlaceTag = placeTag;
            Location = location;
        }

        public String getPlaceTag() {
            return PlaceTag;
        }

        public void setPlaceTag(String placeTag) {
            PlaceTag = placeTag;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String location) {
            Location = location;
        }

        @Override
        public int describeContents() {
            // Zero declares no special contents such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
             // Write order must match the read order in the Parcel constructor, or tag and
             // location swap on the receiving side.
             parcel.writeString(PlaceTag);
             parcel.writeString(Location);
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild single instances
         * and arrays.
         */
        public static final Creator<MarkersData> CREATOR = new Creator<MarkersData>() {
            @Override
            public MarkersData createFromParcel(Parcel in) {
                return new MarkersData(in);
            }

            @Override
            public MarkersData[] newArray(int size) {
                return new MarkersData[size];
            }
        };

        protected MarkersData(Parcel in) {
            PlaceTag = in.readString();
            Location = in.readString();
        }
    }
