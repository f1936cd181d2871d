/*
 * Map helpers for a GoogleMap screen: building the style JSON from the theme or a built-in
 * palette, sizing a Circle to the visible map and formatting that radius as text, and turning
 * coordinates into a short address string on a separate thread. drawCircleRadius gets its value
 * from getDistance, which reads the map's current projection, so the radius matches whatever
 * region is visible at call time. getMapStyle chains
 * Theme.getInstance().getThemeModel().getColors() with no null checks, so the theme model and its
 * colors must be set first. getAddress returns at once and delivers its result later through the
 * listener.
 */
package com.lorveza.bot.Maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapTools {


    public static String getMapStyle() {
        MapStyleBuilder builder = new MapStyleBuilder();
        // When the theme supplies no map style, nineteen rules are added in a fixed order: general
        // geometry and labels, land parcel, poi, roads, transit and water.
        if (Theme.getInstance().getThemeModel().getColors().getMapStyleColors() == null) {
            builder.setGeometry("#f5f5f5");
            builder.setLabelsIconVisibility(false);
            builder.setLabelsTextFill("#616161");
            builder.setLabelsTextStroke("#f5f5f5");
            builder.setAdministrativeLandParcel("#bdbdbd");
            builder.setPoi("#eeeeee");

            builder.setPoiFill("#757575");
            builder.setPoiPark("#e5e5e5");
            builder.setPoiParkFill("#9e9e9e");
            builder.setRoad("#ffffff");
            builder.setRoadArterial("#757575");

            builder.setRoadHighway("#dadada");
            builder.setRoadHighwayFill("#616161");

            builder.setRoadLocal("#9e9e9e");
            builder.setTransitLine("#e5e5e5");
            builder.setTransitStation("#eeeeee");
            builder.setWater("#c9c9c9");
            builder.setWaterFill("#2a6f9c");
            builder.setWaterLabelFill("#9e9e9e");
        } else {
            // Uses the theme's own builder unchanged. Its rules were assembled elsewhere, so this
            // branch adds nothing and the JSON mirrors that builder's list.
            builder = Theme.getInstance().getThemeModel().getColors().getMapStyleColors();
        }
        Gson gson = new Gson();

        // Serializes the list, giving a JSON array with one object per rule in call order. The key
        // names come from MapStyleModel's fields as Gson maps them.
        String json = gson.toJson(builder.getList());
        return json;
    }

    /**
     * Sets the circle radius in metres to getDistance and returns it as text. For 1234.5 m
     * the short form is "1.2345" and the long form is "1.234".
     */
    public static String drawCircleRadius(Context context, Circle circle, GoogleMap mMap, boolean isShow, boolean isShort) {
        // One distance value both sets the circle radius in metres and drives the returned text,
        // so the label matches the drawn circle. A null circle still produces text.
        float distance = getDistance(mMap);
        if (circle != null)
            circle.setRadius(distance);
        // Converts metres to kilometres and splits Float.toString output at the dot: array[0]
        // holds the whole kilometres and array[1] the fractional digits.
        String distString = distance / 1000 + "";
        String[] array = distString.split("\\.");
        String km = array[0];
        String m = array[1];
        // Keeps at most three fractional digits, which is whole metres; for example, "2345"
        // becomes "234".
        if (m.length() > 2) {
            m = m.substring(0, 3);
        }

        int ditanceStringType;
        String formatted;
        // Below one kilometre, the metre count is rebuilt from the fractional digits. Padding with
        // "00" and taking three characters handles short fractions: 500 m gives "0.5", then "5",
        // then "500", then 500. For 56.7 m the chain is "0.0567", "056", and parseInt drops the
        // leading zero to give 56.
        if (km.equals("0")) {
            ditanceStringType = R.string.ditance_meter;
            formatted = Integer.parseInt((m + "00").substring(0, 3)) + "";
        } else {
            ditanceStringType = R.string.ditance_km;
            formatted = km + "." + m;
        }

        // The short form keeps the raw kilometre value, cut to six characters
        if (isShort) {
            if (distString.length() > 6) {
                distString = distString.subSequence(0, 6).toString();
            }
        } else {
            distString = formatted;
        }

        // The unit word is picked from the whole-kilometre test above and is appended, after a
        // space, only when isShow is true.
        if (isShow)
            distString += " " + context.getResources().getString(ditanceStringType);


        return distString + "";
    }

    public static void getAddress(Context context, double latitude, double longitude, Listeners.MetaDataListener listener) {
        // The lookup runs on a new thread because Geocoder.getFromLocation blocks. The listener is
        // therefore called on that worker thread, so any UI update it makes has to be posted to
        // the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String address = "";
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // Requests at most one result and reads only the first address's street,
                    // locality and country name.
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        String street = addressList.get(0).getThoroughfare();
                        String city = addressList.get(0).getLocality();
                        String country = addressList.get(0).getCountryName();
                        // Each part becomes empty when it is null or the literal text "null".
                        // Otherwise commas turn into spaces and semicolons are removed, so the
                        // joined string contains neither.
                        if (street != null && !street.equals("null")) {
                            street = street.replace(",", " ").replace(";", "");
                        } else {
                            street = "";
                        }
                        if (city != null && !city.equals("null")) {
                            city = city.replace(",", " ").replace(";", "");
                        } else {
                            city = "";
                        }
                        if (country != null && !country.equals("null")) {
                            country = country.replace(",", " ").replace(";", "");
                        } else {
                            country = "";
                        }
                        // Joins the parts as country, city, street with single spaces and no
                        // trimming, so missing parts leave extra spaces; a country alone, "X",
                        // yields "X  ". If no address is found the result stays an empty string.
                        address = country + " " + city + " " + street;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null listener is allowed: the lookup still runs and its result is discarded.
                if (listener != null) {
                    listener.metaData(address);
                }
            }
        });
        thread.start();
    }

    /**
     * Returns metres between the midpoints of the visible region's right and left edges, over
     * 2.4, so that a circle of this radius fits the visible map. Each coordinate pair is summed
     * and divided by 2, and distanceBetween writes the distance into index 0.
     */
    public static float getDistance(GoogleMap mMap) {
        VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();

        LatLng topRight = visibleRegion.farRight;
        LatLng topLeft = visibleRegion.farLeft;
        LatLng bottomRight = visibleRegion.nearRight;
        LatLng bottomLeft = visibleRegion.nearLeft;

        float[] distanceWidth = new float[2];
        Location.distanceBetween(
                (topRight.latitude + bottomRight.latitude) / 2,
                (topRight.longitude + bottomRight.longitude) / 2,
                (topLeft.latitude + bottomLeft.latitude) / 2,
                (topLeft.longitude + bottomLeft.longitude) / 2,
                distanceWidth
        );
        // Example: a 2400 m wide view gives a 1000 m radius, so the circle's 2000 m diameter
        // leaves 200 m clear on each side.
        return distanceWidth[0] / 2.4f;
    }

}
