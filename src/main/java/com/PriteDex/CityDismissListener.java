package com.PriteDex;

import android.content.DialogInterface;

/**
 * Closes the travel prompt's bookkeeping when its dialog goes away by any path, so the next city
 * change can prompt again.
 */
public final class CityDismissListener implements DialogInterface.OnDismissListener {
    public final HomeScreen home;
    /** Set by either button before it dismisses the dialog. */
    public final boolean[] handled;
    public final String travelCity;

    public CityDismissListener(HomeScreen home, boolean[] handled, String travelCity) {
        this.home = home;
        this.handled = handled;
        this.travelCity = travelCity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Without a button the user chose nothing: the current location stays and the travel
        // city is asked about again on the next check.
        home.isDownloading = false;
    }
}
