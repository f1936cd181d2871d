/*
 * Shows a map with a destination marker and the device's live location, and hands both positions
 * to the activity when the navigate button is tapped. onViewCreated asks the embedded map fragment
 * for its map asynchronously. Once the map is ready, the callback places a marker at the "data"
 * argument, builds the location callback and starts updates. Each location update stores
 * currentLatLng and moves the camera to frame it together with the destination. Updates are
 * removed when the view or the fragment is destroyed.
 */
package com.lorveza.bot.Fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.LorvezaTools;

public class PreviewMapsFragment extends Fragment {

    private GoogleMap mGoogleMap;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private LatLng currentLatLng;
    private LatLng destination;

    private CardView navigateBtn;
    private Listeners.NavigationCallback navigationCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_preview_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map fragment is nested in this fragment's layout, so it is looked up through the
        // child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }

        navigateBtn = view.findViewById(R.id.mapNavigateBtn);

        // A failed cast is swallowed, which leaves navigationCallback null so taps do nothing.
        try {
            navigationCallback = (Listeners.NavigationCallback) getActivity();
        } catch (Exception e) {
        }

        navigateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either position can still be null: before the first location fix, or when no
                // "data" was given.
                if (navigationCallback != null)
                    navigationCallback.onNavigateClicked(currentLatLng, destination);
            }
        });
    }

    private OnMapReadyCallback callback = new OnMapReadyCallback() {

        /**
         * Marks the destination passed as "lat,lng" in the "data" argument
         * and starts tracking the current location.
         */
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mGoogleMap = googleMap;
            // The my-location layer is enabled only when fine location permission is already
            // granted.
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                googleMap.setMyLocationEnabled(true);

            String data = "";
            if (getArguments() != null) {
                data = getArguments().getString("data");
                if (data != null && !data.isEmpty()) {
                    // The argument must hold two comma-separated numbers. For example,
                    // "48.85,2.35" gives LatLng(48.85, 2.35).
                    String[] parts = data.split(",");
                    destination = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                    googleMap.addMarker(new MarkerOptions().position(destination).title("Location"));
                }
            }

            // Order matters: createLocationRequest creates the client and the callback that
            // requestLocationUpdates registers.
            createLocationRequest();
            requestLocationUpdates();

        }
    };

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The camera moves once for each location in the batch, so the last one decides
                // the final view.
                for (Location location : locationResult.getLocations()) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(currentLatLng);
                    // The destination is only framed when "data" has been supplied.
                    if (destination != null)
                        builder.include(destination);
                    // Without a destination, the bounds are a single point at the current
                    // location.
                    LatLngBounds bounds = builder.build();
                    // Keeps both points 60dp in from the map edges.
                    int padding = LorvezaTools.dpToPx(60);
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    mGoogleMap.moveCamera(cu);
                }
            }
        };

    }

    public void requestLocationUpdates() {
        mLocationRequest = new LocationRequest();
        // Updates come about every 100 seconds and never faster than every 5 seconds, and only
        // after a move of at least 50 metres.
        mLocationRequest.setInterval(100000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(50);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper());
        }
    }

    private void stopLocationUpdates() {
        // The client is null when the map never became ready, so nothing needs removing.
        if (mFusedLocationClient != null)
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    public void onDestroyView() {
        stopLocationUpdates();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Also run here, with the null check covering a fragment destroyed before its map loaded.
        stopLocationUpdates();
        super.onDestroy();
    }
}
