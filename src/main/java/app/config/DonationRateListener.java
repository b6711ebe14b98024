/*
 * Dialog button handler that asks the Donation screen to ensure its connection. It does not
 * dismiss the dialog itself.
 */
package app.config;

import android.content.DialogInterface;

import com.Donation;

public final class DonationRateListener implements DialogInterface.OnClickListener {
    public final Donation donation;

    public DonationRateListener(Donation donation) {
        this.donation = donation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        donation.ensureConnected();
    }
}
