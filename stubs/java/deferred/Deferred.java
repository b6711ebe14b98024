// Stand-in for Firebase Crashlytics' analytics hook-up.
package deferred;

/** A component that may become available later. */
public interface Deferred<T> {
}
