// Stand-in for Firebase Crashlytics' analytics hook-up.
package handlers;

import android.os.Bundle;

/** The handler in place until analytics is available: it drops every bundle. */
public class DefaultBundleHandler implements receivers.BundleHandler {
    @Override
    public void forwardBundle(Bundle bundle) {
    }
}
