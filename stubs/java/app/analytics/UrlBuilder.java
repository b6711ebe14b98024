// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

/** Builds the fetch's address. */
public final class UrlBuilder {
    public final Object owner;

    public UrlBuilder(Object owner) {
        this.owner = owner;
    }

    /** The SDK version's last part, as the address names it. */
    public String getVersionSuffix() {
        return "0";
    }
}
