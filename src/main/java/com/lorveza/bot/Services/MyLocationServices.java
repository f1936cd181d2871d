/*
 * Drives a single location fix through three gated stages: runtime permission, device location
 * settings, then a fused-provider location request. startLocationUpdate starts the chain. The
 * hosting activity must forward its permission and activity results to
 * passPermissionRequestResults and passActivityResult, because the permission dialog and the
 * settings-resolution dialog report back there with LOCATION_REQUEST_CODE and GPS_REQUEST_CODE.
 * The flags isPermissionReady and isGPSReady record each stage. start() requests locations only
 * when both are true; otherwise it reports onSetupNotReady with the stored choice text.
 */
package com.lorveza.bot.Services;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lorveza.bot.MyListeners.Listeners;

public class MyLocationServices {

    private Activity activity;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;
    private Listeners.LocationUpdateCallback locationUpdateCallback;

    /**
     * Returned unchanged in onSetupNotReady. Only the one-argument startLocationUpdate overload
     * changes it, so the no-argument overload reuses the last value, which starts out empty.
     */
    private String lastChoiceText = "";

    /**
     * Set only by the settings check or by passActivityResult, and start() needs it and
     * isPermissionReady both true.
     */
    private boolean isGPSReady = false;
    private boolean isPermissionReady = false;

    /**
     * Both result handlers ignore results that carry any other code.
     */
    private static final int LOCATION_REQUEST_CODE = 753;
    private static final int GPS_REQUEST_CODE = 121;

    public MyLocationServices(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stage one. Below API 23 the permission is granted at install, so this goes straight to the
     * settings check. Otherwise a missing permission opens the system dialog, and the chain
     * resumes in passPermissionRequestResults. onLocationPermissionReady fires just after the
     * asynchronous settings check is started, before its answer, so locations may not be flowing
     * yet.
     */
    private void locationPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                isPermissionReady = false;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_REQUEST_CODE);
            } else {
                isPermissionReady = true;
                displayLocationSettingsRequest();

                if (locationUpdateCallback != null) {
                    locationUpdateCallback.onLocationPermissionReady();
                }
            }
        } else {
            isPermissionReady = true;
            displayLocationSettingsRequest();

            if (locationUpdateCallback != null) {
                locationUpdateCallback.onLocationPermissionReady();
            }
        }
    }

    /**
     * Tears down any earlier client and callback before building new ones, so a repeated start
     * leaves no old callback registered. The cached last location, if there is one, goes
     * separately to onLastLocation and may arrive before or after the fresh fix.
     */
    protected void createLocationRequest() {
        stopLocationUpdates();
        mLocationRequest = new LocationRequest();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Removing itself on the first result makes each start deliver one batch; the loop
                // reads only locationResult, so nulling the fields first does not affect it.
                stopLocationUpdates();

                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        if (locationUpdateCallback != null) {
                            locationUpdateCallback.onNewLocation(location);
                        }
                    }
                }
            }
        };

        mFusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    if (locationUpdateCallback != null) {
                        locationUpdateCallback.onLastLocation(location);
                    }
                }
            }
        });
    }

    /**
     * Needs mFusedLocationClient and mLocationCallback from createLocationRequest, and start()
     * keeps that order. The permission is checked again here; if it is missing, nothing is
     * requested and no callback fires.
     */
    public void requestLocationUpdates() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(20000);
        mLocationRequest.setFastestInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }
    }

    public void startLocationUpdate() {
        locationPermissions();
    }

    /**
     * Kept so that a later onSetupNotReady can hand the text back.
     */
    public void startLocationUpdate(String lastChoiceText) {
        this.lastChoiceText = lastChoiceText;
        locationPermissions();
    }

    public void stopLocationUpdate() {
        stopLocationUpdates();
    }

    /**
     * Reached from every permission and settings outcome. Example: the permission is granted but
     * the settings dialog is dismissed, so isGPSReady is false and the listener gets
     * onSetupNotReady(lastChoiceText) instead of locations.
     */
    private void start() {
        if (isPermissionReady && isGPSReady) {
            createLocationRequest();
            requestLocationUpdates();
        } else {
            if (locationUpdateCallback != null) {
                locationUpdateCallback.onSetupNotReady(lastChoiceText);
            }
        }
    }

    /**
     * Does nothing when no client exists, so a second call or a call before any start has no
     * effect. Clearing all three fields means requestLocationUpdates cannot run again until
     * createLocationRequest has run.
     */
    private void stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mLocationRequest = null;
            mLocationCallback = null;
            mFusedLocationClient = null;
        }
    }

    public void setLocationUpdateListener(Listeners.LocationUpdateCallback LocationUpdateCallback) {
        locationUpdateCallback = LocationUpdateCallback;
    }

    /**
     * Only the first grant result is read, matching the single permission requested. A grant goes
     * on to the settings check, as in locationPermissions. A denial, or an empty array from an
     * interrupted request, goes to start(), which reports onSetupNotReady.
     */
    public void passPermissionRequestResults(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermissionReady = true && ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
                displayLocationSettingsRequest();
                if (locationUpdateCallback != null) {
                    locationUpdateCallback.onLocationPermissionReady();
                }
            } else {
                isPermissionReady = false;
                start();
            }
        }
    }

    public void passActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        if (requestCode == GPS_REQUEST_CODE) {
            // Any result other than RESULT_OK leaves GPS not ready.
            isGPSReady = resultCode == Activity.RESULT_OK;
            start();
        }
    }

    /**
     * Stage two. The check uses a high-accuracy request at 10000/5000 ms, stricter than the
     * balanced 20000/10000 ms request used for the actual updates. The temporary client is
     * disconnected as soon as the asynchronous answer arrives.
     */
    private void displayLocationSettingsRequest() {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                googleApiClient.disconnect();
                final Status status = locationSettingsResult.getStatus();
                // Status codes other than these two leave GPS not ready, and start() then reports
                // onSetupNotReady.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        isGPSReady = true;
                        start();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            isGPSReady = false;
                            // The answer comes back through passActivityResult with
                            // GPS_REQUEST_CODE. If sending the intent fails, start() reports
                            // onSetupNotReady.
                            status.startResolutionForResult(
                                    activity, GPS_REQUEST_CODE);

                        } catch (IntentSender.SendIntentException e) {
                            // Report the setup as not ready.
                            start();
                        }
                        break;
                    default:
                        isGPSReady = false;
                        start();
                        break;
                }
            }
        });
    }
}
