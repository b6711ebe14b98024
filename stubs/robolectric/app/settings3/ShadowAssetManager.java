// Robolectric (Android's host here) fix: its AssetManager back end hands the shared system asset table to any asset manager made while another thread asks for the system one.
package app.settings3;

import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's asset managers share one native table for the system's: {@code getSystem} raises a
 * flag for its whole call, and {@code nativeCreate} on any thread hands that shared table out while
 * the flag is up. So a screen's resources made on the main thread while a background task builds a
 * context in the app's language could get the system table, which the next system asset manager
 * resets to the framework's alone: the app's own strings, pictures and ids are then "not found".
 * Here both run under the lock that {@code AssetManager} itself takes for its system assets, so the
 * flag is seen only by the thread that raised it.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class ShadowAssetManager extends ShadowArscAssetManager14 {
    private static final Object LOCK = ReflectionHelpers.getStaticField(AssetManager.class, "sSync");

    @Implementation
    protected static AssetManager getSystem() {
        synchronized (LOCK) {
            return ShadowArscAssetManager14.getSystem();
        }
    }

    @Implementation
    protected static long nativeCreate() {
        synchronized (LOCK) {
            return ShadowArscAssetManager14.nativeCreate();
        }
    }
}
