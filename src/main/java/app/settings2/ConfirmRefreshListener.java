package app.settings2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.PriteDex.HomeScreen;

public final class ConfirmRefreshListener implements DialogInterface.OnClickListener {
    public final HomeScreen screen;
    public final AlertDialog dialog;

    public ConfirmRefreshListener(HomeScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // Dismisses the stored dialog rather than the callback argument. isDownloading is
        // cleared only after requestLocation returns.
        dialog.dismiss();
        screen.requestLocation();
        screen.isDownloading = false;
    }
}
