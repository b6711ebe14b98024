// Stand-in for Firebase Crashlytics' analytics hook-up (names as the app's exporters and event hub
// use them): there is no crash reporting here, so no analytics component is ever provided and
// events and bundles go nowhere.
package analytics;

/** The analytics connector: its listeners hear analytics events by code. */
public interface AnalyticsSource {
}
