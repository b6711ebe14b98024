/*
 * Handles a dialog button by asking the HomeScreen for one runtime permission with request code 2.
 * It does this at most once while the screen's storagePermissionRequested flag stays false.
 */
package app.settings2;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.PriteDex.HomeScreen;

    public final class PermissionRequestListener implements DialogInterface.OnClickListener {
        public final HomeScreen screen;

        public PermissionRequestListener(HomeScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (!this.screen.storagePermissionRequested) {
                // The flag is set before asking, so later clicks on this screen send no second
                // request.
                this.screen.storagePermissionRequested = true;
                // API 33 and above ask for audio media access instead of external storage writing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this.screen, new String[]{"android.permission.READ_MEDIA_AUDIO"}, 2);
                    return;
                }
                ActivityCompat.requestPermissions(this.screen, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        }
    }
