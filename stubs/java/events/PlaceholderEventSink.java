// Stand-in for Firebase Crashlytics' analytics hook-up (names as the app's exporters and event hub
// use them): there is no crash reporting here, so no analytics component is ever provided and
// events and bundles go nowhere.
package events;

/** The sink in place until analytics is available: it drops every event. */
public class PlaceholderEventSink implements EventSink {
    @Override
    public void dispatch(Event event) {
    }
}
