// Stand-in for Firebase Crashlytics' analytics hook-up.
package components;

/** A deferred component that never becomes available: subscribers are kept and never called. */
public class DeferredComponent<T> implements deferred.Deferred<T> {
    private final java.util.List<Object> subscribers = new java.util.ArrayList<>();

    public synchronized void subscribe(Object handler) {
        subscribers.add(handler);
    }
}
