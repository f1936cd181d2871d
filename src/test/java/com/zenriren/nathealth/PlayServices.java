// Stand-in for the device's Google Play services, which Robolectric lacks (see the class comment).
package com.zenriren.nathealth;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsApi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzbw;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play services of the device, which Robolectric lacks: a plain stand-in for the parts the
 * chat's location jobs call. The location settings check answers from the device's location
 * switch (off: the system's dialog to turn it on), the fused provider reports the location
 * manager's last fix, and a MapView hands over a GoogleMap whose engine keeps the camera and the
 * markers, finishes camera moves, loads at once and snapshots a blank map. A test adds it with
 * {@code @Config(instrumentedPackages = {PlayServices.LOCATION, PlayServices.MAPS},
 * shadows = {PlayServices.Fused.class, PlayServices.Maps.class})}.
 */
public class PlayServices {
    /**
     * Package names for a test's instrumentedPackages, since Robolectric applies shadows only to
     * classes it instruments.
     */
    public static final String LOCATION = "com.google.android.gms.location";
    public static final String MAPS = "com.google.android.gms.maps";
    /** Where the markers of the maps shown stand. */
    public static final List<LatLng> markers = new ArrayList<>();

    /**
     * Tests set the location switch and the last GPS fix on this manager. The settings check and
     * the fused client read them at call time, so changes made mid-test count.
     */
    private static LocationManager device() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /**
     * Shadows the static entry points of LocationServices that the app uses to reach location
     * features.
     */
    @Implements(LocationServices.class)
    public static class Fused {
        /**
         * Robolectric calls this instead of the class's static initializer. directInitialize runs
         * the real one first, and then the settings API it set is replaced.
         */
        @Implementation
        protected static void __staticInitializer__() {
            Shadow.directInitialize(LocationServices.class);
            // Each settings check reads the location switch again. On gives SUCCESS; off gives
            // RESOLUTION_REQUIRED with a PendingIntent to the system's location settings, which
            // the app can start as the dialog to turn location on. FLAG_IMMUTABLE is required for
            // PendingIntents on recent Android versions.
            SettingsApi settings = (client, request) -> PendingResults.immediatePendingResult(new LocationSettingsResult(device().isLocationEnabled()
                    ? new Status(LocationSettingsStatusCodes.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)), null));
            // Overwrites the static SettingsApi field that callers read.
            ReflectionHelpers.setStaticField(LocationServices.class, "SettingsApi", settings);
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            // The Activity overload delegates, so both overloads give the same kind of client.
            return getFusedLocationProviderClient((Context) activity);
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return engine(FusedLocationProviderClient.class, (proxy, method, args) -> {
                // The fix is read on each client call, so it stays null until a test gives the GPS
                // provider one.
                Location fix = device().getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // For requestLocationUpdates with a callback, args[1] is the callback and args[2]
                // its looper. One result holding the fix is posted on that looper, and no further
                // updates follow. With no fix, or with a PendingIntent in place of a callback,
                // nothing is delivered.
                if (method.getName().equals("requestLocationUpdates") && fix != null && args[1] instanceof LocationCallback)
                    new Handler((Looper) args[2]).post(() -> ((LocationCallback) args[1]).onLocationResult(LocationResult.create(Collections.singletonList(fix))));
                // getLastLocation completes at once with the fix, which may be null. Other
                // Task-returning calls complete with null, and the rest get empty values from
                // engine.
                return method.getName().equals("getLastLocation") ? Tasks.forResult(fix) : method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
            });
        }
    }

    /**
     * Extends ShadowViewGroup so the MapView still lays out as a view group; only getMapAsync is
     * replaced.
     */
    @Implements(MapView.class)
    public static class Maps extends ShadowViewGroup {
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            // Installs the camera-update factory engine. newLatLngZoom becomes a whole
            // CameraPosition: newLatLngZoom((10, 20), 15) gives target (10, 20) at zoom 15 with
            // tilt and bearing 0. Other factory methods wrap their first argument unchanged for
            // the camera moves below to read.
            CameraUpdateFactory.zza(engine(ICameraUpdateFactoryDelegate.class, (proxy, method, args) ->
                    ObjectWrapper.wrap(method.getName().equals("newLatLngZoom") ? new CameraPosition((LatLng) args[0], (float) args[1], 0, 0) : args[0])));
            // Marker icons get a wrapper holding the factory method's name instead of a bitmap.
            BitmapDescriptorFactory.zza(engine(zzi.class, (proxy, method, args) -> ObjectWrapper.wrap(method.getName())));
            // The marker list is reset for each map handed out, so it holds only the markers of
            // the latest map.
            markers.clear();
            GoogleMap map = new GoogleMap(map());
            // Delivered on a later looper turn, so onMapReady runs after getMapAsync returns.
            post(() -> callback.onMapReady(map));
        }
    }

    /** The map engine: the camera, markers, circles, the projection of the view, loading and snapshots. */
    private static IGoogleMapDelegate map() {
        // A one-element array lets the answering lambda replace the camera; each map starts over
        // (0, 0) at zoom 2.
        CameraPosition[] camera = {new CameraPosition(new LatLng(0, 0), 2, 0, 0)};
        return engine(IGoogleMapDelegate.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getCameraPosition":
                    return camera[0];
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    // Every move variant unwraps the update built by the factory engine.
                    Object to = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    // A CameraPosition replaces the camera. A LatLng moves the target and keeps
                    // the zoom, so newLatLng((10, 20)) from zoom 2 gives (10, 20) at zoom 2.
                    // Anything else, such as bounds, leaves the camera where it was.
                    camera[0] = to instanceof CameraPosition ? (CameraPosition) to : to instanceof LatLng ? new CameraPosition((LatLng) to, camera[0].zoom, 0, 0) : camera[0];
                    // When the last argument is a zzd callback, its zzc is posted, so a move with
                    // a callback finishes on the next looper turn.
                    if (args[args.length - 1] instanceof zzd)
                        post(((zzd) args[args.length - 1])::zzc);
                    return null;
                case "setOnMapLoadedCallback":
                    // A null callback is accepted, and nothing is posted for it.
                    if (args[0] != null)
                        post(((zzap) args[0])::zzb);
                    return null;
                case "snapshot":
                    // Each snapshot is answered later with a new blank 360 by 640 ARGB bitmap.
                    post(() -> ((zzbw) args[0]).zzb(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
                    return null;
                case "addMarker":
                    // The position is recorded in markers. The marker object answers only zzj,
                    // with that position, and gives empty values to every other call.
                    LatLng at = ((MarkerOptions) args[0]).getPosition();
                    markers.add(at);
                    return engine(zzah.class, (marker, call, values) -> call.getName().equals("zzj") ? at : null);
                case "addCircle":
                    // Circles are accepted, but nothing about them is kept.
                    return engine(zzl.class, (circle, call, values) -> null);
                case "getProjection":
                    // Built from the camera at each call, so the region follows later moves.
                    return engine(IProjectionDelegate.class, (projection, call, values) -> {
                        LatLng c = camera[0].target;
                        // Half the visible width in degrees halves with each zoom step. Zoom 2
                        // over (0, 0) gives d = 45, south-west (-45, -45) and north-east (45, 45);
                        // zoom 3 gives d = 22.5.
                        double d = 180 / Math.pow(2, camera[0].zoom);
                        LatLng sw = new LatLng(c.latitude - d, c.longitude - d), ne = new LatLng(c.latitude + d, c.longitude + d);
                        // VisibleRegion takes near-left, near-right, far-left, far-right and
                        // bounds, here south-west, south-east, north-west and north-east; any
                        // other projection call returns null.
                        return call.getName().equals("getVisibleRegion") ? new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude),
                                new LatLng(ne.latitude, sw.longitude), ne, new LatLngBounds(sw, ne)) : null;
                    });
                case "clear":
                    // Clearing the map also empties the recorded marker list.
                    markers.clear();
                    return null;
                default:
                    return null;
            }
        });
    }

    /**
     * Lets post take code that throws checked exceptions, which the callbacks' methods may
     * declare.
     */
    private interface Call {
        void run() throws Exception;
    }

    /** The engine answers once the UI thread is free, as after loading or an animation. */
    private static void post(Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                call.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** An engine-side object of a Play services interface; calls it does not answer return the type's empty value. */
    private static <T> T engine(Class<T> type, InvocationHandler answers) {
        // Proxy accepts only interfaces, so each type passed in must be one.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object result = answers.invoke(proxy, method, args);
            Class<?> returns = method.getReturnType();
            // Object and void results pass through as they are. A null for a primitive return
            // would throw when the proxy unboxes it, so it becomes that type's zero: false, 0f,
            // 0d, 0L or 0. An unanswered boolean query therefore gives false.
            if (result != null || !returns.isPrimitive() || returns == void.class)
                return result;
            return returns == boolean.class ? Boolean.FALSE : returns == float.class ? (Object) 0f
                    : returns == double.class ? (Object) 0d : returns == long.class ? (Object) 0L : (Object) 0;
        }));
    }
}
