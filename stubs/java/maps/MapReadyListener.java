// Stand-in for the Google Maps SDK.
package maps;

/** Hears that a map is ready. */
public interface MapReadyListener {
    void onMapReady(MapHandle map);
}
