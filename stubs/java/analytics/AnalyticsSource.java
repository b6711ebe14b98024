// Stand-in for Firebase Crashlytics' analytics hook-up.
package analytics;

/** The analytics connector: its listeners hear analytics events by code. */
public interface AnalyticsSource {
}
