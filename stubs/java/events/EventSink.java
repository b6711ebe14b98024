// Stand-in for Firebase Crashlytics' analytics hook-up (names as the app's exporters and event hub
// use them): there is no crash reporting here, so no analytics component is ever provided and
// events and bundles go nowhere.
package events;

/** Hears the events handed on to crash reports. */
public interface EventSink {
    void dispatch(Event event);
}
