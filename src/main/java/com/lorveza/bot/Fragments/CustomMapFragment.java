/*
 * Hosts a MapView, forwarding the fragment lifecycle to it and styling the map once it is ready.
 * With fine location granted it turns on the my-location layer and asks the fused provider for the
 * last known location; on success, with a location and the fragment still attached, it marks the
 * spot with the Position string and animates there at zoom 15. Without the permission the map
 * stays styled but unmoved and unmarked.
 */
package com.lorveza.bot.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lorveza.bot.Maps.MapTools;
import com.lorveza.bot.R;

/**
 * The map card: a map in the theme's map style that flies to where the user is and marks it. The
 * chat opens it once location is allowed and on; Back closes it.
 */
public class CustomMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Created in onCreateView; the lifecycle calls below assume it exists.
     */
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_map, container, false);
        mapView = view.findViewById(R.id.customMapView);
        // MapView needs each lifecycle call forwarded.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment resumes first and the map after it; pause and destroy run in the reverse
        // order.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than the fragment, since each onCreateView creates a new
        // MapView.
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * The lint warning is suppressed because the permission is checked before any location call.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // If styling fails, the map keeps its default style.
        try {
            googleMap.setMapStyle(new MapStyleOptions(MapTools.getMapStyle()));
        } catch (Exception ignored) {
        }
        // getContext is null once the fragment has detached before the map became ready.
        if (getContext() == null || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // getLastLocation can succeed with a null location when there is no recent fix, which the
        // listener checks.
        LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // isAdded is needed because getString throws IllegalStateException on a
                        // fragment no longer attached.
                        if (location != null && isAdded()) {
                            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                            googleMap.addMarker(new MarkerOptions().position(here).title(getString(R.string.Position)));
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
                        }
                    }
                });
    }
}
