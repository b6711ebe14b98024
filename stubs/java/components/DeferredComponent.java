// Stand-in for Firebase Crashlytics' analytics hook-up (names as the app's exporters and event hub
// use them): there is no crash reporting here, so no analytics component is ever provided and
// events and bundles go nowhere.
package components;

/** A deferred component that never becomes available: subscribers are kept and never called. */
public class DeferredComponent<T> implements deferred.Deferred<T> {
    private final java.util.List<Object> subscribers = new java.util.ArrayList<>();

    public synchronized void subscribe(Object handler) {
        subscribers.add(handler);
    }
}
