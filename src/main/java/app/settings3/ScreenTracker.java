/*
 * Sends one "screen_view" analytics event each time an activity comes to the foreground, naming
 * the screen by the activity's class. Only onActivityResumed does any work; the other lifecycle
 * callbacks are empty. The analytics instance is read from AdsAnalytics on every call, so this
 * tracker can be registered before that instance is set up.
 */
package app.settings3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Reports each screen the user reaches to analytics as a screen view. */
public final class ScreenTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityResumed(Activity activity) {
        FirebaseAnalytics analytics = AdsAnalytics.firebaseAnalytics;
        // Nothing is reported before the application has set up analytics.
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        // The simple name has no package, so an activity class com.PriteDex.HomeScreen is reported
        // as "HomeScreen".
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, activity.getClass().getSimpleName());
        analytics.logEvent("screen_view", params);
    }

    @Override public final void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public final void onActivityStarted(Activity activity) {}
    @Override public final void onActivityPaused(Activity activity) {}
    @Override public final void onActivityStopped(Activity activity) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public final void onActivityDestroyed(Activity activity) {}
}
