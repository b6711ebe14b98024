// Stand-in for Firebase Crashlytics' analytics hook-up.
package events;

/** The sink in place until analytics is available: it drops every event. */
public class PlaceholderEventSink implements EventSink {
    @Override
    public void dispatch(Event event) {
    }
}
