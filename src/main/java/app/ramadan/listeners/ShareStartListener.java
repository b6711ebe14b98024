package app.ramadan.listeners;

import android.app.Dialog;
import android.view.View;

import com.Obritra.RamadanDialogs;
import com.Obritra.RamadanPhase;

/** Closes the dialog and renders the chosen design on a background thread. */
public final class ShareStartListener implements View.OnClickListener {
    public final int[] selected;
    public final android.app.Activity activity;
    public final Dialog dialog;
    public final RamadanPhase.PhaseInfo loader;

    public ShareStartListener(int[] selected, android.app.Activity activity, Dialog dialog,
            RamadanPhase.PhaseInfo loader) {
        this.selected = selected;
        this.activity = activity;
        this.dialog = dialog;
        this.loader = loader;
    }

    @Override public final void onClick(View v) {
        android.app.Activity a = activity;
        // selected is shared by reference, so resetting it to 0 here is also visible to other
        // holders of the array.
        int[] selected = this.selected;
        // Falls back to the first design when the other designs are not available.
        if (selected[0] > 0 && !RamadanDialogs.isShareBackgroundEnabled(a))
            selected[0] = 0;
        // chosen is copied after the fallback, so the worker gets the design in effect at click
        // time.
        dialog.dismiss();
        final int chosen = selected[0];
        // Rendering runs on a separate thread named "ramadan-share", off the UI thread.
        new Thread(new ShareImageRenderer(activity, loader, chosen),
                "ramadan-share").start();
    }
}
