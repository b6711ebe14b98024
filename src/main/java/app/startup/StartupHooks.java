package app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.startup2.AppInitializer;

/**
 * Runs the startup components that the manifest names in the application's meta-data (value
 * "androidx.startup"), once the splash has set up the settings they read.
 */
public final class StartupHooks {
    public static void run(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            AppInitializer.getInstance(context).discoverComponents(info.metaData);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.e("StartupHooks", "startup components failed", e);
        }
    }
}
