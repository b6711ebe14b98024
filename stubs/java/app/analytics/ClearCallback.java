// Stand-in for an internal part of Firebase Analytics (its deferred deep link fetch), under the
// name the app's code gives it. No Google service is reached here.
package app.analytics;

/** A value that can be put back to the one saved earlier. */
public final class ClearCallback {
    public Object current;
    public Object saved;
}
