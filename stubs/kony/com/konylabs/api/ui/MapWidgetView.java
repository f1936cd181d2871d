// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the host runtime's map view. The map engine is a device service that this machine
 * lacks, so the view is its own small engine behind the Play services map classes: a camera
 * target and zoom, a flat projection, markers with info windows, and taps on markers.
 */
public class MapWidgetView extends FrameLayout {
    ec widget;
    private final GoogleMap googleMap;
    private LatLng target = new LatLng(0, 0);
    int zoom = 2;

    static {
        CameraUpdateFactory.zza(engine(ICameraUpdateFactoryDelegate.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("newLatLng") ? ObjectWrapper.wrap(args[0]) : null;
            }
        }));
    }

    public MapWidgetView(Context context) {
        super(context);
        final IProjectionDelegate projection = engine(IProjectionDelegate.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("toScreenLocation") ? ObjectWrapper.wrap(toScreen((LatLng) args[0])) : null;
            }
        });
        googleMap = new GoogleMap(engine(IGoogleMapDelegate.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("getProjection")) {
                    return projection;
                }
                if (name.startsWith("animateCamera")) {
                    target = (LatLng) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    final Object callback = args[args.length - 1];
                    if (callback instanceof zzd) {
                        // the camera arrives once the UI thread is free, as after an animation
                        post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((zzd) callback).zzc();
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
                return null;
            }
        }));
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * A tap on the map, away from any marker, at a place.
     */
    public void onMapClick(LatLng place) {
        LuaWidget.call(widget.onClick, widget, place.latitude, place.longitude);
    }

    /**
     * A marker at a place, whose info window is the pin's callout.
     */
    Marker newMarker(final LatLng position) {
        final boolean[] infoWindowShown = new boolean[1];
        return new Marker(engine(zzah.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("zzj")) {
                    return position;
                } else if (name.equals("zzH")) {
                    return infoWindowShown[0];
                } else if (name.equals("zzD") || name.equals("zzn")) {
                    infoWindowShown[0] = name.equals("zzD");
                }
                return null;
            }
        }));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (ec.i pin : widget.getPins()) {
                Point point = toScreen(pin.kf().getPosition());
                if (Math.hypot(point.x - event.getX(), point.y - event.getY()) < 24) {
                    pin.kf().showInfoWindow();
                    LuaWidget.call(widget.onPinClick, widget, (double) pin.JN, (double) pin.JO);
                    return true;
                }
            }
        }
        return true;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    Point toScreen(LatLng place) {
        return new Point((int) Math.round(getWidth() / 2.0 + (place.longitude - target.longitude) * pixelsPerDegree()),
                (int) Math.round(getHeight() / 2.0 - (place.latitude - target.latitude) * pixelsPerDegree()));
    }

    /**
     * An engine-side object of a Play services interface; calls it does not answer return the
     * type's empty value.
     */
    private static <T> T engine(Class<T> type, final InvocationHandler answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = answers.invoke(proxy, method, args);
                Class<?> returnType = method.getReturnType();
                if (result != null || !returnType.isPrimitive() || returnType == void.class) {
                    return result;
                }
                return returnType == boolean.class ? Boolean.FALSE : returnType == float.class ? (Object) 0f
                        : returnType == double.class ? (Object) 0d : returnType == long.class ? (Object) 0L : (Object) 0;
            }
        }));
    }
}
