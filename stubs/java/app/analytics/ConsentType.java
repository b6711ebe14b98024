// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

/** The kinds of storage a user consents to. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
