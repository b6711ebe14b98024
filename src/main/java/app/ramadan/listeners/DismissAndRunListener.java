/*
 * Keeps the dialog, activity and phase info given at construction and uses all three on each
 * click. Dismissing first means the dialog is already gone when the asynchronous share starts.
 */
package app.ramadan.listeners;

import android.app.Dialog;
import android.view.View;

import com.Obritra.RamadanPdf;
import com.Obritra.RamadanPhase;

/** Dismisses the dialog, then hands the phase to RamadanPdf. */
public final class DismissAndRunListener implements View.OnClickListener {
    public final Dialog dialog;
    public final android.app.Activity activity;
    public final RamadanPhase.PhaseInfo loader;

    public DismissAndRunListener(Dialog dialog, android.app.Activity activity,
            RamadanPhase.PhaseInfo loader) {
        this.dialog = dialog;
        this.activity = activity;
        this.loader = loader;
    }

    @Override public final void onClick(View v) {
        dialog.dismiss();
        RamadanPdf.sharePdfAsync(activity, loader);
    }
}
