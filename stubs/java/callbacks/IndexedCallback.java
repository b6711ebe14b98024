// Stand-in for Firebase Crashlytics' analytics hook-up.
package callbacks;

/** The handler an event hub subscribes with (kind 1): called once analytics is available, which never happens here. */
public final class IndexedCallback {
    public IndexedCallback(Object owner, int kind) {
    }
}
