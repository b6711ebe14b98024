/*
 * Dialog button handler that asks the system for write access to external storage for the home
 * screen.
 */
package app.settings2;

import android.content.DialogInterface;

import com.PriteDex.HomeScreen;

import androidx.core.app.ActivityCompat;

// ======================== HomeScreen: Storage permission request ========================
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final HomeScreen screen;

    public CancelClickListener(HomeScreen hs) {
        this.screen = hs;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 2 comes back to the screen's permission-result callback and identifies this
        // request.
        ActivityCompat.requestPermissions(this.screen, permissions, 2);
    }
}
