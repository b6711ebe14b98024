// Robolectric (Android's host here) fix: each test's application gets its own LocalBroadcastManager, as each process on a device does.
package app.settings3;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric keeps static fields from one test to the next, so the library's one manager, made
 * for the first test's application, would keep every receiver that an earlier test's screens
 * registered and never unregistered: each home screen of every earlier test would then reload its
 * cards on each "refresh" broadcast, and that backlog of background work grows test by test. Here
 * the manager belongs to the application that is running: a new test's application gets a new
 * one, and a thread that an earlier test left running gets one of its own, which no current
 * screen listens to.
 */
@Implements(LocalBroadcastManager.class)
public class ShadowLocalBroadcastManager {
    private static Context owner;
    private static LocalBroadcastManager instance;

    @Implementation
    protected static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        synchronized (ShadowLocalBroadcastManager.class) {
            if (app != owner) {
                if (app != RuntimeEnvironment.getApplication()) {
                    return create(app);
                }
                owner = app;
                instance = create(app);
            }
            return instance;
        }
    }

    private static LocalBroadcastManager create(Context app) {
        return ReflectionHelpers.callConstructor(LocalBroadcastManager.class, ClassParameter.from(Context.class, app));
    }
}
