// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.konylabs.vm.Function;

import java.util.ArrayList;

/**
 * Stand-in for the host runtime's map widget: pins at places, whose callouts are the markers' info
 * windows, and the script's onClick, onPinClick and onCalloutClick.
 */
public class ec extends LuaWidget {
    /**
     * A pin: JN is its latitude and JO its longitude.
     */
    public static class i {
        public final float JN;
        public final float JO;
        private final Marker marker;

        i(float latitude, float longitude, Marker marker) {
            JN = latitude;
            JO = longitude;
            this.marker = marker;
        }

        public Marker kf() {
            return marker;
        }

        /**
         * Whether the pin's callout shows.
         */
        public boolean kh() {
            return marker.isInfoWindowShown();
        }
    }

    final Function onClick;
    final Function onPinClick;
    private final Function onCalloutClick;
    private final ArrayList<i> pins = new ArrayList<i>();

    public ec(Context context, String id, Function onClick, Function onPinClick, Function onCalloutClick) {
        super(id, "Map", new eh(context));
        ((eh) getWidget()).widget = this;
        this.onClick = onClick;
        this.onPinClick = onPinClick;
        this.onCalloutClick = onCalloutClick;
    }

    public i addPin(float latitude, float longitude) {
        i pin = new i(latitude, longitude, ((eh) getWidget()).newMarker(new LatLng(latitude, longitude)));
        pins.add(pin);
        return pin;
    }

    ArrayList<i> getPins() {
        return pins;
    }

    /**
     * A click on a pin's callout.
     */
    public void j(i pin) {
        call(onCalloutClick, this, (double) pin.JN, (double) pin.JO);
    }
}
