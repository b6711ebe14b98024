// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

/** A value that can be put back to the one saved earlier. */
public final class ClearCallback {
    public Object current;
    public Object saved;
}
