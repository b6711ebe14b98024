/*
 * Behaves exactly like DonationCloseListener: it dismisses the dialog first, then calls the
 * Donation screen's onBackPressed to leave it.
 */
package app.config;

import android.content.DialogInterface;

import com.Donation;

public final class DonationDismissListener implements DialogInterface.OnClickListener {
    public final Donation donation;

    public DonationDismissListener(Donation donation) {
        this.donation = donation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        donation.onBackPressed();
    }
}
