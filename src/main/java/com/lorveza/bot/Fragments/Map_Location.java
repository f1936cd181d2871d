/*
 * Lets the user pick a map location and hands the result back through a callback taken from
 * ProfileData. On view creation it asks the fused location provider for the last known fix and for
 * updates. The first fix, a tap after the loading card is gone, or a marker drag then fills
 * location_data, the shared record of latitude, longitude, address and radius key. When
 * AppSharedData.MAP_WITH_RADIUS is set, a circle around the marker tracks zoom and drags. Pressing
 * OK recentres the camera, waits for tiles, builds a reply, snapshots the map and removes the
 * fragment.
 */
package com.lorveza.bot.Fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lorveza.bot.Maps.MapTools;
import com.lorveza.bot.Models.Location_Data;
import com.lorveza.bot.Models.MarkersData;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.AppSharedData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onViewCreated later calls onMapReady with
 * the map; every listener on mMap is attached there.
 */
public class Map_Location extends Fragment implements OnMapReadyCallback {

    private MapView mMapView;
    private GoogleMap mMap;
    /**
     * Holds the picked point as strings. It starts as lat, long and radius "0" with an empty
     * address, and the OK button treats a "0" or empty lat or long as nothing picked.
     */
    private Location_Data location_data;
    private CardView ok;
    private TextView title;
    private TextView radius;
    private CardView loading;
    private TextView dialog_cancel;
    private LinearLayout mapBottomMenu;
    /**
     * Radius overlay added by prepareUserLocation only in radius mode; the camera, drag and
     * snapshot code read it afterwards.
     */
    private Circle circle;
    /**
     * Taken from the "withAddress" argument; outside radius mode it selects the CHOICE_ACTION
     * reply with address over the bare "lat,lon" reply.
     */
    private boolean WithAddress = false;
    private ImageView closeMapButton;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private ArrayList<MarkersData> markersList; //  Markers

    /**
     * Set in onCreateView so anonymous listeners can pass this fragment to the remove
     * transactions.
     */
    private Map_Location fragment;

    /**
     * When true, the bottom menu and loading card are hidden, no location is requested, and the
     * map only fits the markers passed in the arguments.
     */
    private boolean demoMap = false;
    /**
     * Becomes true once the loading card is dismissed, either by the cancel button or by the first
     * placed location; only then do map taps move the pick.
     */
    private boolean dialog_canceled = false;
    /**
     * Captured once in onCreate and used only by the close button; takeScreenshot reads
     * ProfileData's callback afresh instead.
     */
    private Listeners.onLocationFinishedCallback onLocationFinishedCallback = null;
    /**
     * The link, distance text and cropped bitmap are set in the snapshot callback and read later
     * by the nested address listener, so they are fields rather than locals.
     */
    private String link;
    private String mdistance;
    private Bitmap dstBmp;

    /**
     * Gates onLocationResult so only the first batch of updates places the marker;
     * stopLocationUpdates clears it.
     */
    private boolean checkForLocationUpdates = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty so no distance text exists before a snapshot computes one.
        mdistance = "";

        // The callback is read from the ProfileData singleton, so the caller must store it there
        // before this fragment is created.
        if (getContext() != null)
            onLocationFinishedCallback = ProfileData.getInstance().locationCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_location, container, false);
        fragment = this;
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get views
        ok = view.findViewById(R.id.map_ok_button);
        title = view.findViewById(R.id.location_title);
        radius = view.findViewById(R.id.location_radius);
        loading = view.findViewById(R.id.map_progressbar_layout);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        mapBottomMenu = view.findViewById(R.id.mapBottomMenu);
        closeMapButton = view.findViewById(R.id.closeMapButton);


        // A MapView needs its host's lifecycle forwarded: onCreate with the saved state and
        // onResume here, with onPause, onDestroy and onLowMemory forwarded further down.
        mMapView = view.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        if (getArguments() != null) { // check the arguments (actions)
            if (getArguments().containsKey("withAddress")) {
                WithAddress = getArguments().getBoolean("withAddress");
            }
        }

        try {
            // Initialises the Maps SDK before factories such as BitmapDescriptorFactory are used;
            // a failure is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onMapReady runs asynchronously later, so the listeners it attaches do not exist yet when
        // the code below runs.
        mMapView.getMapAsync(this);

        // if demoMap, hide the bottom bar,
        // else show the loading dialog and start gettingLocation
        if (demoMap) {
            mapBottomMenu.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        } else {
            //  FirstTime request the location
            checkForLocationUpdates = true;

            dialog_canceled = false; // User didn't cancel

            // Must run before requestLocationUpdates, because it creates mFusedLocationClient and
            // mLocationCallback, which that method passes to the client.
            createLocationRequest();

            requestLocationUpdates();

            // Placeholder values that the OK button reads as "no location picked".
            location_data = new Location_Data("0", "0", "0", "");
        }

        closeMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            .remove(fragment)
                            .commit();
                }
                // onClose tells the caller the map was dismissed without a reply.
                if (onLocationFinishedCallback != null)
                    onLocationFinishedCallback.onClose();
            }
        });

        // MarkersList is read only when arguments exist; without them markersList stays null and
        // SetMarkersIfExists returns null.
        if (getArguments() != null) {
            markersList = new ArrayList<>();
            markersList = getArguments().getParcelableArrayList("MarkersList");
        }

    }

    /**
     * Builds the location client and the one-shot update callback, then asks for the last cached
     * fix so the marker can appear before any fresh update arrives.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (checkForLocationUpdates) {
                    // Every location in a batch is placed in turn, but prepareUserLocation clears
                    // the map first, so only the last one stays. The flag then blocks any later
                    // batch.
                    for (Location location : locationResult.getLocations()) {

                        stopLocationUpdates();

                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        prepareUserLocation(latLng);
                        GoToLocation(latLng);
                        checkForLocationUpdates = false;
                    }
                    stopLocationUpdates();
                }
            }
        };

        // The success listener is bound to the activity, so it is dropped when the activity stops.
        // A null location means no cached fix and leaves the loading card showing.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    prepareUserLocation(latLng);
                    GoToLocation(latLng);
                }
            }
        });


    }

    /**
     * Asks for updates every 100000 ms (100 s) at balanced power accuracy. Without fine location
     * permission nothing is requested, and only a cached fix, if any, places the marker.
     */
    public void requestLocationUpdates() {

        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(100000);
        mLocationRequest.setFastestInterval(100000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Looper.myLooper() is the calling thread's looper; when called from onViewCreated
            // that is the main thread, so the callback can touch views and the map.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // Re-read on every resume so the label follows the current radius mode.
        if (AppSharedData.MAP_WITH_RADIUS) radius.setVisibility(View.VISIBLE);
        else radius.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        try {
            if (getContext() != null) {
                // The style JSON comes from MapTools; a bad style or any other exception is
                // swallowed and leaves the default look.
                MapStyleOptions mapStyleOptions = new MapStyleOptions(MapTools.getMapStyle());
                googleMap.setMapStyle(mapStyleOptions);
            }
        } catch (Exception ignored) {
        }

        if (demoMap) {
            // Waits for the map to load because newLatLngBounds with padding only needs a laid-out
            // map, which is not assured at onMapReady.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.animateCamera(SetMarkersIfExists());
                }
            });

        } else {

            mMap = googleMap;
            // The my-location layer is enabled only when location permission has been granted.
            if (getContext() != null && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                mMap.setMyLocationEnabled(true);


            // -------------------------------- listeners -------------------------------- //

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the stored pick at press time; for example, the placeholder lat "0"
                    // fails the check below and shows the toast.
                    String lat = location_data.getLat();
                    String lon = location_data.getLong();
                    location_data.getAddress();

                    // if there is no location , show Toast
                    if (lat.equals("0") || lon.equals("0") || lat.isEmpty() || lon.isEmpty()) {
                        Toast.makeText(getContext(), "Please pick a location", Toast.LENGTH_SHORT).show();
                    }
                    // else move the camera to the selected location and build the text message and reply it as link
                    else {
                        // Keeps the current zoom and only recentres on the pick, so the snapshot
                        // frames it.
                        LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(target)
                                .zoom(mMap.getCameraPosition().zoom)
                                .build();

                        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                                new GoogleMap.CancelableCallback() {
                                    @Override
                                    public void onFinish() {
                                        // Waits for the map to finish loading at the new camera
                                        // position so the snapshot shows rendered tiles. The reply
                                        // is built only after that, from location_data as it
                                        // stands then.
                                        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                            @Override
                                            public void onMapLoaded() {

                                                String reply;
                                                // isText decides whether the snapshot callback calls
                                                // asTextFinished or asLocationFinished.
                                                boolean isText = true;

                                                // For example, with payload P, lat 48.85, long 2.29,
                                                // radius key K and address A, the reply is
                                                // "CHOICE_ACTION;P;48.85,2.29,K,A".
                                                if (AppSharedData.MAP_WITH_RADIUS) {
                                                    reply = "CHOICE_ACTION;" + AppSharedData.PAYLOAD +
                                                            ";" + location_data.getLat() +
                                                            "," + location_data.getLong() +
                                                            "," + location_data.getRadius() +
                                                            "," + location_data.getAddress();

                                                } else {
                                                    if (WithAddress) {
                                                        reply = "CHOICE_ACTION;" + AppSharedData.PAYLOAD +
                                                                ";" + location_data.getLat() +
                                                                "," + location_data.getLong() +
                                                                "," + location_data.getAddress();
                                                    } else {
                                                        // Uses lat and lon as read when OK was pressed, such
                                                        // as "48.85,2.29", and sends it as a location rather
                                                        // than text.
                                                        reply = lat + "," + lon;
                                                        isText = false;

                                                    }

                                                }
                                                takeScreenshot(mMap, reply, isText);
                                            }
                                        });
                                    }

                                    // An interrupted animation sends nothing, so the user must
                                    // press OK again.
                                    @Override
                                    public void onCancel() {
                                    }
                                });

                    }
                }
            });

            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // Taps are ignored while the loading card is showing. A tap also stops updates
                    // so a late fix cannot replace the tapped point.
                    if (dialog_canceled) {
                        if (point != null) {
                            checkForLocationUpdates = false;
                            stopLocationUpdates();
                            prepareUserLocation(point);
                        }

                    }
                }
            });


            mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    // Zooming changes how the fixed-metre circle appears, so the label text (first
                    // call) and the stored radius key (second call) are recomputed on each camera
                    // move.
                    if (AppSharedData.MAP_WITH_RADIUS) {
                        if (circle != null) {
                            String radiusStr = MapTools.drawCircleRadius(getContext(), circle, mMap, true, false);
                            String key = MapTools.drawCircleRadius(getContext(), circle, mMap, false, true);
                            location_data.setRadius(key);
                            radius.setText(radiusStr);
                        }
                    }
                }
            });

            // Dismissing the loading card by hand also unlocks map taps through dialog_canceled.
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loading.getVisibility() == View.VISIBLE) {  // dismiss dialog
                        loading.setVisibility(View.GONE);
                        dialog_canceled = true;
                    }
                }
            });

            mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    // Shrinks the circle from the MapTools.getDistance value to 50 m while
                    // dragging; onMarkerDragEnd animates it back.
                    if (AppSharedData.MAP_WITH_RADIUS) {
                        float distance = MapTools.getDistance(mMap);
                        mAnimator(distance, 50);
                    }

                }

                @Override
                public void onMarkerDrag(Marker marker) {
                    if (AppSharedData.MAP_WITH_RADIUS) {
                        // Keeps the circle centred under the marker during the drag.
                        circle.setCenter(marker.getPosition());
                    }

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    if (AppSharedData.MAP_WITH_RADIUS) {
                        float distance = MapTools.getDistance(mMap);
                        mAnimator(50, distance);
                    }

                    // Stores the dropped position and starts an address lookup. The title shows
                    // whatever address location_data holds at this moment.
                    updateLocationObject(marker.getPosition());
                    title.setText(location_data.getAddress());

                }
            });

        }
    }

    /**
     * Snapshots the map, crops it and builds a maps link, then hands the reply and the screenshot
     * data to ProfileData's callback and removes the fragment. If no callback is set, the fragment
     * is only removed. Any throwable from the snapshot request is logged and the fragment stays.
     */
    private void takeScreenshot(GoogleMap map, final String reply, final boolean isText) {
        try {

            GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // Coordinates are taken from location_data when the snapshot is ready, not
                    // from the reply string.
                    double lat = Double.parseDouble(location_data.getLat());
                    double lon = Double.parseDouble(location_data.getLong());

                    // Crops a centred square whose side is the shorter bitmap edge. For 1080x1920
                    // the top edge is 960 - 540 = 420, giving a 1080x1080 image.
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    dstBmp = Bitmap.createBitmap(
                            bitmap,
                            (bitmap.getWidth() - side) / 2,
                            (bitmap.getHeight() - side) / 2,
                            side,
                            side);

                    // Locale.ENGLISH forces a decimal point, and %f gives six decimals, e.g.
                    // 48.858400,2.294500, whatever the device locale.
                    Map_Location.this.link = "http://maps.google.com/maps?q=loc:" + String.format(Locale.ENGLISH, "%f,%f", lat, lon);

                    mdistance = "";
                    // Outside radius mode mdistance stays empty, and a label of "0.0" is also sent
                    // as empty.
                    if (AppSharedData.MAP_WITH_RADIUS) {
                        String distance = MapTools.drawCircleRadius(getContext(), circle, mMap, true, false);
                        if (distance.equals("0.0")) {
                            mdistance = "";
                        } else {
                            mdistance = distance;
                        }
                    }
                    // The reply goes out first; the screenshot call follows, with the address,
                    // distance, link and cropped bitmap.
                    if (ProfileData.getInstance().locationCallback != null) {
                        if (isText) {
                            ProfileData.getInstance().locationCallback.asTextFinished(reply);
                        } else {
                            ProfileData.getInstance().locationCallback.asLocationFinished(reply);
                        }
                        // When no address is stored, one is looked up first, and the screenshot
                        // call and the fragment removal wait for that listener.
                        if (location_data.getAddress() == null) {
                            MapTools.getAddress(getContext(), lat, lon, new Listeners.MetaDataListener() {
                                @Override
                                public void metaData(String metaData) {
                                    ProfileData.getInstance().locationCallback.screenshot(metaData, mdistance, Map_Location.this.link, dstBmp);

                                    if (getActivity() != null) {
                                        getActivity()
                                                .getSupportFragmentManager()
                                                .beginTransaction()
                                                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                                                .remove(fragment)
                                                .commit();
                                    }
                                }
                            });
                        } else {
                            ProfileData.getInstance().locationCallback.screenshot(location_data.getAddress(), mdistance, Map_Location.this.link, dstBmp);
                            if (getActivity() != null) {
                                getActivity()
                                        .getSupportFragmentManager()
                                        .beginTransaction()
                                        .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                                        .remove(fragment)
                                        .commit();
                            }
                        }

                    } else {
                        // Without a callback nothing is reported and the fragment just closes.
                        if (getActivity() != null) {
                            getActivity()
                                    .getSupportFragmentManager()
                                    .beginTransaction()
                                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                                    .remove(fragment)
                                    .commit();
                        }
                    }
                }
            };
            // The snapshot is taken asynchronously; everything above runs later in
            // onSnapshotReady.
            map.snapshot(callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an address lookup for the point and then stores its latitude and longitude as
     * strings. The address is written only when the listener fires, so code reading it straight
     * after may still see the earlier value.
     */
    private void updateLocationObject(final LatLng latLng) {
        MapTools.getAddress(getContext(), latLng.latitude, latLng.longitude, new Listeners.MetaDataListener() {
            @Override
            public void metaData(String metaData) {

                // A null lookup result is stored as an empty string.
                if (metaData == null) {
                    metaData = "";
                }
                location_data.setAddress(metaData);
            }
        });

        // save the lat/lon
        location_data.setLat(String.valueOf(latLng.latitude));
        location_data.setLong(String.valueOf(latLng.longitude));
    }

    /**
     * Replaces whatever is on the map with one draggable marker at the point, and in radius mode a
     * 200 m circle. It also hides the loading card and records the point.
     */
    private void prepareUserLocation(final LatLng latLng) {
        // Clearing first removes the old marker and circle, so only one pick is ever drawn.
        mMap.clear();

        // The first placed point dismisses the loading card and, through dialog_canceled, unlocks
        // map taps.
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
            dialog_canceled = true;
        }

        // get city name and set it a title and object
        updateLocationObject(latLng);

        Marker marker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_marker))
                .position(latLng)
                .title(getResources().getString(R.string.Position))
                .draggable(true));

        // Centres the circular icon on the point rather than hanging it above the point.
        marker.setAnchor(0.5f, 0.5f);

        title.setText(location_data.getAddress());

        if (AppSharedData.MAP_WITH_RADIUS) {
            // Stroke colour 0 is fully transparent, so only the fill shows. The radius is in
            // metres and starts at 200.
            circle = mMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .fillColor(getContext().getResources().getColor(R.color.circle_color))
                    .strokeColor(0)
                    .radius(200));

            // The same MapTools call with swapped flags gives the display label and the stored
            // radius key.
            String radiusStr = MapTools.drawCircleRadius(getContext(), circle, mMap, true, false);
            String key = MapTools.drawCircleRadius(getContext(), circle, mMap, false, true);
            location_data.setRadius(key);
            radius.setText(radiusStr);
        }
    }

    /**
     * Animates to the point at zoom 16; it does nothing when the map is not ready yet.
     */
    private void GoToLocation(LatLng latLng) {

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(16)
                .build();
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Animates the circle's radius in metres from one value to the other over 400 ms. It is used
     * with 50 as one end to shrink the circle at drag start and grow it back at drag end.
     */
    public void mAnimator(float from, float to) {

        ValueAnimator vAnimator = ValueAnimator.ofFloat(from, to);

        vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                circle.setRadius(animatedValue);
            }
        });

        vAnimator.setDuration(400);

        vAnimator.start();


    }

    /**
     * Also clears the update flag, so a result already queued when updates are removed is ignored.
     */
    private void stopLocationUpdates() {
        if (mFusedLocationClient != null)
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);

        checkForLocationUpdates = false;
    }

    /**
     * Adds a centred marker with the given icon. An empty snippet adds none, so the info window
     * shows only the title.
     */
    protected Marker createMarker(double latitude, double longitude, String title, String snippet, int iconResID) {

        if (!snippet.isEmpty()) {
            return mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .anchor(0.5f, 0.5f)
                    .title(title)
                    .snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(iconResID)));

        } else {
            return mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .anchor(0.5f, 0.5f)
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromResource(iconResID)));
        }
    }

    /**
     * Adds a red marker for each passed entry and returns a camera update fitting all of them with
     * 100 px padding. Each location string must be "lat,lng", e.g. "40.4,-3.7" gives 40.4 and
     * -3.7. LatLngBounds.Builder.build throws when no point was included, so a non-null list needs
     * at least one entry.
     */
    private CameraUpdate SetMarkersIfExists() {
        if (markersList == null)
            return null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markersList.size(); i++) {
            String points[] = markersList.get(i).getLocation().split(",");

            String branchName = markersList.get(i).getPlaceTag();
            double lat = Double.parseDouble(points[0]);
            double lng = Double.parseDouble(points[1]);


            createMarker(lat, lng,
                    branchName,
                    "",
                    R.drawable.ic_marker_red_512);


            builder.include(new LatLng(lat, lng));
        }

        return CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops updates while paused; updates are requested again only when the view is created
        // anew.
        stopLocationUpdates();
    }

    @Override
    public void onDestroy() {
        // Stops updates before the view and map go away so the callback does not run on a
        // destroyed fragment.
        stopLocationUpdates();
        super.onDestroy();
        mMapView.onDestroy();
        // Resets the shared flag so the next map opens without a radius unless the caller sets it
        // again.
        AppSharedData.MAP_WITH_RADIUS = false;
        if (mMap != null)
            mMap.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Forwarded so the MapView can free its caches.
        mMapView.onLowMemory();
    }


}
