/*
 * Dialog button handler that dismisses the dialog and then sends the Donation screen back, as if
 * the user pressed Back.
 */
package app.config;

import android.content.DialogInterface;

import com.Donation;

public final class DonationCloseListener implements DialogInterface.OnClickListener {
    public final Donation donation;

    public DonationCloseListener(Donation donation) {
        this.donation = donation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        donation.onBackPressed();
    }
}
