// Stand-in for the Google Maps SDK: the map view draws nothing but keeps what is put on it.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import maps.MapHandle;
import maps.MapReadyListener;

/** The map view: an empty frame whose map keeps its markers and camera. */
public class MapView extends FrameLayout {
    private final MapHandle map = new MapHandle(new MapHandle.Delegate());

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onCreate: keeps the saved state. */
    public void b(Bundle savedInstanceState) {
    }

    /** getMapAsync: hands the map to the listener on the main thread. */
    public void a(final MapReadyListener listener) {
        if (mapfactory.CameraUpdateFactoryDelegate.instance == null) {
            mapfactory.CameraUpdateFactoryDelegate.instance = new mapfactory.CameraUpdateFactoryDelegate();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                listener.onMapReady(map);
            }
        });
    }
}
