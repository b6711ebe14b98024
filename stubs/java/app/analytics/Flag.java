// Stand-in for an internal part of Firebase Analytics.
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
