// Stand-in for Firebase Crashlytics' analytics hook-up (names as the app's exporters and event hub
// use them): there is no crash reporting here, so no analytics component is ever provided and
// events and bundles go nowhere.
package handlers;

import android.os.Bundle;

/** The handler in place until analytics is available: it drops every bundle. */
public class DefaultBundleHandler implements receivers.BundleHandler {
    @Override
    public void forwardBundle(Bundle bundle) {
    }
}
