package app.mosque;

import android.content.DialogInterface;

import com.CydeNex.MapActivity;

/**
 * Closing the area search dialog drops the autocomplete query still waiting for typing to pause,
 * so no lookup is sent for a dialog that is gone.
 */
public final class AreaDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MapActivity activity;

    public AreaDialogDismissListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.handler.removeCallbacks(activity.noOpRunnable);
    }
}
