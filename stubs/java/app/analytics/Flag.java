// Stand-in for an internal part of Firebase Analytics (its deferred deep link fetch), under the
// name the app's code gives it. No Google service is reached here.
package app.analytics;

/** A named setting with its default value. */
public final class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
