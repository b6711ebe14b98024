/*
 * Dismisses the update prompt dialog, then starts the app update flow with the home screen and the
 * given result launcher.
 */
package app.settings3;

import android.app.Dialog;
import android.view.View;

import com.PriteDex.HomeScreen;
import androidx.activity.result.ActivityResultLauncher;

public final class UpdateNowClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final HomeScreen screen;
    public final ActivityResultLauncher callback;

    public UpdateNowClickListener(Dialog dialog, HomeScreen homeScreen, ActivityResultLauncher state) {
        this.dialog = dialog;
        this.screen = homeScreen;
        this.callback = state;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before the flow starts, so it is already gone even if starting the
        // update fails.
        this.dialog.dismiss();
        AppUpdateHealth.startUpdateFlow(this.screen, this.callback);
    }
}
