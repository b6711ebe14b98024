package listener;

import android.view.View;

import com.PriteDex.HomeScreen;
import com.google.android.gms.tasks.OnSuccessListener;

import app.settings3.AppUpdateHealth;

/**
 * Receives the app-update info that the home screen asks for on resume. When an update has been
 * downloaded (install status 11) the restart snackbar is shown, anchored above the native ad view.
 */
public final class SuccessListener implements OnSuccessListener<tc.a_2> {
    public final HomeScreen activity;
    public final View anchorView;

    public SuccessListener(HomeScreen activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onSuccess(tc.a_2 info) {
        if (info != null && info.c == 11) {
            AppUpdateHealth.showRestartSnackbar(this.activity, this.anchorView);
        }
    }
}
