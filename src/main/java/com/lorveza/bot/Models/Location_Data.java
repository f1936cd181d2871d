/*
 * Location kept entirely as strings (latitude, longitude, radius and address), all set by the
 * constructor and replaceable through setters. No parsing or range check happens here.
 */
package com.lorveza.bot.Models;

public class Location_Data {
    private String Lat;
    /**
     * Inside this class a bare expression such as Long.valueOf would resolve to this String field,
     * not java.lang.Long, which is why the constructor names its parameter aLong.
     */
    private String Long;
    private String Radius;
    private String Address;

    public Location_Data(String lat, String aLong, String radius, String address) {
        Lat = lat;
        Long = aLong;
        Radius = radius;
        Address = address;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getRadius() {
        return Radius;
    }

    public void setRadius(String radius) {
        Radius = radius;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
