// Stand-in for Firebase Crashlytics' analytics hook-up.
package events;

/** Hears the events handed on to crash reports. */
public interface EventSink {
    void dispatch(Event event);
}
