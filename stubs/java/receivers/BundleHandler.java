// Stand-in for Firebase Crashlytics' analytics hook-up.
package receivers;

import android.os.Bundle;

/** Hands an analytics bundle on. */
public interface BundleHandler {
    void forwardBundle(Bundle bundle);
}
