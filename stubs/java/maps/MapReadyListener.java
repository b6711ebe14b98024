// Stand-in for the Google Maps SDK (classes under the renamed packages the app's code uses): the map
// draws nothing, and markers and camera moves leave no trace.
package maps;

/** Hears that a map is ready. */
public interface MapReadyListener {
    void onMapReady(MapHandle map);
}
