// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

/** The network side of the fetch. */
public final class RequestHolder {
    public final Object owner;
    /** How many requests were begun. */
    public int begun;

    public RequestHolder(Object owner) {
        this.owner = owner;
    }

    public void checkInitialized() {
        if (owner == null) throw new IllegalStateException("Not initialized");
    }

    public void begin() {
        begun++;
    }
}
