/*
 * Routes an import request either to the settings screen's import/export section or to the older
 * ImportFile screen. The newer route is used only for premium users with the impexp_v2 remote flag
 * on, and it passes the file through static fields rather than the intent.
 */
package app.backup;

import android.app.Activity;
import android.content.Intent;

import app.config.RemoteConfig;
import app.settings3.WallpaperThemes;

import com.PriteDex.ImportFile;
import com.PriteDex.Settingview;

import java.io.File;

public final class ImportLauncher {

    public static String pendingPath;
    public static long pendingTime;

    public static boolean useNewImportExport() {
        if (!WallpaperThemes.checkPremium()) {
            return false;
        }
        // If the remote flag can't be read, the newer route stays on.
        boolean on = true;
        try {
            on = RemoteConfig.getBoolean("impexp_v2", true);
        } catch (Exception ignored) {
        }
        return on;
    }

    public static void openImport(Activity activity, File file) {
        if (activity == null) {
            return;
        }
        if (useNewImportExport()) {
            // Stash the path for the settings screen.
            synchronized (ImportLauncher.class) {
                pendingPath = file == null
                        ? null : file.getAbsolutePath();
                pendingTime = System.currentTimeMillis();
            }
            activity.startActivity(new Intent(activity, Settingview.class)
                    .putExtra("sv2_open_import_export", true));
        } else if (file != null) {
            activity.startActivity(new Intent(activity, ImportFile.class)
                    .putExtra("n544_pick_path", file.getAbsolutePath()));
        } else {
            // With no file, the older screen has nothing to pick, so the settings screen opens
            // instead.
            activity.startActivity(new Intent(activity, Settingview.class)
                    .putExtra("sv2_open_import_export", true));
        }
    }
}
