// Stand-in for an internal part of Firebase Analytics (its deferred deep link fetch), under the
// name the app's code gives it. No Google service is reached here.
package app.analytics;

/** The kinds of storage a user consents to. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
